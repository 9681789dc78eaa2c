package remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class RemoteStateLoader(
    private val state: Ref.BooleanRef,
    private val viewModel: RemoteViewModel,
    private val callback: (Boolean) -> Unit
) {
    /**
     * Marks the interstitial due when [state] is set, then reports a fresh
     * (unset) flag to [callback] on the main thread.
     */
    suspend fun load() {
        val result = Ref.BooleanRef()
        if (state.element)
            viewModel.interstitialDue.postValue(true)
        // The callback runs on the main thread, while the interstitialDue update above runs on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            ToggleStateCollector(callback, result).collect()
        }
    }
}
