// Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer.api), which no registry
// here serves. The AppsFlyer SDK (af-android-sdk) links against it; on the JVM the SDK cannot start
// without these classes. There is no GetApps store here: a connection reports that the feature is
// not supported, and there is never a referrer.
package com.miui.referrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GetAppsReferrerClient {

    /** Response code: this device has no GetApps store to ask. */
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public static final Companion Companion = new Companion();

    private GetAppsReferrerClient() {
    }

    /** Reports on the main thread that the feature is not supported; the client never becomes ready. */
    public void startConnection(GetAppsReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetAppsReferrerSetupFinished(FEATURE_NOT_SUPPORTED));
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    /** Never connected, so there is no referrer to read. */
    public GetAppsReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Not connected: no GetApps store in this build");
    }

    public static final class Companion {

        private Companion() {
        }

        public Builder newBuilder(Context context) {
            return new Builder();
        }
    }

    public static final class Builder {

        private Builder() {
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
