package taxes;

import cb.d_2;

import ec.a_2;

import ru.syredex.android.common.database.Database;

import app.review.AppPreferences;

/**
 * Every get() builds a new TaxRepository from the providers' current values; nothing is cached
 * here.
 */
public final class TaxListRepositoryProvider implements d_2 {
    private final a_2 databaseProvider;
    private final a_2 appPreferencesProvider;

    public TaxListRepositoryProvider(a_2 databaseProvider, a_2 appPreferencesProvider) {
        this.databaseProvider = databaseProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    public static TaxListRepositoryProvider of(a_2 databaseProvider, a_2 appPreferencesProvider) {
        return new TaxListRepositoryProvider(databaseProvider, appPreferencesProvider);
    }

    public static TaxRepository create(Database database, AppPreferences appPreferences) {
        return new TaxRepository(database, appPreferences);
    }

    @Override
    public TaxRepository get() {
        // The casts throw ClassCastException if a provider yields anything other than Database or
        // AppPreferences.
        return create((Database) databaseProvider.get(), (AppPreferences) appPreferencesProvider.get());
    }
}
