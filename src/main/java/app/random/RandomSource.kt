package app.random

import java.util.Random

/**
 * A BoundedRandom that draws every value from the java.util.Random returned by javaRandom.
 */
abstract class RandomSource : BoundedRandom() {

    abstract fun javaRandom(): Random

    override fun nextIntBounded(bitCount: Int): Int = javaRandom().nextInt().takeUpperBits(bitCount)

    override fun nextBits(): Int = javaRandom().nextInt()

    override fun nextInt(bound: Int): Int = javaRandom().nextInt(bound)
}
