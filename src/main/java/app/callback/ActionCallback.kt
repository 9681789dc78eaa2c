package app.callback

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.core.EmptyAction1
import app.core.StringRes
import app.tv.UrlLauncher

/**
 * The app's merged one-argument lambdas; the int picks the case.
 * 11 and 12: the rate dialog's star choice of an activity or a fragment: four or five stars open
 * the app's store page to rate it, fewer thank for the feedback; either way the dialog closes.
 */
class ActionCallback(private val owner: Any, private val case: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (case) {
        11, 12 -> {
            val activity = if (case == 11) owner as Activity else (owner as Fragment).requireActivity()
            if ((value as Int) >= 4) {
                UrlLauncher.openUrl(activity, "https://play.google.com/store/apps/details?id=${activity.packageName}", EmptyAction1)
            } else {
                Toast.makeText(activity, StringRes.lg_dialog_custom_rate_toast, Toast.LENGTH_SHORT).show()
            }
            true
        }
        else -> Unit
    }
}
