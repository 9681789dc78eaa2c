/*
 * A shared Boolean callback that ignores its argument and does nothing.
 */
package remote

object IgnoreBoolean : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {}
}
