/*
 * Dagger factory that assembles a ContextOffersManager from a Context, AppPreferences, FinesApi
 * and Moshi. The constructor stores the four providers without reading them, and each is queried
 * only inside get(), so every call yields a new manager built from whatever the providers return
 * then. create() is a static route to the constructor, and newInstance() bypasses the providers
 * for callers that already hold the dependencies.
 */
package app.review;

import android.content.Context;

import api.FinesApi;
import dagger.internal.Factory;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

public final class ContextOffersManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider appPreferencesProvider;
    private final Provider finesApiProvider;
    private final Provider moshiProvider;

    public ContextOffersManagerFactory(Provider contextProvider, Provider appPreferencesProvider, Provider finesApiProvider, Provider moshiProvider) {
        this.contextProvider = contextProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.finesApiProvider = finesApiProvider;
        this.moshiProvider = moshiProvider;
    }

    public static ContextOffersManagerFactory create(Provider contextProvider, Provider appPreferencesProvider, Provider finesApiProvider, Provider moshiProvider) {
        return new ContextOffersManagerFactory(contextProvider, appPreferencesProvider, finesApiProvider, moshiProvider);
    }

    /**
     * Arguments go to the constructor unchanged and in the same order, with no null checks here.
     */
    public static ContextOffersManager newInstance(Context context, AppPreferences appPreferences, FinesApi finesApi, Moshi moshi) {
        return new ContextOffersManager(context, appPreferences, finesApi, moshi);
    }

    @Override
    public ContextOffersManager get() {
        // The casts fix what each provider must supply: appPreferencesProvider yields
        // AppPreferences, finesApiProvider a FinesApi, and moshiProvider a Moshi. A mismatch
        // throws ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (AppPreferences) this.appPreferencesProvider.get(), (FinesApi) this.finesApiProvider.get(), (Moshi) this.moshiProvider.get());
    }
}
