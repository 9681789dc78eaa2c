/*
 * A function object that does nothing when invoked, for use as an empty failure callback.
 */
package app.ads2

object NoOpFailureAction : () -> Unit {
    override operator fun invoke() {
    }
}
