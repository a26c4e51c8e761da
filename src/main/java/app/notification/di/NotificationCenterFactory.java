package app.notification.di;

import android.content.Context;

import com.squareup.picasso.u_2;

import cb.d_2;

import ec.a_2;

import ru.syredex.android.common.notification.DeeplinkIntentRouter;
import ru.syredex.android.common.notification.NotificationHelper;

public final class NotificationCenterFactory implements d_2 {
    private final a_2 contextProvider;
    private final a_2 pickerProvider;
    private final a_2 senderProvider;

    /**
     * The order is context, then the u_2 source, then the DeeplinkIntentRouter source.
     */
    public NotificationCenterFactory(a_2 provider, a_2 provider2, a_2 provider3) {
        this.contextProvider = provider;
        this.pickerProvider = provider2;
        this.senderProvider = provider3;
    }

    @Override
    public NotificationHelper get() {
        // pickerProvider must yield a u_2, which is passed on as the picasso argument.
        // senderProvider must yield a DeeplinkIntentRouter, or the casts fail here.
        return createNotificationCenter((Context) this.contextProvider.get(), (u_2) this.pickerProvider.get(), (DeeplinkIntentRouter) this.senderProvider.get());
    }

    public static NotificationCenterFactory create(a_2 provider, a_2 provider2, a_2 provider3) {
        return new NotificationCenterFactory(provider, provider2, provider3);
    }

    /**
     * This builds a new NotificationHelper on every call.
     */
    public static NotificationHelper createNotificationCenter(Context context, u_2 picasso, DeeplinkIntentRouter deeplinkIntentRouter) {
        return new NotificationHelper(context, picasso, deeplinkIntentRouter);
    }
}
