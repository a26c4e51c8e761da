// Stand-in for AppsFlyer's optional licence-check module (com.appsflyer.lvl), which no registry here
// serves. The AppsFlyer SDK (af-android-sdk) links against it; on the JVM the SDK cannot even start
// without these classes. There is no Play licensing service here, so every check reports failure.
package com.appsflyer.lvl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppsFlyerLVL {

    private AppsFlyerLVL() {
    }

    public interface resultListener {

        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        final Exception error = new IllegalStateException("No Play licensing service in this build");
        new Handler(Looper.getMainLooper()).post(() -> listener.onLvlFailure(error));
    }
}
