/*
 * A coroutine body that shows a short toast with a fixed text on the given activity; invoke
 * creates a copy bound to the caller's continuation and runs it straight away, returning Unit.
 */
package app.ads2;

import android.widget.Toast;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import ldyt.tvremote.lg.control.ui.base.BaseActivity;

import app.util.CompatUtils;

public final class ToastMessage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity context;
    public final String message;

    public ToastMessage(BaseActivity context, String message, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.message = message;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any toast is built.
        CompatUtils.throwOnFailure(result);

        try {
            Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ToastMessage(this.context, this.message, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ToastMessage) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
