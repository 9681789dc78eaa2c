/*
 * Defines the two DataStore long keys that LogonDaysTracker fills with the first and the most
 * recent launch times, in epoch milliseconds.
 */
package app.datastore;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class AppTimeKeys {
  public static final AppTimeKeys INSTANCE = new AppTimeKeys();

  public static final Preferences.Key<Long> lastAppTimeKey = PreferencesKeys.longKey("last_app_time");
  public static final Preferences.Key<Long> firstAppTimeKey = PreferencesKeys.longKey("first_app_time");

}
