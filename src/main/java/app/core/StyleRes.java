/*
 * Lists non-final static int fields named after themes and styles: a launcher theme, remote
 * button, mid button, digital button and sidebar item styles, the app theme with its app bar,
 * no-action-bar and popup variants, two transparent dialog styles and a shadow text style.
 */
package app.core;

public abstract class StyleRes {
    public static int AppTheme_Launcher = 2131951629;
    public static int LGRemoteButtonTextView = 2131951910;
    public static int LGRemoteMidButton = 2131951911;
    public static int LGRemoteMinDigitalButton = 2131951912;
    public static int LGSidebarItem = 2131951913;
    public static int Theme_LGRemoteAndroid = 2131952221;
    public static int Theme_LGRemoteAndroid_AppBarOverlay = 2131952222;
    public static int Theme_LGRemoteAndroid_NoActionBar = 2131952223;
    public static int Theme_LGRemoteAndroid_PopupOverlay = 2131952224;
    public static int TransparentAlertDialog = 2131952422;
    public static int TransparentSheetDialog = 2131952423;
    public static int WidgetShadowText = 2131952810;
}
