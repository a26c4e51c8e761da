package app.notification.di;

import api.FinesApi;
import app.data.LocalDataStore;
import app.fines.TaxesLoader;
import app.logs.FeaturesLoader;
import app.logs.SettingsLoader;

import cb.d_2;

import ec.a_2;

import ru.syredex.android.common.database.Database;
import ru.syredex.android.common.notification.NotificationSyncRepository;

public final class NotificationDispatcherFactory implements d_2 {
    private final a_2 contextProvider;
    private final a_2 databaseProvider;
    private final a_2 handlerProvider;
    private final a_2 historyProvider;
    private final a_2 modelProvider;
    private final a_2 schedulerProvider;

    /**
     * The order is not the field order: provider4 fills historyProvider and provider5 fills
     * databaseProvider.
     */
    public NotificationDispatcherFactory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
        this.modelProvider = provider3;
        this.historyProvider = provider4;
        this.databaseProvider = provider5;
        this.schedulerProvider = provider6;
    }

    @Override
    public NotificationSyncRepository get() {
        // Field names do not match what they supply. contextProvider yields FeaturesLoader,
        // handlerProvider SettingsLoader, modelProvider FinesApi and schedulerProvider
        // TaxesLoader. A mismatch fails as ClassCastException here.
        return createNotificationDispatcher((FeaturesLoader) this.contextProvider.get(), (SettingsLoader) this.handlerProvider.get(), (FinesApi) this.modelProvider.get(), (LocalDataStore) this.historyProvider.get(), (Database) this.databaseProvider.get(), (TaxesLoader) this.schedulerProvider.get());
    }

    public static NotificationDispatcherFactory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4, a_2 provider5, a_2 provider6) {
        return new NotificationDispatcherFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * This returns a new NotificationSyncRepository on every call.
     */
    public static NotificationSyncRepository createNotificationDispatcher(FeaturesLoader featuresLoader, SettingsLoader settingsLoader, FinesApi finesApi, LocalDataStore localDataStore, Database database, TaxesLoader taxesLoader) {
        return new NotificationSyncRepository(featuresLoader, settingsLoader, finesApi, localDataStore, database, taxesLoader);
    }
}
