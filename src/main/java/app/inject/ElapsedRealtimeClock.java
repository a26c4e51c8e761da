/*
 * Reads milliseconds since boot, deep sleep included, from SystemClock.elapsedRealtime().
 */
package app.inject;

import android.os.SystemClock;

public final class ElapsedRealtimeClock {
    public final long elapsedMillis() {
        return SystemClock.elapsedRealtime();
    }
}
