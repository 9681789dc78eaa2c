/*
 * Timing record for one cached ad. addTime is fixed when the ad is created, and showTime stays 0
 * until it is shown. equals and hashCode compare both fields.
 */
package app.ads;

public final class AdCacheInfo {

   public final long addTime;
   /**
    * Mutable and part of hashCode, so the hash changes once the show time is set.
    */
   public long showTime;

   public AdCacheInfo(long addTime) {
      this.addTime = addTime;
      this.showTime = 0L;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AdCacheInfo that)) {
         return false;
      } else if (this.addTime != that.addTime) {
         return false;
      } else {
         return this.showTime == that.showTime;
      }
   }

   @Override
   public final int hashCode() {
      return java.lang.Long.hashCode(this.addTime) * 31 + java.lang.Long.hashCode(this.showTime);
   }

   @Override
   public final String toString() {
      return "AdCacheInfo(addTime=" + this.addTime + ", showTime=" + this.showTime + ")";
   }
}
