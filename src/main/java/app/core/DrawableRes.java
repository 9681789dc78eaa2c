/*
 * Holds drawable resource ids as static fields, each copied from R.drawable when the class first
 * initializes, so Java code reads them through one class.
 */
package app.core;

import ldyt.tvremote.lg.control.R;

public abstract class DrawableRes {
    /**
     * These fields are not final, so they are not compile-time constants: each use reads the
     * field, and any assignment changes the id that every later reader sees.
     */
    public static int ic_discover_def_logo = R.drawable.ic_discover_def_logo;
    public static int ic_discover_fire_logo = R.drawable.ic_discover_fire_logo;
    public static int ic_discover_lg_logo = R.drawable.ic_discover_lg_logo;
    public static int ic_discover_roku_logo = R.drawable.ic_discover_roku_logo;
    public static int ic_lg_not_device_state = R.drawable.ic_lg_not_device_state;
    public static int ic_lg_not_wifi_state = R.drawable.ic_lg_not_wifi_state;
    public static int ic_lg_rate_1 = R.drawable.ic_lg_rate_1;
    public static int ic_lg_rate_2 = R.drawable.ic_lg_rate_2;
    public static int ic_lg_rate_3 = R.drawable.ic_lg_rate_3;
    public static int ic_lg_rate_4 = R.drawable.ic_lg_rate_4;
    public static int ic_lg_rate_max = R.drawable.ic_lg_rate_max;
    public static int lg_start_empty = R.drawable.lg_start_empty;
    public static int lg_start_full = R.drawable.lg_start_full;
    public static int lg_start_half = R.drawable.lg_start_half;
}
