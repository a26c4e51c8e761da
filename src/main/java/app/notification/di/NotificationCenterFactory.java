package app.notification.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.notification.DeeplinkIntentRouter;
import ru.syredex.android.common.notification.NotificationHelper;

public final class NotificationCenterFactory implements Factory {
    private final Provider contextProvider;
    private final Provider pickerProvider;
    private final Provider senderProvider;

    /**
     * The order is context, then the u_2 source, then the DeeplinkIntentRouter source.
     */
    public NotificationCenterFactory(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.pickerProvider = provider2;
        this.senderProvider = provider3;
    }

    @Override
    public NotificationHelper get() {
        // pickerProvider must yield a u_2, which is passed on as the picasso argument.
        // senderProvider must yield a DeeplinkIntentRouter, or the casts fail here.
        return createNotificationCenter((Context) this.contextProvider.get(), (Picasso) this.pickerProvider.get(), (DeeplinkIntentRouter) this.senderProvider.get());
    }

    public static NotificationCenterFactory create(Provider provider, Provider provider2, Provider provider3) {
        return new NotificationCenterFactory(provider, provider2, provider3);
    }

    /**
     * This builds a new NotificationHelper on every call.
     */
    public static NotificationHelper createNotificationCenter(Context context, Picasso picasso, DeeplinkIntentRouter deeplinkIntentRouter) {
        return new NotificationHelper(context, picasso, deeplinkIntentRouter);
    }
}
