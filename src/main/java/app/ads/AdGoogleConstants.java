/*
 * Singleton holder for the "AdGoogle" log tag.
 */
package app.ads;

public final class AdGoogleConstants {

   public static final AdGoogleConstants INSTANCE = new AdGoogleConstants();

   public static final String TAG = "AdGoogle";
}
