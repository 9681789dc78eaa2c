package sync

internal object SegmentFactory: (Long, ChannelManager?) -> ChannelManager {
    /**
     * Always returns a new ChannelManager built from id and prev, never null.
     */
    override fun invoke(id: Long, prev: ChannelManager?): ChannelManager {
        return ChannelManager(id, prev, 0)
    }
}
