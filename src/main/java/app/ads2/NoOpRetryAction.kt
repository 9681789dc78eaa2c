/*
 * A function object that does nothing when invoked, for use as an empty retry callback.
 */
package app.ads2

object NoOpRetryAction : () -> Unit {
    override operator fun invoke() {
    }
}
