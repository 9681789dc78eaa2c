/*
 * Keeps up to a fixed number of reusable instances in an array that works as a stack. Release
 * pushes at index size and acquire pops from size - 1, so the most recently released instance
 * comes back first. The mode set at construction only decides whether release first scans the
 * stored slots for the same instance by identity.
 */
package app.solver

import androidx.core.util.Pools

class ObjectPool<T : Any>(size: Int, mode: Int) : Pools.Pool<T> {
    val syncMode: Int
    val items: Array<Any?>
    /**
     * Count of filled slots: slots 0 until size hold instances, and every slot from size upward is
     * null.
     */
    var size: Int = 0

    init {
        syncMode = mode
        when (syncMode) {
            1 -> {
                require(size > 0) { "The max pool size must be > 0" }
                items = arrayOfNulls(size)
            }
            else -> {
                require(size > 0) { "The max pool size must be > 0" }
                items = arrayOfNulls(size)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        when {
            syncMode != 0 -> {
                var aInstance: T? = null
                if (size > 0) {
                    // Decrements before indexing, so with size 2 the instance at slot 1 is
                    // returned and size becomes 1.
                    val lastElement = --size
                    val instance = items[lastElement] as T
                    // Clearing the slot stops the array from keeping a reference to an instance
                    // that has been handed out.
                    items[lastElement] = null
                    aInstance = instance
                }
                return aInstance
            }
            else -> {
                var aInstance: T? = null
                if (size > 0) {
                    val lastElement = --size
                    val instance = items[lastElement] as T?
                    items[lastElement] = null
                    aInstance = instance
                }
                return aInstance
            }
        }
    }

    override fun release(instance: T): Boolean {
        // Any mode other than 0 rejects an instance that is already pooled
        when {
            syncMode != 0 -> {
                // Compares with ===, so an equal but distinct object still passes.
                val alreadyInPool = (0 until size).any { items[it] === instance }
                if (alreadyInPool) {
                    throw IllegalStateException("Already in the pool!")
                } else {
                    // A full pool drops the instance and returns false; with capacity 2 and two
                    // stored, a third release is refused.
                    return if (size < items.size) {
                        items[size++] = instance
                        true
                    } else { false }
                }
            }
            else -> {
                return if (size < items.size) {
                    items[size++] = instance
                    true
                } else { false }
            }
        }
    }
}
