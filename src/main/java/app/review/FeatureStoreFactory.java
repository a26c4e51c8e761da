/*
 * Dagger factory producing a new FeatureStore from the provider's AppPreferences on each get();
 * nothing is cached between calls.
 */
package app.review;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeatureStoreFactory implements Factory {
    private final Provider provider;

    public FeatureStoreFactory(Provider provider) {
        this.provider = provider;
    }

    public static FeatureStoreFactory create(Provider provider) {
        return new FeatureStoreFactory(provider);
    }

    public static FeatureStore newInstance(AppPreferences appPreferences) {
        return new FeatureStore(appPreferences);
    }

    @Override
    public FeatureStore get() {
        // A provider value that is not an AppPreferences fails here with ClassCastException.
        return newInstance((AppPreferences) this.provider.get());
    }
}
