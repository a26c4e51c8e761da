package app.notification.di;

import app.analytics.AnalyticsTracker;
import api.FinesApi;

import cb.d_2;

import ec.a_2;

import ru.syredex.android.common.notification.NotificationModel;

public final class NotificationModelFactory implements d_2 {
    private final a_2 dataProvider;
    private final a_2 settingsProvider;

    /**
     * dataProvider must supply FinesApi and settingsProvider AnalyticsTracker, despite their
     * names.
     */
    public NotificationModelFactory(a_2 provider, a_2 provider2) {
        this.dataProvider = provider;
        this.settingsProvider = provider2;
    }

    @Override
    public NotificationModel get() {
        return createNotificationModel((FinesApi) this.dataProvider.get(), (AnalyticsTracker) this.settingsProvider.get());
    }

    public static NotificationModelFactory create(a_2 provider, a_2 provider2) {
        return new NotificationModelFactory(provider, provider2);
    }

    /**
     * This returns a new NotificationModel on every call.
     */
    public static NotificationModel createNotificationModel(FinesApi finesApi, AnalyticsTracker analyticsTracker) {
        return new NotificationModel(finesApi, analyticsTracker);
    }
}
