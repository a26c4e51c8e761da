package app.notification.di;

import android.content.Context;

import app.inject.FlavorProvider;

import cb.d_2;

import ec.a_2;

import ru.syredex.android.common.notification.DeeplinkIntentRouter;

public final class NotificationSenderFactory implements d_2 {
    private final a_2 builderProvider;
    private final a_2 contextProvider;

    /**
     * The first argument fills contextProvider. The second fills builderProvider, which must yield
     * a FlavorProvider for the cast in get().
     */
    public NotificationSenderFactory(a_2 provider, a_2 provider2) {
        this.contextProvider = provider;
        this.builderProvider = provider2;
    }

    @Override
    public DeeplinkIntentRouter get() {
        return createNotificationSender((Context) this.contextProvider.get(), (FlavorProvider) this.builderProvider.get());
    }

    public static NotificationSenderFactory create(a_2 provider, a_2 provider2) {
        return new NotificationSenderFactory(provider, provider2);
    }

    /**
     * This builds a new DeeplinkIntentRouter on every call.
     */
    public static DeeplinkIntentRouter createNotificationSender(Context context, FlavorProvider flavorProvider) {
        return new DeeplinkIntentRouter(context, flavorProvider);
    }
}
