/*
 * Dagger factory that builds TermsOfUseChecker from three injected providers. get() asks each
 * provider for a value at that moment, in the order preferences, feature store, flavor provider,
 * then constructs a new checker. Whether those values are shared between checkers depends on the
 * providers.
 */
package app.inject;

import app.review.AppPreferences;
import app.review.FeatureStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreeArgProvider implements Factory<TermsOfUseChecker> {

    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<FeatureStore> featureStoreProvider;
    private final Provider<FlavorProvider> flavorProviderProvider;

    /**
     * Only stores the providers, and none of them is queried until get().
     */
    public ThreeArgProvider(Provider<AppPreferences> preferencesProvider, Provider<FeatureStore> featureStoreProvider, Provider<FlavorProvider> flavorProviderProvider) {
        this.preferencesProvider = preferencesProvider;
        this.featureStoreProvider = featureStoreProvider;
        this.flavorProviderProvider = flavorProviderProvider;
    }

    public static ThreeArgProvider create(Provider<AppPreferences> preferencesProvider, Provider<FeatureStore> featureStoreProvider, Provider<FlavorProvider> flavorProviderProvider) {
        return new ThreeArgProvider(preferencesProvider, featureStoreProvider, flavorProviderProvider);
    }

    /**
     * Builds the checker from values already in hand, bypassing the providers; the argument order
     * matches the checker's constructor.
     */
    public static TermsOfUseChecker newInstance(AppPreferences preferences, FeatureStore featureStore, FlavorProvider flavorProvider) {
        return new TermsOfUseChecker(preferences, featureStore, flavorProvider);
    }

    @Override
    public TermsOfUseChecker get() {
        return newInstance((AppPreferences) preferencesProvider.get(), (FeatureStore) featureStoreProvider.get(), (FlavorProvider) flavorProviderProvider.get());
    }
}
