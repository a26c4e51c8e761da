// Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer.api), which no registry
// here serves. The AppsFlyer SDK (af-android-sdk) links against it; on the JVM the SDK cannot start
// without these classes. There is no GetApps store here: a connection reports that the feature is
// not supported, and there is never a referrer.
package com.miui.referrer.api;

/** A referrer as the store reports it; the stand-in client never hands one out. */
public final class GetAppsReferrerDetails {

    private GetAppsReferrerDetails() {
    }

    public String getInstallReferrer() {
        return null;
    }

    public String getInstallVersion() {
        return null;
    }

    public long getReferrerClickTimestampSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampSeconds() {
        return 0;
    }

    public long getReferrerClickTimestampServerSeconds() {
        return 0;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return 0;
    }
}
