package sync

internal object SegmentFactory: (Long, WaiterSegment?) -> WaiterSegment {
    /**
     * Always returns a new WaiterSegment built from id and prev, never null.
     */
    override fun invoke(id: Long, prev: WaiterSegment?): WaiterSegment {
        return WaiterSegment(id, prev, 0)
    }
}
