package app.ads;

import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

public final class ConsentManager {
   public final zzj consentInfo;
   public static volatile ConsentManager instance;
   public static final ConsentManagerProvider Companion = new ConsentManagerProvider();

   public ConsentManager(Application application) {
      // Consent information is fetched once in the constructor and kept for this instance's
      // lifetime.
      zzj consentInformation = zza.zza(application).zzb();
      this.consentInfo = consentInformation;
   }
}
