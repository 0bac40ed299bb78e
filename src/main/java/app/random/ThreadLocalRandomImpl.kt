// kotlin.random.AbstractPlatformRandom is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Adapts ThreadLocalRandom to Kotlin's Random by delegating every call to the calling thread's own
 * generator, so one instance can be shared across threads.
 */
class ThreadLocalRandomImpl : AbstractPlatformRandom() {
    /**
     * This is a getter rather than a stored value, so the current thread's generator is looked up
     * on each access instead of being cached.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * Calls ThreadLocalRandom's bounded methods directly, so these overrides throw whenever the
     * bound does not exceed the lower limit.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
