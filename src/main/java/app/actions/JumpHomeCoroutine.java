package app.actions;

import d8.o_2;
import g8.e_2;
import coroutine.g_2;
import app.util.b_2;
import p8.p_2;
import z8.a0_2;
import z8.d0_2;

import app.tv.RemoteLogger;
import ldyt.tvremote.lg.control.ui.SplashPageActivity;

public final class JumpHomeCoroutine extends g_2 implements p_2 {
    public Object scope;
    public final SplashPageActivity activity;

    public JumpHomeCoroutine(SplashPageActivity splashPageActivity, e_2 continuation) {
        super(2, continuation);
        this.activity = splashPageActivity;
    }

    @Override // i8.g_2
    public final e_2 create(Object obj, e_2 continuation) {
        // Each launch gets a fresh instance that holds the scope passed in, so invokeSuspend reads
        // its own scope.
        JumpHomeCoroutine jumpHomeCoroutine = new JumpHomeCoroutine(this.activity, continuation);
        jumpHomeCoroutine.scope = obj;
        return jumpHomeCoroutine;
    }

    @Override // p8.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((JumpHomeCoroutine) create((a0_2) obj, (e_2) obj2)).invokeSuspend(o_2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Nothing here suspends. It logs, navigates, and only then passes the scope to d0_2.h, all
        // in one step.
        b_2.u(obj);
        a0_2 coroutineScope = (a0_2) this.scope;
        RemoteLogger.INSTANCE.getClass();
        RemoteLogger.logDebug("delay jumpHome");
        int i = SplashPageActivity.defaultState;
        this.activity.goToMain();
        d0_2.h(coroutineScope, null);
        return o_2.INSTANCE;
    }
}
