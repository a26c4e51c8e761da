package app.platform

import app.random.BoundedRandom
import app.random2.ThreadLocalRandomSource

/**
 * Picks the random generator behind BoundedRandom.DefaultRandom.
 */
class RandomPlatform {
    /** A generator backed by java.util.concurrent.ThreadLocalRandom. */
    fun defaultRandom(): BoundedRandom = ThreadLocalRandomSource()
}

val randomPlatform = RandomPlatform()
