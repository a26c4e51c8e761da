// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which no registry here serves.
// Only what the app calls: initialize() completes at once, since there is no ad SDK to start.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {

    private MobileAds() {
    }

    /** Reports completion to the listener on the main thread, as the SDK does. */
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
        }
    }
}
