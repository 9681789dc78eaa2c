package app.dialog;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.OwnerAction;

import app.rate.RateDialog;

import app.core.DrawableRes;
import app.core.IdRes;
import app.datastore.AnalyticsLogger;
import kotlin.jvm.functions.Function1;
import app.tv.Timing;
import app.tv.TimingCompanion;

/**
 * Click listener for the five star icons of the rating dialog.
 * <p>
 * A click selects the tapped star and all stars before it, updates the rating image,
 * logs the selected rating via {@link AnalyticsLogger}, runs the host's action at most
 * once per second and, after a short delay, dismisses the dialog if the host's rating
 * callback returns {@code true}.
 * </p>
 */
public final class RatingStarListener
        implements View.OnClickListener {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final ImageView rateImage;
    public final RateDialog host;
    public final AlertDialog dialog;

    public RatingStarListener(ImageView star1, ImageView star2, ImageView star3,
                              ImageView star4, ImageView star5, ImageView rateImage,
                              RateDialog host, AlertDialog dialog) {
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.rateImage = rateImage;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int starCount;
        int id = view.getId();

        // Stars fill cumulatively: tapping star N selects stars 1..N and clears the rest, so
        // tapping a lower star after a higher one deselects the higher ones. An unmatched id still
        // reports 5 but changes no star or image.
        if (id == IdRes.ivIcon1) {
            starCount = 1;
            star1.setSelected(true);
            star2.setSelected(false);
            star3.setSelected(false);
            star4.setSelected(false);
            star5.setSelected(false);
            rateImage.setImageResource(DrawableRes.ic_lg_rate_1);
        } else if (id == IdRes.ivIcon2) {
            starCount = 2;
            star1.setSelected(true);
            star2.setSelected(true);
            star3.setSelected(false);
            star4.setSelected(false);
            star5.setSelected(false);
            rateImage.setImageResource(DrawableRes.ic_lg_rate_2);
        } else if (id == IdRes.ivIcon3) {
            starCount = 3;
            star1.setSelected(true);
            star2.setSelected(true);
            star3.setSelected(true);
            star4.setSelected(false);
            star5.setSelected(false);
            rateImage.setImageResource(DrawableRes.ic_lg_rate_3);
        } else if (id == IdRes.ivIcon4) {
            starCount = 4;
            star1.setSelected(true);
            star2.setSelected(true);
            star3.setSelected(true);
            star4.setSelected(true);
            star5.setSelected(false);
            rateImage.setImageResource(DrawableRes.ic_lg_rate_4);
        } else if (id == IdRes.ivIcon5) {
            starCount = 5;
            star1.setSelected(true);
            star2.setSelected(true);
            star3.setSelected(true);
            star4.setSelected(true);
            star5.setSelected(true);
            rateImage.setImageResource(DrawableRes.ic_lg_rate_max);
        } else {
            // Any other view counts as five stars
            starCount = 5;
        }

        AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
        // The count is logged as text under the key star_count, e.g. a tap on the third star sends
        // "3".
        String starCountText = String.valueOf(starCount);
        analyticsLogger.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("star_count", starCountText);
        AnalyticsLogger.logAnalyticsEvent(bundle, "rate_star");

        // Run the action at most once per second
        TimingCompanion timing = Timing.Companion;
        OwnerAction clickAction = new OwnerAction(host, 11);
        timing.getClass();
        long now = SystemClock.elapsedRealtime();
        // Timing.lastClickTime is a static field, so the one-second window is shared by everything
        // using Timing, not kept per listener. Only clickAction is throttled; logging and
        // onStarSelected run on every click. A click 1000 ms after the last run is skipped, while
        // one at 1001 ms runs.
        if (now - Timing.lastClickTime > 1000L) {
            Timing.lastClickTime = now;
            clickAction.invoke();
        }

        // onStarSelected gets 1 to 5 and must return a Boolean; a null return throws on unboxing.
        boolean shouldDismiss =
                ((Boolean) ((Function1) host.onStarSelected).invoke(starCount))
                        .booleanValue();

        if (shouldDismiss) {
            // Dismissal is posted 200 ms later on the view rather than done inline. Mode 0
            // dismisses without checking isShowing.
            view.postDelayed(new DismissDialogRunnable(dialog, 0), 200L);
        }
    }
}
