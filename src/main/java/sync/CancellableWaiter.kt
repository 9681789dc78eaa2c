package sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A lock whose holder is kept in state; release(owner) frees it when that owner holds it.
 */
internal open class CancellableWaiter {
    @Volatile
    @JvmField
    var state: Any? = null

    open fun release(owner: Any?) {
        stateUpdater.compareAndSet(this, owner, null)
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<CancellableWaiter, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(CancellableWaiter::class.java, Any::class.java, "state")
    }
}

/**
 * A waiter's owner token, released on cancellation.
 */
internal class CancelState(@JvmField val cause: Any?)

/**
 * A segment of a waiter queue: its id and the segment before it.
 */
internal class WaiterSegment(val id: Long, val prev: WaiterSegment?, val pointers: Int)
