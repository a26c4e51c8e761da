/*
 * Builds a TaxesLoader from fifteen dependencies, supplied through Providers that the constructor
 * stores once. get() resolves every provider into a local variable, then hands the fifteen values
 * to the static createPaymentPresenter, which calls the TaxesLoader constructor in the same order.
 * Callers that already hold the objects can call createPaymentPresenter themselves. Each get()
 * yields a new TaxesLoader; whether its dependencies are shared depends on the providers. The
 * parameter order differs from HistoryPresenterFactory, with databaseProvider fourth and
 * analyticsTrackerProvider last, so argument lists cannot be copied between the two factories.
 */
package app.fines;

import android.content.Context;

import api.FinesApi;
import app.analytics.AnalyticsTracker;
import app.di.presenters.ProfileSync;
import app.feed2.ScreenPopupsUseCase;
import app.inject.ElapsedRealtimeClock;
import app.review.AppPreferences;
import app.review.ContextOffersManager;
import app.review.CrashReporter;
import app.review.FeatureStore;
import app.review.WidgetRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.payment.PaymentTypesModel;
import taxes.TaxRepository;

public final class PaymentPresenterFactory implements Factory {
    private final Provider contextProvider;
    private final Provider preloadServiceProvider;
    private final Provider paymentTypesModelProvider;
    private final Provider databaseProvider;
    private final Provider finesApiProvider;
    private final Provider appPreferencesProvider;
    private final Provider contextOffersManagerProvider;
    private final Provider widgetRepositoryProvider;
    /**
     * get() casts this provider's result to ElapsedRealtimeClock, so the provider must return that
     * type.
     */
    private final Provider clockProvider;
    private final Provider profileSyncProvider;
    private final Provider screenPopupsUseCaseProvider;
    private final Provider crashReporterProvider;
    private final Provider featureStoreProvider;
    private final Provider taxRepositoryProvider;
    private final Provider analyticsTrackerProvider;

    /**
     * Every parameter is a raw Provider, so the compiler accepts any order. Arguments must follow
     * the field list exactly, or get() fails with a ClassCastException when it casts a provider's
     * result.
     */
    public PaymentPresenterFactory(Provider contextProvider, Provider preloadServiceProvider, Provider paymentTypesModelProvider, Provider databaseProvider, Provider finesApiProvider, Provider appPreferencesProvider, Provider contextOffersManagerProvider, Provider widgetRepositoryProvider, Provider clockProvider, Provider profileSyncProvider, Provider screenPopupsUseCaseProvider, Provider crashReporterProvider, Provider featureStoreProvider, Provider taxRepositoryProvider, Provider analyticsTrackerProvider) {
        this.contextProvider = contextProvider;
        this.preloadServiceProvider = preloadServiceProvider;
        this.paymentTypesModelProvider = paymentTypesModelProvider;
        this.databaseProvider = databaseProvider;
        this.finesApiProvider = finesApiProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.contextOffersManagerProvider = contextOffersManagerProvider;
        this.widgetRepositoryProvider = widgetRepositoryProvider;
        this.clockProvider = clockProvider;
        this.profileSyncProvider = profileSyncProvider;
        this.screenPopupsUseCaseProvider = screenPopupsUseCaseProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.featureStoreProvider = featureStoreProvider;
        this.taxRepositoryProvider = taxRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Static shortcut for the constructor, keeping the same fifteen-argument order.
     */
    public static PaymentPresenterFactory createWithDependencies(Provider contextProvider, Provider preloadServiceProvider, Provider paymentTypesModelProvider, Provider databaseProvider, Provider finesApiProvider, Provider appPreferencesProvider, Provider contextOffersManagerProvider, Provider widgetRepositoryProvider, Provider clockProvider, Provider profileSyncProvider, Provider screenPopupsUseCaseProvider, Provider crashReporterProvider, Provider featureStoreProvider, Provider taxRepositoryProvider, Provider analyticsTrackerProvider) {
        return new PaymentPresenterFactory(contextProvider, preloadServiceProvider, paymentTypesModelProvider, databaseProvider, finesApiProvider, appPreferencesProvider, contextOffersManagerProvider, widgetRepositoryProvider, clockProvider, profileSyncProvider, screenPopupsUseCaseProvider, crashReporterProvider, featureStoreProvider, taxRepositoryProvider, analyticsTrackerProvider);
    }

    /**
     * Forwards its arguments unchanged and in order to the TaxesLoader constructor. It adds no
     * checks of its own, so null arguments reach that constructor as they are.
     */
    public static TaxesLoader createPaymentPresenter(Context context, PreloadService preloadService, PaymentTypesModel paymentTypesModel, Database database, FinesApi finesApi, AppPreferences appPreferences, ContextOffersManager contextOffersManager, WidgetRepository widgetRepository, ElapsedRealtimeClock clock, ProfileSync profileSync, ScreenPopupsUseCase screenPopupsUseCase, CrashReporter crashReporter, FeatureStore featureStore, TaxRepository taxRepository, AnalyticsTracker analyticsTracker) {
        return new TaxesLoader(context, preloadService, paymentTypesModel, database, finesApi, appPreferences, contextOffersManager, widgetRepository, clock, profileSync, screenPopupsUseCase, crashReporter, featureStore, taxRepository, analyticsTracker);
    }

    @Override
    public TaxesLoader get() {
        // The providers are queried one by one in field order. If a cast fails, the exception is
        // thrown before the later providers are called, and no TaxesLoader is built.
        var context = (Context)this.contextProvider.get();
        // The local names differ from the field names: finesService holds the PreloadService,
        // repository the Database, initScreenPopup the ScreenPopupsUseCase, and analitics the
        // AnalyticsTracker.
        var finesService = (PreloadService)this.preloadServiceProvider.get();
        var paymentModels = (PaymentTypesModel)this.paymentTypesModelProvider.get();
        var repository = (Database)this.databaseProvider.get();
        var finesApi = (FinesApi)this.finesApiProvider.get();
        var preferences = (AppPreferences)this.appPreferencesProvider.get();
        var contextOffersManager = (ContextOffersManager)this.contextOffersManagerProvider.get();
        var widgetRepository = (WidgetRepository)this.widgetRepositoryProvider.get();
        var elapsedRealtimeClock = (ElapsedRealtimeClock)this.clockProvider.get();
        var profileSync = (ProfileSync)this.profileSyncProvider.get();
        var initScreenPopup = (ScreenPopupsUseCase)this.screenPopupsUseCaseProvider.get();
        var crashReporter = (CrashReporter)this.crashReporterProvider.get();
        var featureStore = (FeatureStore)this.featureStoreProvider.get();
        var taxRepository = (TaxRepository)this.taxRepositoryProvider.get();
        var analitics = (AnalyticsTracker)this.analyticsTrackerProvider.get();
        // The locals are passed in the exact order that createPaymentPresenter declares. Because
        // each var takes its type from its cast, a reordering here fails to compile unless the
        // types still line up.
        return PaymentPresenterFactory.createPaymentPresenter(
            context,
            finesService,
            paymentModels,
            repository,
            finesApi,
            preferences,
            contextOffersManager,
            widgetRepository,
            elapsedRealtimeClock,
            profileSync,
            initScreenPopup,
            crashReporter,
            featureStore,
            taxRepository,
            analitics
        );
    }
}
