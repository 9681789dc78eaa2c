/*
 * Cancellation callback for a CancellableWaiter. Mode 0 only releases it with the stored cause.
 * Other modes first write that cause into the owner's state and then release it.
 */
package sync

internal class CancelHandler(
    private val owner: CancellableWaiter,
    private val state: CancelState,
    private val mode: Int
) : (Throwable?) -> Unit {
    override fun invoke(v: Throwable?) {
        when (mode) {
            0 -> {
                owner.release(state.cause)
                return
            }

            else -> {
                CancellableWaiter.stateUpdater.set(owner, state.cause)
                owner.release(state.cause)
                return
            }
        }
    }
}
