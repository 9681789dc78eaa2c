/*
 * Acts as a no-argument function object that returns a fresh random request code on each call.
 */
package app.limits

import kotlin.random.Random

object RequestCodeGenerator: () -> Int {
    private const val INITIAL_REQUEST_CODE_VALUE: Int = 65536;

    // Random value from 65536 up to Int.MAX_VALUE
    override fun invoke(): Int {
        val num = randomOffset();
        return INITIAL_REQUEST_CODE_VALUE + num;
    }

    private fun randomOffset(): Int {
        // The bound is exclusive, so the largest offset, 2147418111, plus 65536 equals
        // Int.MAX_VALUE exactly, with no overflow.
        return Random.nextInt(2147418112)
    }
}
