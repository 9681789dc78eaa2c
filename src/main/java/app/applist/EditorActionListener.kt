package app.applist

import android.view.KeyEvent
import android.widget.TextView
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

/** The keyboard's action key searches what was typed and closes the keyboard. */
class EditorActionListener(private val fragment: LgAppListFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        fragment.viewModel.search(v.text.toString())
        fragment.hideSearchKeyboard()
        return true
    }
}
