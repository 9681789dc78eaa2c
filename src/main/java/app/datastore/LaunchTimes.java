/*
 * Holds three shared timestamps as static fields, each 0 until assigned.
 */
package app.datastore;

public final class LaunchTimes {

  public static final LaunchTimes INSTANCE = new LaunchTimes();

  public static long firstLaunchTime;
  public static long lastLaunchTime;
  public static long sessionStartTime;
}
