package remote

import kotlin.jvm.internal.Ref

class ToggleStateCollector(
    private val callback: (Boolean) -> Unit,
    private val state: Ref.BooleanRef
) {
    /**
     * Passes the current flag value to [callback].
     */
    suspend fun collect() {
        // Reads the flag at call time, not when the collector was built.
        callback(state.element)
    }
}
