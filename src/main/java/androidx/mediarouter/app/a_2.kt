package androidx.mediarouter.app

import android.app.Dialog
import android.view.View

/**
 * The app's merged click listeners; the int picks the case.
 * 6: closes the dialog. 8: the listener that ClickListenerBinder binds, handed the click.
 */
class a_2(private val owner: Any, private val case: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (case) {
            6 -> (owner as Dialog).dismiss()
            else -> (owner as View.OnClickListener).onClick(view)
        }
    }
}
