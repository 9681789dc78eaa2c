/*
 * Continuation for AdLoader.showAd. It saves the loader, ad name, context, the forced flag and the
 * callbacks across a suspension, and result receives the resumed value. invokeSuspend calls showAd
 * again with this object, so the show call continues from its saved state.
 */
package app.ads;

import android.content.Context;

import best.ldyt.ad_admob.AdName;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShowAdContinuation extends ContinuationImpl {
    public AdLoader adManager;
    public AdName adName;
    public Context context;
    public boolean forced;
    public Function1 onShowResult;
    public Function0 onFailed;
    public Object result;
    public int state;
    public final AdLoader owner;

    public ShowAdContinuation(AdLoader owner, Continuation<Object> uCont) {
        super(uCont);
        this.owner = owner;
    }

    // Stores the result, flags the resumption and re-enters the suspend function
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        Object showAd = owner.showAd(null, null, false, false, 0L, null, null, this);
        return showAd;
    }
}
