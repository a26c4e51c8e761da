package app.review;

import android.content.Context;

import api.FinesApi;
import dagger.internal.Factory;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

/**
 * Builds a new ContextOffersManager on each get(). The four providers are read in
 * constructor-argument order.
 */
public final class ContextOffersManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider serviceProvider;
    private final Provider settingsProvider;
    private final Provider dispatcherProvider;

    public ContextOffersManagerFactory(Provider contextProvider, Provider serviceProvider, Provider settingsProvider, Provider dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ContextOffersManagerFactory create(Provider contextProvider, Provider serviceProvider, Provider settingsProvider, Provider dispatcherProvider) {
        return new ContextOffersManagerFactory(contextProvider, serviceProvider, settingsProvider, dispatcherProvider);
    }

    public static ContextOffersManager newInstance(Context context, AppPreferences appPreferences, FinesApi finesApi, Moshi moshi) {
        return new ContextOffersManager(context, appPreferences, finesApi, moshi);
    }

    @Override
    public ContextOffersManager get() {
        // The casts, not the field names, fix what each provider must supply: serviceProvider
        // yields AppPreferences, settingsProvider a FinesApi, and dispatcherProvider a t_2. A
        // mismatch throws ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (AppPreferences) this.serviceProvider.get(), (FinesApi) this.settingsProvider.get(), (Moshi) this.dispatcherProvider.get());
    }
}
