/*
 * Creates one analytics instance on first read; the default Firebase app must exist by then, or
 * getInstance throws.
 */
package app.callback

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics. */
object AnalyticsHolder {
    @JvmStatic
    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext) }
}
