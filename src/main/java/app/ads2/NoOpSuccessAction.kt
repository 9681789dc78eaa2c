/*
 * A function object that does nothing when invoked, for use as an empty success callback.
 */
package app.ads2

object NoOpSuccessAction : () -> Unit {
    override operator fun invoke() {
    }
}
