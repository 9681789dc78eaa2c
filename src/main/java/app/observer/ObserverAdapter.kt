package app.observer

import androidx.lifecycle.Observer

/** An observer that hands each value to [onChanged]; the int only tells the callers apart. */
class ObserverAdapter(private val kind: Int, private val onChanged: (Nothing) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (onChanged as (Any?) -> Any?).invoke(value)
    }
}
