// Stand-in for Amazon's WhisperPlay API (not served by any registry): the activity type that
// the platform's ActivityPlatformListener is bound to; it adds nothing to a plain Activity.
package com.amazon.whisperlink.services.android;

import android.app.Activity;

public class DefaultAndroidWhisperPlayActivity extends Activity {
}
