package app.notification.di;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.notification.DeeplinkIntentRouter;
import ru.syredex.android.common.notification.NotificationHelper;

public final class NotificationCenterFactory implements Factory {
    private final Provider contextProvider;
    private final Provider picassoProvider;
    private final Provider deeplinkIntentRouterProvider;

    /**
     * The order is context, then the Picasso source, then the DeeplinkIntentRouter source.
     */
    public NotificationCenterFactory(Provider contextProvider, Provider picassoProvider, Provider deeplinkIntentRouterProvider) {
        this.contextProvider = contextProvider;
        this.picassoProvider = picassoProvider;
        this.deeplinkIntentRouterProvider = deeplinkIntentRouterProvider;
    }

    @Override
    public NotificationHelper get() {
        // picassoProvider must yield a Picasso, which is passed on as the picasso argument.
        // deeplinkIntentRouterProvider must yield a DeeplinkIntentRouter, or the casts fail here.
        return createNotificationCenter((Context) this.contextProvider.get(), (Picasso) this.picassoProvider.get(), (DeeplinkIntentRouter) this.deeplinkIntentRouterProvider.get());
    }

    public static NotificationCenterFactory create(Provider contextProvider, Provider picassoProvider, Provider deeplinkIntentRouterProvider) {
        return new NotificationCenterFactory(contextProvider, picassoProvider, deeplinkIntentRouterProvider);
    }

    /**
     * This builds a new NotificationHelper on every call.
     */
    public static NotificationHelper createNotificationCenter(Context context, Picasso picasso, DeeplinkIntentRouter deeplinkIntentRouter) {
        return new NotificationHelper(context, picasso, deeplinkIntentRouter);
    }
}
