/*
 * Dagger factory that builds a new ReviewManager on each get() from four providers, which supply a
 * Context, a Database, a FeatureStore and an AppPreferences in that order. No instance is kept,
 * and newInstance() offers the same construction without providers.
 */
package app.review;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import ru.syredex.android.common.database.Database;

public final class ReviewManagerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider databaseProvider;
    /**
     * Supplies the FeatureStore argument; get() casts its value to FeatureStore.
     */
    private final Provider factoryProvider;
    private final Provider preferencesProvider;

    public ReviewManagerFactory(Provider contextProvider, Provider databaseProvider, Provider factoryProvider, Provider preferencesProvider) {
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
        this.factoryProvider = factoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ReviewManagerFactory create(Provider contextProvider, Provider databaseProvider, Provider factoryProvider, Provider preferencesProvider) {
        return new ReviewManagerFactory(contextProvider, databaseProvider, factoryProvider, preferencesProvider);
    }

    public static ReviewManager newInstance(Context context, Database database, FeatureStore featureStore, AppPreferences appPreferences) {
        return new ReviewManager(context, database, featureStore, appPreferences);
    }

    @Override
    public ReviewManager get() {
        // Arguments are evaluated left to right, so if the third cast fails, the first two
        // providers have already been called before the ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (Database) this.databaseProvider.get(), (FeatureStore) this.factoryProvider.get(), (AppPreferences) this.preferencesProvider.get());
    }
}
