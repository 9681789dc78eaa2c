/*
 * A callback that does nothing when invoked, for Function0 parameters.
 */
package app.actions


object EmptyCallbackOne : Function0<Unit> {
    override fun invoke() {}
}
