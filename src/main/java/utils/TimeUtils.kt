package utils

import java.util.concurrent.TimeUnit

object TimeUtils {

    /** How long a shown prompt stays hidden before it may be shown again. */
    private val SHOW_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(7)

    /**
     * True when [lastShowTime] (epoch millis, 0 when never shown) lies at least the show interval
     * in the past.
     */
    fun isShowIntervalPassed(lastShowTime: Long): Boolean =
        System.currentTimeMillis() - lastShowTime >= SHOW_INTERVAL_MILLIS
}
