/*
 * Continuation for AdLoader.loadAd. Its fields keep the loader, ad name, context and callbacks
 * across a suspension, and result receives the value the coroutine is resumed with. invokeSuspend
 * calls loadAd again with this object, which carries the saved state, so the load continues from
 * where it suspended.
 */
package app.ads;

import android.content.Context;

import best.ldyt.ad_admob.AdName;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoadAdContinuation extends ContinuationImpl {
   public AdLoader adManager;
   public AdName adName;
   public Context context;
   public Function1 onLoaded;
   public Function0 onFailed;
   public Object result;
   /**
    * Holds the resume point; invokeSuspend also ORs Integer.MIN_VALUE into it.
    */
   public int state;
   public final AdLoader owner;

   public LoadAdContinuation(AdLoader owner, Continuation<Object> uCont) {
      super(uCont);
      this.owner = owner;
   }

   // Stores the result, flags the resumption and re-enters the suspend function
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.loadAd(null, null, false, false, false, 0L, null, null, this);
   }
}
