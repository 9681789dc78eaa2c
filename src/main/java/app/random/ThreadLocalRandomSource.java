package app.random;

import com.android.billingclient.api.v_2;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomSource;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final Random random() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        v_2.s(current, "current()");
        return current;
    }
}
