/*
 * Inflates the rate layout into a transparent-styled alert dialog and wires its views. All five
 * star views share one star listener, which also holds the title icon, this object and the dialog.
 * The close view gets a button listener built with this object, the dialog and 2.
 */
package app.rate

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.core.StyleRes
import app.dialog.DialogButtonListener
import app.dialog.RatingStarListener
import ldyt.tvremote.lg.control.databinding.DialogLgCustomRateLayoutBinding

/**
 * The rate dialog: five stars, then [onStarSelected] decides what the rating leads to and whether
 * the dialog closes; the close button runs [onCancel].
 */
class RateDialog(
    val context: Context,
    val source: String,
    @JvmField val onStarSelected: (Int) -> Any?,
    @JvmField val onCancel: () -> Unit,
) {
    fun showDialog() {
        val binding = DialogLgCustomRateLayoutBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context, StyleRes.TransparentAlertDialog).setView(binding.root).create()
        val stars = listOf(binding.ivIcon1, binding.ivIcon2, binding.ivIcon3, binding.ivIcon4, binding.ivIcon5)
        // A single listener gets every star view in order plus the title icon, so whichever star
        // is clicked it has all of them at hand, along with this object for the callbacks and the
        // dialog.
        val listener = RatingStarListener(
            binding.ivIcon1, binding.ivIcon2, binding.ivIcon3, binding.ivIcon4, binding.ivIcon5,
            binding.ivTitleIcon, this, dialog,
        )
        stars.forEach { it.setOnClickListener(listener) }
        binding.ivClose.setOnClickListener(DialogButtonListener(this, dialog, 2))
        dialog.show()
    }
}
