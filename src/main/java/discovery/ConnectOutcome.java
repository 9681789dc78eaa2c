/*
 * Three outcome values: success, rejection with an exception, or no callback data.
 */
package discovery;

public enum ConnectOutcome {
    SUCCESS,

    REJECTED_EXCEPTION,

    NO_CALLBACK_DATA

}
