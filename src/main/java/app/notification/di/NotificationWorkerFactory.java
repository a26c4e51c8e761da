/*
 * Supplies a PushTokenSender to Dagger. get() pulls a Context, a FinesApi, a UserRepository, a
 * PushTokenSource and an AppPreferences from five providers and hands them to
 * createNotificationWorker, which constructs a new sender on each call.
 */
package app.notification.di;

import android.content.Context;

import api.FinesApi;
import app.review.AppPreferences;
import app.review.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import push.PushTokenSource;

import ru.syredex.android.common.notification.PushTokenSender;

public final class NotificationWorkerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider dataProvider;
    private final Provider resourceProvider;
    private final Provider channelProvider;
    private final Provider settingsProvider;

    /**
     * Stored by position: provider 3 goes to settingsProvider and supplies UserRepository,
     * provider 4 goes to channelProvider for PushTokenSource, and provider 5 goes to
     * resourceProvider for AppPreferences, so the field order above differs from the argument
     * order.
     */
    public NotificationWorkerFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.contextProvider = provider;
        this.dataProvider = provider2;
        this.settingsProvider = provider3;
        this.channelProvider = provider4;
        this.resourceProvider = provider5;
    }

    @Override
    public PushTokenSender get() {
        // A provider bound to the wrong type fails here with ClassCastException, not when the
        // factory is built.
        return createNotificationWorker((Context) this.contextProvider.get(), (FinesApi) this.dataProvider.get(), (UserRepository) this.settingsProvider.get(), (PushTokenSource) this.channelProvider.get(), (AppPreferences) this.resourceProvider.get());
    }

    public static NotificationWorkerFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new NotificationWorkerFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static PushTokenSender createNotificationWorker(Context context, FinesApi finesApi, UserRepository userRepository, PushTokenSource pushTokenSource, AppPreferences appPreferences) {
        return new PushTokenSender(context, finesApi, userRepository, pushTokenSource, appPreferences);
    }
}
