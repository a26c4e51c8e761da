package app.random

/**
 * Fails with IllegalArgumentException unless until is greater than from.
 */
internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }

/**
 * The floor of log2 of a positive value, e.g. 8 gives 3.
 */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/**
 * Keeps the upper bitCount bits of this value, shifted down; a bitCount of 0 gives 0.
 */
internal fun Int.takeUpperBits(bitCount: Int): Int =
    this.ushr(32 - bitCount) and (-bitCount).shr(31)
