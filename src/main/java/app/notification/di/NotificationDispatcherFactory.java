/*
 * Supplies a NotificationSyncRepository to Dagger from six providers. The constructor and create()
 * store them, and get() pulls one value from each, casts it to the parameter type and passes it to
 * createNotificationDispatcher, which only constructs the repository.
 */
package app.notification.di;

import api.FinesApi;
import app.cache.MemCache;
import app.fines.TaxesLoader;
import app.logs.FeaturesLoader;
import app.logs.SettingsLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.database.Database;
import ru.syredex.android.common.notification.NotificationSyncRepository;

public final class NotificationDispatcherFactory implements Factory {
    private final Provider contextProvider;
    private final Provider databaseProvider;
    private final Provider handlerProvider;
    private final Provider historyProvider;
    private final Provider modelProvider;
    private final Provider schedulerProvider;

    /**
     * Providers are stored by position, not by field name: the first feeds FeaturesLoader, the
     * second SettingsLoader, the third FinesApi, the fourth MemCache, the fifth Database and the
     * sixth TaxesLoader.
     */
    public NotificationDispatcherFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
        this.modelProvider = provider3;
        this.historyProvider = provider4;
        this.databaseProvider = provider5;
        this.schedulerProvider = provider6;
    }

    @Override
    public NotificationSyncRepository get() {
        // Each get() asks every provider again, so whether the repository's dependencies are
        // shared depends on those providers; a binding of the wrong type fails here with
        // ClassCastException.
        return createNotificationDispatcher((FeaturesLoader) this.contextProvider.get(), (SettingsLoader) this.handlerProvider.get(), (FinesApi) this.modelProvider.get(), (MemCache) this.historyProvider.get(), (Database) this.databaseProvider.get(), (TaxesLoader) this.schedulerProvider.get());
    }

    public static NotificationDispatcherFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new NotificationDispatcherFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static NotificationSyncRepository createNotificationDispatcher(FeaturesLoader featuresLoader, SettingsLoader settingsLoader, FinesApi finesApi, MemCache localDataStore, Database database, TaxesLoader taxesLoader) {
        return new NotificationSyncRepository(featuresLoader, settingsLoader, finesApi, localDataStore, database, taxesLoader);
    }
}
