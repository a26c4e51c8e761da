package app.review;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Keeps no CyriDexStore. Each get() builds a new one from the AppPreferences the provider
 * returns.
 */
public final class CyriDexStoreFactory implements Factory {
    private final Provider provider;

    public CyriDexStoreFactory(Provider provider) {
        this.provider = provider;
    }

    public static CyriDexStoreFactory create(Provider provider) {
        return new CyriDexStoreFactory(provider);
    }

    public static CyriDexStore newInstance(AppPreferences appPreferences) {
        return new CyriDexStore(appPreferences);
    }

    @Override
    public CyriDexStore get() {
        // The provider must yield AppPreferences, or the cast throws ClassCastException.
        return newInstance((AppPreferences) this.provider.get());
    }
}
