package app.random

import java.util.Random

/**
 * A RandomSource whose java.util.Random is supplied by getRandom.
 */
internal abstract class RandomProvider : RandomSource() {

    abstract fun getRandom(): Random

    override fun javaRandom(): Random = getRandom()
}
