/*
 * A shared no-argument callback that does nothing when invoked.
 */
package remote

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
