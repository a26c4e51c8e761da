package app.random

import app.platform.randomPlatform
import java.io.Serializable

abstract class BoundedRandom {

  abstract fun nextIntBounded(bitCount: Int): Int
  abstract fun nextInt(bound: Int): Int
  abstract fun nextBits(): Int

  /**
   * The result lies in from inclusive to until exclusive.
   */
  open fun nextInt(from: Int, until: Int): Int {
    checkRangeBounds(from, until)
    val n: Int = until - from
    // A span wider than Int.MAX_VALUE overflows negative; Int.MIN_VALUE is the span of exactly
    // 2^31.
    if (n > 0 || n == Int.MIN_VALUE) {
      // A power of two needs only the matching number of random bits
      if ((n and -n) == n) {
        val i: Int = nextIntBounded(fastLog2(n))
        return from + i
      }
      // Reject values that would make the modulo biased
      while (true) {
        // Dropping the sign bit keeps bits non-negative, so the remainder is never negative.
        val bits: Int = nextBits() ushr 1
        val v: Int = bits % n
        // The sum overflows negative only when bits lies in the incomplete last block of n.
        if ((bits - v + (n - 1)) >= 0) {
          return from + v
        }
      }
    } else {
      // The range does not fit into an Int, so draw until a value falls inside it
      while (true) {
        val r: Int = nextBits()
        if ((from <= r) && (r < until)) {
          return r
        }
      }
    }
  }

  companion object DefaultRandom : BoundedRandom(), Serializable {
    private val ThreadLocal: BoundedRandom = randomPlatform.defaultRandom()

    override fun nextIntBounded(bitCount: Int) = ThreadLocal.nextIntBounded(bitCount)
    override fun nextBits() = ThreadLocal.nextBits()
    override fun nextInt(bound: Int) = ThreadLocal.nextInt(bound)
    override fun nextInt(from: Int, until: Int) = ThreadLocal.nextInt(from, until)
  }

}
