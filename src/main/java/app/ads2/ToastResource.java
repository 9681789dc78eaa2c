/*
 * A coroutine body that shows a short toast whose text comes from a string resource ID, resolved
 * by Toast.makeText against the activity; invoke clones it for the caller's continuation and runs
 * it at once.
 */
package app.ads2;

import android.widget.Toast;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import ldyt.tvremote.lg.control.ui.base.BaseActivity;

import app.util.CompatUtils;

public final class ToastResource extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity context;
    public final int messageResId;

    public ToastResource(BaseActivity context, int messageResId, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.messageResId = messageResId;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CompatUtils.throwOnFailure(result);

        try {
            Toast.makeText(this.context, this.messageResId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ToastResource(this.context, this.messageResId, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ToastResource) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
