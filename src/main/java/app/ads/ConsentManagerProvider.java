/*
 * Creates the shared ConsentManager on the first request and returns the stored one afterwards.
 * Later calls ignore their Application argument.
 */
package app.ads;

import android.app.Application;

public final class ConsentManagerProvider {

   // Double-checked lazy creation of the shared ConsentManager
   public final ConsentManager getInstance(Application context) {
      ConsentManager instance = ConsentManager.instance;
      if (instance == null) {
         synchronized(this) {
            // Read again under the lock so that two threads past the first check build only one
            // instance.
            instance = ConsentManager.instance;
            if (instance == null) {
               instance = new ConsentManager(context);
               ConsentManager.instance = instance;
            }
         }
      }

      return instance;
   }

}
