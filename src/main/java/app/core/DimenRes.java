/*
 * Gathers non-final static int values named after layout dimensions. They cover activity margins
 * (plain, big, min and sub, both horizontal and vertical), a fab margin, app bar, button, icon and
 * font sizes for the remote screen, and the navigation header's height and spacing.
 */
package app.core;

public abstract class DimenRes {
    /**
     * None of these fields is final, so any code can reassign them at run time. Nothing here
     * checks or relates their values to each other.
     */
    public static int activity_horizontal_margin = 2131099729;
    public static int activity_horizontal_margin_big = 2131099730;
    public static int activity_horizontal_margin_min = 2131099731;
    public static int activity_horizontal_margin_sub = 2131099732;
    public static int activity_vertical_margin = 2131099733;
    public static int activity_vertical_margin_big = 2131099734;
    public static int activity_vertical_margin_min = 2131099735;
    public static int activity_vertical_margin_sub = 2131099736;
    public static int fab_margin = 2131099802;
    public static int lg_appbar_h = 2131099816;
    public static int lg_digital_button_size = 2131099817;
    public static int lg_font_size_large = 2131099818;
    public static int lg_font_size_medium = 2131099819;
    public static int lg_font_size_small = 2131099820;
    public static int lg_font_size_small_10 = 2131099821;
    public static int lg_min_button_size = 2131099822;
    public static int lg_remote_button_mid_h = 2131099823;
    public static int lg_remote_button_mid_w = 2131099824;
    public static int lg_remote_option_icon_size = 2131099825;
    public static int nav_header_height = 2131100469;
    public static int nav_header_vertical_spacing = 2131100470;
}
