package app.limits

import kotlin.random.Random

object LimitProvider: () -> Int {
    private const val MAX: Int = 65536;

    // Random value from 65536 up to Int.MAX_VALUE
    override fun invoke(): Int {
        val num = doWork();
        return MAX + num;
    }

    private fun doWork(): Int {
        // The bound is exclusive, so 65536 plus at most 2147418111 gives exactly Int.MAX_VALUE
        // without overflow.
        return Random.nextInt(2147418112)
    }
}
