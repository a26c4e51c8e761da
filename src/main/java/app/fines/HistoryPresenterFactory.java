package app.fines;

import android.content.Context;

import api.FinesApi;
import app.analytics.AnalyticsTracker;
import app.fines.sync.FinesOrdersSyncUseCase;
import app.history.HistorySource;
import app.review.AppPreferences;
import app.review.ContextOffersManager;
import app.review.CrashReporter;
import app.review.FeatureStore;
import cb.d_2;
import ec.a_2;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.payment.PaymentTypesModel;

/**
 * This builds a new FineSyncManager on each get(). All twelve providers are resolved at that
 * moment, not when the factory is made.
 */
public final class HistoryPresenterFactory implements d_2 {

    private final a_2 contextProvider;

    private final a_2 preloadServiceProvider;

    private final a_2 paymentTypesModelProvider;

    private final a_2 analyticsTrackerProvider;

    private final a_2 databaseProvider;

    private final a_2 finesApiProvider;

    private final a_2 historySourceProvider;

    private final a_2 appPreferencesProvider;

    private final a_2 finesOrdersSyncUseCaseProvider;

    private final a_2 contextOffersManagerProvider;

    private final a_2 featureStoreProvider;

    private final a_2 crashReporterProvider;

    /**
     * Providers are untyped, so passing them in a different order still compiles. The mistake
     * surfaces as a ClassCastException only when get() casts them.
     */
    public HistoryPresenterFactory(a_2 contextProvider, a_2 preloadServiceProvider, a_2 paymentTypesModelProvider, a_2 analyticsTrackerProvider, a_2 databaseProvider, a_2 finesApiProvider, a_2 historySourceProvider, a_2 appPreferencesProvider, a_2 finesOrdersSyncUseCaseProvider, a_2 contextOffersManagerProvider, a_2 featureStoreProvider, a_2 crashReporterProvider) {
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

    /**
     * This static entry point mirrors the constructor and takes the providers in the same order.
     */
    public static HistoryPresenterFactory createWithDependencies(a_2 contextProvider, a_2 preloadServiceProvider, a_2 paymentTypesModelProvider, a_2 analyticsTrackerProvider, a_2 databaseProvider, a_2 finesApiProvider, a_2 historySourceProvider, a_2 appPreferencesProvider, a_2 finesOrdersSyncUseCaseProvider, a_2 contextOffersManagerProvider, a_2 featureStoreProvider, a_2 crashReporterProvider) {
        return new HistoryPresenterFactory(contextProvider, preloadServiceProvider, paymentTypesModelProvider, analyticsTrackerProvider, databaseProvider, finesApiProvider, historySourceProvider, appPreferencesProvider, finesOrdersSyncUseCaseProvider, contextOffersManagerProvider, featureStoreProvider, crashReporterProvider);
    }

    /**
     * This creates the manager from resolved dependencies, and get() relies on this exact
     * parameter order.
     */
    public static FineSyncManager createHistoryPresenter(Context context, PreloadService preloadService, PaymentTypesModel paymentTypesModel, AnalyticsTracker analyticsTracker, Database database, FinesApi finesApi, HistorySource historySource, AppPreferences appPreferences, FinesOrdersSyncUseCase finesOrdersSyncUseCase, ContextOffersManager contextOffersManager, FeatureStore featureStore, CrashReporter crashReporter) {
        return new FineSyncManager(context, preloadService, paymentTypesModel, analyticsTracker, database, finesApi, historySource, appPreferences, finesOrdersSyncUseCase, contextOffersManager, featureStore, crashReporter);
    }

    @Override
    public FineSyncManager get() {
        // Arguments are evaluated left to right, so a provider that throws stops the ones after it
        // from being resolved, and no manager is built.
        return createHistoryPresenter((Context)this.contextProvider.get(), (PreloadService)this.preloadServiceProvider.get(), (PaymentTypesModel)this.paymentTypesModelProvider.get(), (AnalyticsTracker)this.analyticsTrackerProvider.get(), (Database)this.databaseProvider.get(), (FinesApi)this.finesApiProvider.get(), (HistorySource)this.historySourceProvider.get(), (AppPreferences)this.appPreferencesProvider.get(), (FinesOrdersSyncUseCase)this.finesOrdersSyncUseCaseProvider.get(), (ContextOffersManager)this.contextOffersManagerProvider.get(), (FeatureStore)this.featureStoreProvider.get(), (CrashReporter)this.crashReporterProvider.get());
    }
}
