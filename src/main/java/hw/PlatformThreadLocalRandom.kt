/*
 * Supplies a random source where each calling thread uses its own generator, so threads share
 * none.
 */
package hw

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Both overrides use the calling thread's ThreadLocalRandom.
 */
internal class PlatformThreadLocalRandom : gw.a_2() {

    /**
     * The bound is exclusive and must exceed origin, or nextLong throws.
     */
    override fun d(origin: Long, bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(origin, bound)
    }

    override fun e(): Random = ThreadLocalRandom.current()
}
