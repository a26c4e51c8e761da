/*
 * Compares the device's Build.VERSION.SDK_INT with the N, N_MR1 and Q version codes, and each
 * check is true at or above its level.
 */
package app.inject;

import android.os.Build;

public final class AndroidVersion {
    public final boolean isNougatMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    public final boolean atLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public final boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
