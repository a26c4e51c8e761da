// Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer.api), which no registry
// here serves. The AppsFlyer SDK (af-android-sdk) links against it; on the JVM the SDK cannot start
// without these classes. There is no GetApps store here: a connection reports that the feature is
// not supported, and there is never a referrer.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
