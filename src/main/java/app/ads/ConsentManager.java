package app.ads;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentManager {
   public final zzj consentInformation;
   public static volatile ConsentManager instance;
   public static final ConsentManagerProvider Companion = new ConsentManagerProvider();

   public static ConsentManager getInstance(Context context) {
      return Companion.getInstance((Application) context.getApplicationContext());
   }

   public ConsentManager(Application application) {
      // Consent information is fetched once in the constructor and kept for this instance's
      // lifetime.
      zzj consentInformation = zza.zza(application).zzb();
      this.consentInformation = consentInformation;
   }
}
