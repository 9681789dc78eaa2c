package app.applist

import android.text.Editable
import android.text.TextWatcher
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

/** Each change of the search text filters the list by title. */
class TextWatcherAdapter(private val fragment: LgAppListFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.search(s?.toString().orEmpty())
    }
}
