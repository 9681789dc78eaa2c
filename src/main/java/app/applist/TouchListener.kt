package app.applist

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import ldyt.tvremote.lg.control.ui.fragment.app.LgAppListFragment

/** A touch on the page (0) or on the list (1) closes the search keyboard; the touch goes on. */
class TouchListener(private val fragment: LgAppListFragment, private val type: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        fragment.hideSearchKeyboard()
        return type == 0
    }
}
