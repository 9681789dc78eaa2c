/*
 * Holds layout resource ids as static int fields, each copied from the R.layout entry of the same
 * name when the class first initializes.
 */
package app.core;

import ldyt.tvremote.lg.control.R;

/**
 * It is abstract and has only static members, so it cannot be instantiated directly and serves
 * only as a namespace.
 */
public abstract class LayoutIds {
    /**
     * Not final, so not compile-time constants: code compiled against this class reads the current
     * field value at run time, and an assignment elsewhere would change the id that later readers
     * get.
     */
    public static int activity_lg_discover_devices = R.layout.activity_lg_discover_devices;
    public static int activity_lg_remote_main = R.layout.activity_lg_remote_main;
    public static int activity_lg_splash_page = R.layout.activity_lg_splash_page;
    public static int activity_lg_subscrube_main = R.layout.activity_lg_subscrube_main;
    public static int activity_main = R.layout.activity_main;
    public static int app_bar_main = R.layout.app_bar_main;
    public static int content_main = R.layout.content_main;
    public static int dialog_lg_confirm_layout = R.layout.dialog_lg_confirm_layout;
    public static int dialog_lg_custom_rate_layout = R.layout.dialog_lg_custom_rate_layout;
    public static int dialog_lg_err_tips_layout = R.layout.dialog_lg_err_tips_layout;
    public static int dialog_lg_hdmi_bottom_sheet_layout = R.layout.dialog_lg_hdmi_bottom_sheet_layout;
    public static int dialog_lg_input_layout = R.layout.dialog_lg_input_layout;
    /**
     * Nothing checks that a field's name matches its initializer, so when a layout is added,
     * renamed or removed, change the field and its R.layout reference together; a removed layout
     * makes this class fail to compile.
     */
    public static int fragment_lg_app_list = R.layout.fragment_lg_app_list;
    public static int fragment_lg_remote = R.layout.fragment_lg_remote;
    public static int layout_item_app_info_view = R.layout.layout_item_app_info_view;
    public static int layout_item_device_info_view = R.layout.layout_item_device_info_view;
    public static int layout_item_hdmi_info_view = R.layout.layout_item_hdmi_info_view;
    public static int layout_lg_bottom_navigation_view = R.layout.layout_lg_bottom_navigation_view;
    public static int layout_lg_digital_buttons = R.layout.layout_lg_digital_buttons;
    public static int layout_lg_discover_not_device = R.layout.layout_lg_discover_not_device;
    public static int layout_lg_discover_not_wifi = R.layout.layout_lg_discover_not_wifi;
    public static int layout_lg_func_buttons_page_1 = R.layout.layout_lg_func_buttons_page_1;
    public static int layout_lg_func_buttons_page_2 = R.layout.layout_lg_func_buttons_page_2;
    public static int layout_lg_main_sidebar = R.layout.layout_lg_main_sidebar;
    public static int layout_lg_menu_item = R.layout.layout_lg_menu_item;
    public static int layout_lg_watch_face_buttons = R.layout.layout_lg_watch_face_buttons;
    public static int lg_ad_layout_native_view = R.layout.lg_ad_layout_native_view;
    public static int lg_app_toolbar_layout = R.layout.lg_app_toolbar_layout;
    public static int nav_header_main = R.layout.nav_header_main;
}
