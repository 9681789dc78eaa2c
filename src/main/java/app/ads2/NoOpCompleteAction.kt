/*
 * A function object that does nothing when invoked, for use as an empty completion callback.
 */
package app.ads2

object NoOpCompleteAction : () -> Unit {
    override operator fun invoke() {
    }
}
