/*
 * Supplies a NotificationProcessor to Dagger from nine providers. The constructor stores them by
 * position, and get() reads each one, casts it to the matching parameter type and passes all nine
 * to createNotificationProcessor, which builds the processor. NotificationHelper,
 * NotificationModel and DeeplinkIntentRouter are among its inputs; these are the same types that
 * NotificationCenterFactory, NotificationModelFactory and NotificationSenderFactory produce.
 */
package app.notification.di;

import android.content.Context;

import app.cache.MemCache;
import app.fines.FineSyncManager;
import app.fines.TaxesLoader;

import app.di.presenters.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.syredex.android.common.database.Database;
import ru.syredex.android.common.notification.DeeplinkIntentRouter;
import ru.syredex.android.common.notification.NotificationHelper;
import ru.syredex.android.common.notification.NotificationModel;
import ru.syredex.android.common.notification.NotificationProcessor;

public final class NotificationProcessorFactory implements Factory {
    private final Provider contextProvider;
    private final Provider databaseProvider;
    private final Provider handlerProvider;
    private final Provider historyProvider;
    private final Provider modelProvider;
    private final Provider processorDepProvider;
    private final Provider schedulerProvider;
    private final Provider senderProvider;
    private final Provider settingsProvider;

    /**
     * Position matters, not name: provider 1 is the Context, 2 the NotificationHelper, 3 the
     * NotificationModel, 4 the Database, 5 the ProfileRepository, 6 the MemCache, 7 the
     * DeeplinkIntentRouter, 8 the FineSyncManager and 9 the TaxesLoader. Adding or reordering one
     * means changing this constructor, create() and get() together.
     */
    public NotificationProcessorFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        this.contextProvider = provider;
        this.handlerProvider = provider2;
        this.modelProvider = provider3;
        this.databaseProvider = provider4;
        this.processorDepProvider = provider5;
        this.historyProvider = provider6;
        this.senderProvider = provider7;
        this.settingsProvider = provider8;
        this.schedulerProvider = provider9;
    }

    @Override
    public NotificationProcessor get() {
        // Field names do not match what they supply. processorDepProvider yields
        // ProfileRepository, historyProvider MemCache, senderProvider DeeplinkIntentRouter,
        // settingsProvider FineSyncManager and schedulerProvider TaxesLoader. A wrongly typed
        // binding fails with ClassCastException only here.
        return createNotificationProcessor((Context) this.contextProvider.get(), (NotificationHelper) this.handlerProvider.get(), (NotificationModel) this.modelProvider.get(), (Database) this.databaseProvider.get(), (ProfileRepository) this.processorDepProvider.get(), (MemCache) this.historyProvider.get(), (DeeplinkIntentRouter) this.senderProvider.get(), (FineSyncManager) this.settingsProvider.get(), (TaxesLoader) this.schedulerProvider.get());
    }

    public static NotificationProcessorFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        // Static entry point; it keeps the same argument order as the constructor.
        return new NotificationProcessorFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static NotificationProcessor createNotificationProcessor(Context context, NotificationHelper notificationHelper, NotificationModel notificationModel, Database database, ProfileRepository profileRepository, MemCache localDataStore, DeeplinkIntentRouter deeplinkIntentRouter, FineSyncManager fineSyncManager, TaxesLoader taxesLoader) {
        // Builds a new processor on every call; nothing is cached here.
        return new NotificationProcessor(context, notificationHelper, notificationModel, database, profileRepository, localDataStore, deeplinkIntentRouter, fineSyncManager, taxesLoader);
    }
}
