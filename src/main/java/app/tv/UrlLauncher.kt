package app.tv

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens web pages and other apps; [err] runs when nothing can open them. */
object UrlLauncher {
    @JvmStatic
    fun openUrl(context: Context, url: String, err: () -> Unit) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
            err()
        }
    }

    /** Opens the installed app of [packageName], or its store page when it is not installed. */
    @JvmStatic
    fun openAppOrStore(context: Context, packageName: String, err: () -> Unit) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            try {
                context.startActivity(launchIntent)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        openUrl(context, "https://play.google.com/store/apps/details?id=$packageName", err)
    }
}
