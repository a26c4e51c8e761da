/*
 * Supplies a DeeplinkIntentRouter to Dagger, building a new one from a Context and a
 * FlavorProvider each time get() is called.
 */
package app.notification.di;

import android.content.Context;

import app.inject.FlavorProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.notification.DeeplinkIntentRouter;

public final class NotificationSenderFactory implements Factory {
    private final Provider builderProvider;
    private final Provider contextProvider;

    /**
     * The first provider must yield the Context and the second the FlavorProvider, even though the
     * field it fills is called builderProvider.
     */
    public NotificationSenderFactory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.builderProvider = provider2;
    }

    @Override
    public DeeplinkIntentRouter get() {
        return createNotificationSender((Context) this.contextProvider.get(), (FlavorProvider) this.builderProvider.get());
    }

    public static NotificationSenderFactory create(Provider provider, Provider provider2) {
        return new NotificationSenderFactory(provider, provider2);
    }

    public static DeeplinkIntentRouter createNotificationSender(Context context, FlavorProvider flavorProvider) {
        return new DeeplinkIntentRouter(context, flavorProvider);
    }
}
