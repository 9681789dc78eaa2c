package app.datastore;

import c1.g_2;

/**
 * Keys read and written by LogonDaysTracker for first and last launch times.
 */
public final class AppTimeKeys {
  public static final AppTimeKeys INSTANCE = new AppTimeKeys();

  public static final g_2 lastAppTimeKey = new g_2("last_app_time");
  public static final g_2 firstAppTimeKey = new g_2("first_app_time");

}
