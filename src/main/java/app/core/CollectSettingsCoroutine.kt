/*
 * Opens the activity's app-start preferences store and applies one atomic read-modify-write edit
 * through a LogonDaysTracker built with 2 and null.
 */
package app.core

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.datastore.LogonDaysTracker
import app.datastore.appStartStore
import ldyt.tvremote.lg.control.MainActivity

suspend fun collectSettings(context: MainActivity) {
    val datastore: DataStore<Preferences> = context.appStartStore
    // The cast turns the tracker into the suspend transform that edit expects.
    @Suppress("UNCHECKED_CAST")
    datastore.edit(LogonDaysTracker(2, null) as suspend (MutablePreferences) -> Unit)
}
