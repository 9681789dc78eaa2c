/*
 * Creates a new WaiterSegment for id, linked to prev; never returns null.
 */
package sync

internal object SegmentFactoryCopy : (Long, WaiterSegment?) -> WaiterSegment? {
    override fun invoke(id: Long, prev: WaiterSegment?): WaiterSegment? {
        return WaiterSegment(id, prev, 0)
    }
}
