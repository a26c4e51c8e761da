/*
 * Supplies a NotificationModel to Dagger: get() takes a FinesApi from the first provider and an
 * AnalyticsTracker from the second and constructs a new model on each call.
 */
package app.notification.di;

import app.analytics.AnalyticsTracker;
import api.FinesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.notification.NotificationModel;

public final class NotificationModelFactory implements Factory {
    private final Provider dataProvider;
    private final Provider settingsProvider;

    public NotificationModelFactory(Provider provider, Provider provider2) {
        this.dataProvider = provider;
        this.settingsProvider = provider2;
    }

    @Override
    public NotificationModel get() {
        // Despite its name, settingsProvider must yield the AnalyticsTracker, and dataProvider the
        // FinesApi; any other type fails these casts.
        return createNotificationModel((FinesApi) this.dataProvider.get(), (AnalyticsTracker) this.settingsProvider.get());
    }

    public static NotificationModelFactory create(Provider provider, Provider provider2) {
        return new NotificationModelFactory(provider, provider2);
    }

    public static NotificationModel createNotificationModel(FinesApi finesApi, AnalyticsTracker analyticsTracker) {
        return new NotificationModel(finesApi, analyticsTracker);
    }
}
