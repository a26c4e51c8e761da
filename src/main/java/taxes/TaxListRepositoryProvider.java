/*
 * Builds a TaxRepository from a Database and AppPreferences, either directly through the static
 * create method or on demand through get(), which pulls both values from the injected providers.
 */
package taxes;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.database.Database;

import app.review.AppPreferences;

public final class TaxListRepositoryProvider implements Factory {
    private final Provider databaseProvider;
    private final Provider appPreferencesProvider;

    public TaxListRepositoryProvider(Provider databaseProvider, Provider appPreferencesProvider) {
        this.databaseProvider = databaseProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static TaxListRepositoryProvider of(Provider databaseProvider, Provider appPreferencesProvider) {
        return new TaxListRepositoryProvider(databaseProvider, appPreferencesProvider);
    }

    /**
     * Lets callers that already hold both dependencies build a repository without going through
     * providers; get() also routes through here.
     */
    public static TaxRepository create(Database database, AppPreferences appPreferences) {
        return new TaxRepository(database, appPreferences);
    }

    @Override
    public TaxRepository get() {
        // Each call builds a new TaxRepository from fresh provider values. The casts assume the
        // raw providers yield Database and AppPreferences; any other type fails with
        // ClassCastException.
        return create((Database) databaseProvider.get(), (AppPreferences) appPreferencesProvider.get());
    }
}
