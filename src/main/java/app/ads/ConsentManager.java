/*
 * Wraps the UMP ConsentInformation for the application as a single shared instance. getInstance
 * turns any Context into its Application and hands creation to ConsentManagerProvider.
 */
package app.ads;

import android.app.Application;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
   public final ConsentInformation consentInformation;
   /**
    * Volatile so that the double-checked read in ConsentManagerProvider sees a fully built
    * instance.
    */
   public static volatile ConsentManager instance;
   public static final ConsentManagerProvider Companion = new ConsentManagerProvider();

   public static ConsentManager getInstance(Context context) {
      // The cast requires the application context to be an Application.
      return Companion.getInstance((Application) context.getApplicationContext());
   }

   public ConsentManager(Application application) {
      ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(application);
      this.consentInformation = consentInformation;
   }
}
