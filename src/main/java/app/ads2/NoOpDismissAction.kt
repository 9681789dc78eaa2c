/*
 * A function object that does nothing when invoked, for use as an empty dismiss callback.
 */
package app.ads2

object NoOpDismissAction : () -> Unit {
    override operator fun invoke() {
    }
}
