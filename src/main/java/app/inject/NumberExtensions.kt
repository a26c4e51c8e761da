package app.inject

/**
 * True only for a value above zero; null counts as not positive.
 */
val Double?.isPositive: Boolean
    get() = this != null && this > 0.0
