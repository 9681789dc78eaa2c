/*
 * Enumerates the operations that can be applied to a metric.
 */
package app.remote2;

public enum MetricOperation {
    COUNTER, START_TIMER, STOP_TIMER, REMOVE_TIMER, ADD_TIMER, RECORD

}
