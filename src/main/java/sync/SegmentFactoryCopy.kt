package sync

internal object SegmentFactoryCopy : (Long, ChannelManager?) -> ChannelManager? {
    /**
     * Works like SegmentFactory with a nullable return type, but never returns null.
     */
    override fun invoke(id: Long, prev: ChannelManager?): ChannelManager? {
        return ChannelManager(id, prev, 0)
    }
}
