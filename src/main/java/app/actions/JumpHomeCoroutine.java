/*
 * Coroutine body in the Kotlin SuspendLambda form that moves the splash activity on to its main
 * screen and then cancels the scope it ran in. create stores the launching CoroutineScope in a new
 * instance, invoke runs that instance's body once, and invokeSuspend reads the stored scope back.
 */
package app.actions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import app.tv.RemoteLogger;
import ldyt.tvremote.lg.control.ui.SplashPageActivity;

public final class JumpHomeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Scope passed to create; it must be set before invokeSuspend, which casts it to
     * CoroutineScope.
     */
    public Object scope;
    public final SplashPageActivity activity;

    public JumpHomeCoroutine(SplashPageActivity splashPageActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = splashPageActivity;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        JumpHomeCoroutine jumpHomeCoroutine = new JumpHomeCoroutine(this.activity, continuation);
        jumpHomeCoroutine.scope = obj;
        return jumpHomeCoroutine;
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the resume value; the return value
        // is Unit.
        return ((JumpHomeCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Nothing here suspends. It logs, navigates, and only then cancels the scope, all
        // in one step.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        RemoteLogger.INSTANCE.getClass();
        RemoteLogger.logDebug("delay jumpHome");
        int i = SplashPageActivity.defaultState;
        this.activity.goToMain();
        // Cancels the scope along with any other work still running in it.
        CoroutineScopeKt.cancel(coroutineScope, null);
        return Unit.INSTANCE;
    }
}
