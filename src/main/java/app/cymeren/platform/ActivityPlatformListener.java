package app.cymeren.platform;

import com.amazon.whisperlink.services.android.DefaultAndroidWhisperPlayActivity;

/**
 * Platform listener bound to a WhisperPlay activity; none of the callbacks do anything.
 */
public final class ActivityPlatformListener implements PlatformListener {

    public final DefaultAndroidWhisperPlayActivity activity;

    /**
     * Only stores the activity. No callback below reads it, so notifications leave the activity
     * untouched.
     */
    public ActivityPlatformListener(final DefaultAndroidWhisperPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onStartFailed() {
    }

    @Override
    public final void onStarted() {
    }
}
