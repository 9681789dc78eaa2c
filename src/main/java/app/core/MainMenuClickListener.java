/*
 * Handles clicks on MainActivity menu entries, with one listener per entry and the action fixed by
 * the index given at construction. Index 0 opens a feedback e-mail, 1 shows the rating dialog, 2
 * shares the store link and 3 and 4 open web pages. Index 5 may open the subscription screen, 6
 * selects the remote tab and any other index selects the channel tab. Entries 0 to 4 close the
 * drawer after acting, 5 closes it before checking, and the two tab entries leave it alone.
 */
package app.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.datastore.AdConfig;
import app.tv.DeviceInfoUtils;
import app.tv.UrlLauncher;
import kotlin.jvm.internal.Intrinsics;
import ldyt.tvremote.lg.control.MainActivity;
import ldyt.tvremote.lg.control.databinding.ActivityLgRemoteMainBinding;
import ldyt.tvremote.lg.control.ui.SubscribeProActivity;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 pick a fixed action; any other value, negatives included, falls to the default
     * branch and selects the channel tab.
     */
    public final int menuIndex;
    /**
     * Every branch acts on this activity: it starts intents from it, closes its drawer or updates
     * its bottom bar.
     */
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int menuIndex) {
        this.menuIndex = menuIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.menuIndex;
        MainActivity activity = this.activity;
        switch (index) {
            case 0:
                int noDestination = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String[] recipients = {"support@mail.example"};
                EmptyAction0 contactError = EmptyAction0.INSTANCE;
                UrlLauncher.INSTANCE.getClass();
                Intrinsics.checkNotNullParameter(contactError, "err");
                // Feedback e-mail carrying the app version and the device maker.
                try {
                    DeviceInfoUtils.INSTANCE.getClass();
                    String versionName;
                    try {
                        // Reads the installed version name; if the package lookup fails, the error
                        // is logged and the version becomes an empty string, so the e-mail is
                        // still sent.
                        versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        Intrinsics.checkNotNullExpressionValue(versionName, "versionName");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = "";
                    }
                    DeviceInfoUtils.INSTANCE.getClass();
                    // The body labels this value as the device model, but it is
                    // Build.MANUFACTURER, the maker's name.
                    String manufacturer = Build.MANUFACTURER;
                    Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                    Intent emailIntent = new Intent("android.intent.action.SEND");
                    // The message/rfc822 type asks for apps that handle e-mail messages.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra("android.intent.extra.EMAIL", recipients);
                    emailIntent.putExtra("android.intent.extra.SUBJECT", "LG Remote Feedback");
                    // Uses full-width colons after each label. With an empty version and a maker
                    // of "X", the body reads the prompt, then "App Version：" with nothing after
                    // it, then "Device Model：X".
                    String body = "Please enter your problem here\uff1a\nApp Version\uff1a" + versionName
                            + "\nDevice Model\uff1a" + manufacturer;
                    Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
                    emailIntent.putExtra("android.intent.extra.TEXT", body);
                    // If no app can take the intent, startActivity throws. The outer catch logs
                    // it, and the drawer still closes below.
                    activity.startActivity(emailIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the e-mail intent started.
                activity.closeDrawer();
                return;
            case 1:
                int noDestination1 = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Passes "setting" to the rating dialog, naming the menu as the place it was
                // opened from.
                activity.showCustomRateDialog("setting");
                activity.closeDrawer();
                return;
            case 2:
                int noDestination2 = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                EmptyAction1 shareError = EmptyAction1.INSTANCE;
                UrlLauncher.INSTANCE.getClass();
                Intrinsics.checkNotNullParameter(shareError, "err");
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.putExtra("android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    shareIntent.setType("text/plain");
                    // Any failure to start the share intent is caught and logged, and the drawer
                    // still closes.
                    activity.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.closeDrawer();
                return;
            case 3:
                int noDestination3 = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                UrlLauncher.INSTANCE.getClass();
                // The page URL is passed to UrlLauncher.openUrl together with a callback object
                // for errors.
                UrlLauncher.openUrl(activity, "https://www.site.example/privacypolicy.html", EmptyAction2.INSTANCE);
                activity.closeDrawer();
                return;
            case 4:
                int noDestination4 = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                UrlLauncher.INSTANCE.getClass();
                UrlLauncher.openUrl(activity, "https://www.site.example/termsofuse.html", EmptyAction3.INSTANCE);
                activity.closeDrawer();
                return;
            case 5:
                int noDestination5 = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The drawer closes before the check, so it closes even when no screen opens.
                activity.closeDrawer();
                AdConfig.INSTANCE.getClass();
                // The screen opens only when the remote flag enable_pro is true and purchased is
                // not TRUE. A null value, when the purchase state is not yet known, counts as not
                // purchased, so the screen still opens.
                if (AdConfig.getBoolean("enable_pro")
                        && !Intrinsics.areEqual(activity.getApplicationViewModel().getPurchased().getValue(), Boolean.TRUE)) {
                    Intent proIntent = new Intent(activity, SubscribeProActivity.class);
                    // Tags the subscription screen with "settings" as the place it was opened
                    // from.
                    proIntent.putExtra("source", "settings");
                    activity.startActivity(proIntent);
                }
                return;
            case 6:
                int noDestination6 = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ActivityLgRemoteMainBinding) activity.getBinding()).appBarMain.contentMain.bottomNav.clTab1.setSelected(true);
                ((ActivityLgRemoteMainBinding) activity.getBinding()).appBarMain.contentMain.bottomNav.clTab2.setSelected(false);
                // The tab states are set by hand, clTab1 on and clTab2 off, before navigating, so
                // the bottom bar matches the remote destination.
                activity.navigateTo(IdRes.nav_remote);
                return;
            // Any index outside 0 to 6 ends here; the tab states are reversed from case 6 and the
            // app moves to the channel destination.
            default:
                int noDestination7 = MainActivity.NO_DESTINATION;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ActivityLgRemoteMainBinding) activity.getBinding()).appBarMain.contentMain.bottomNav.clTab1.setSelected(false);
                ((ActivityLgRemoteMainBinding) activity.getBinding()).appBarMain.contentMain.bottomNav.clTab2.setSelected(true);
                activity.navigateTo(IdRes.nav_channel);
                return;
        }
    }
}
