package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The preferences that keep the first and the last launch time. */
val Context.appStartStore: DataStore<Preferences> by preferencesDataStore(name = "app_start")
