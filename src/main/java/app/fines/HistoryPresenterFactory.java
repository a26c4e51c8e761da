/*
 * Builds a FineSyncManager from twelve dependencies in one of two ways. get() pulls each
 * dependency from its Provider, while the static createHistoryPresenter takes the objects
 * ready-made. The twelve Provider fields are set once in the constructor and never reassigned, so
 * one factory can serve any number of get() calls. Each get() queries every provider and
 * constructs a fresh FineSyncManager. Whether the dependencies themselves are shared between
 * results depends on what each provider returns. createWithDependencies is a static shortcut for
 * the constructor with the same argument order.
 */
package app.fines;

import android.content.Context;

import api.FinesApi;
import app.analytics.AnalyticsTracker;
import app.fines.sync.FinesOrdersSyncUseCase;
import app.cache.MemCache;
import app.review.AppPreferences;
import app.review.ContextOffersManager;
import app.review.CrashReporter;
import app.review.FeatureStore;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.payment.PaymentTypesModel;

public final class HistoryPresenterFactory implements Factory {

    private final Provider contextProvider;

    private final Provider preloadServiceProvider;

    private final Provider paymentTypesModelProvider;

    private final Provider analyticsTrackerProvider;

    private final Provider databaseProvider;

    private final Provider finesApiProvider;

    /**
     * Although this provider is named for a history source, get() casts its result to MemCache, so
     * it must yield a MemCache.
     */
    private final Provider historySourceProvider;

    private final Provider appPreferencesProvider;

    private final Provider finesOrdersSyncUseCaseProvider;

    private final Provider contextOffersManagerProvider;

    private final Provider featureStoreProvider;

    private final Provider crashReporterProvider;

    /**
     * Each argument must fill the field of the same name. Every parameter is a raw Provider, so
     * the compiler cannot catch two swapped arguments, and a swap would only surface as a
     * ClassCastException in get().
     */
    public HistoryPresenterFactory(Provider contextProvider, Provider preloadServiceProvider, Provider paymentTypesModelProvider, Provider analyticsTrackerProvider, Provider databaseProvider, Provider finesApiProvider, Provider historySourceProvider, Provider appPreferencesProvider, Provider finesOrdersSyncUseCaseProvider, Provider contextOffersManagerProvider, Provider featureStoreProvider, Provider crashReporterProvider) {
        this.contextProvider = contextProvider;
        this.preloadServiceProvider = preloadServiceProvider;
        this.paymentTypesModelProvider = paymentTypesModelProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.databaseProvider = databaseProvider;
        this.finesApiProvider = finesApiProvider;
        this.historySourceProvider = historySourceProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.finesOrdersSyncUseCaseProvider = finesOrdersSyncUseCaseProvider;
        this.contextOffersManagerProvider = contextOffersManagerProvider;
        this.featureStoreProvider = featureStoreProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    public static HistoryPresenterFactory createWithDependencies(Provider contextProvider, Provider preloadServiceProvider, Provider paymentTypesModelProvider, Provider analyticsTrackerProvider, Provider databaseProvider, Provider finesApiProvider, Provider historySourceProvider, Provider appPreferencesProvider, Provider finesOrdersSyncUseCaseProvider, Provider contextOffersManagerProvider, Provider featureStoreProvider, Provider crashReporterProvider) {
        return new HistoryPresenterFactory(contextProvider, preloadServiceProvider, paymentTypesModelProvider, analyticsTrackerProvider, databaseProvider, finesApiProvider, historySourceProvider, appPreferencesProvider, finesOrdersSyncUseCaseProvider, contextOffersManagerProvider, featureStoreProvider, crashReporterProvider);
    }

    /**
     * Passes its arguments straight to the FineSyncManager constructor in the same order. Callers
     * that already hold the objects can use it without building Providers.
     */
    public static FineSyncManager createHistoryPresenter(Context context, PreloadService preloadService, PaymentTypesModel paymentTypesModel, AnalyticsTracker analyticsTracker, Database database, FinesApi finesApi, MemCache historySource, AppPreferences appPreferences, FinesOrdersSyncUseCase finesOrdersSyncUseCase, ContextOffersManager contextOffersManager, FeatureStore featureStore, CrashReporter crashReporter) {
        return new FineSyncManager(context, preloadService, paymentTypesModel, analyticsTracker, database, finesApi, historySource, appPreferences, finesOrdersSyncUseCase, contextOffersManager, featureStore, crashReporter);
    }

    @Override
    public FineSyncManager get() {
        // Java evaluates arguments left to right, so the providers are queried in parameter order,
        // contextProvider first and crashReporterProvider last. A provider that returns the wrong
        // type throws ClassCastException before anything is constructed.
        return createHistoryPresenter((Context)this.contextProvider.get(), (PreloadService)this.preloadServiceProvider.get(), (PaymentTypesModel)this.paymentTypesModelProvider.get(), (AnalyticsTracker)this.analyticsTrackerProvider.get(), (Database)this.databaseProvider.get(), (FinesApi)this.finesApiProvider.get(), (MemCache)this.historySourceProvider.get(), (AppPreferences)this.appPreferencesProvider.get(), (FinesOrdersSyncUseCase)this.finesOrdersSyncUseCaseProvider.get(), (ContextOffersManager)this.contextOffersManagerProvider.get(), (FeatureStore)this.featureStoreProvider.get(), (CrashReporter)this.crashReporterProvider.get());
    }
}
