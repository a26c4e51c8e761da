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
import cb.d_2;
import ec.a_2;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.payment.PaymentTypesModel;
import taxes.TaxRepository;

/**
 * This builds a new TaxesLoader on every get(). It holds providers rather than instances, so every
 * provider's get() runs each time a loader is built, not when the factory is made.
 */
public final class PaymentPresenterFactory implements d_2 {
    private final a_2 contextProvider;
    private final a_2 preloadServiceProvider;
    private final a_2 paymentTypesModelProvider;
    private final a_2 databaseProvider;
    private final a_2 finesApiProvider;
    private final a_2 appPreferencesProvider;
    private final a_2 contextOffersManagerProvider;
    private final a_2 widgetRepositoryProvider;
    private final a_2 clockProvider;
    private final a_2 profileSyncProvider;
    private final a_2 screenPopupsUseCaseProvider;
    private final a_2 crashReporterProvider;
    private final a_2 featureStoreProvider;
    private final a_2 taxRepositoryProvider;
    private final a_2 analyticsTrackerProvider;

    /**
     * The fifteen providers must arrive in this order. They are stored untyped, so a swapped pair
     * still compiles and fails only with a ClassCastException inside get().
     */
    public PaymentPresenterFactory(a_2 contextProvider, a_2 preloadServiceProvider, a_2 paymentTypesModelProvider, a_2 databaseProvider, a_2 finesApiProvider, a_2 appPreferencesProvider, a_2 contextOffersManagerProvider, a_2 widgetRepositoryProvider, a_2 clockProvider, a_2 profileSyncProvider, a_2 screenPopupsUseCaseProvider, a_2 crashReporterProvider, a_2 featureStoreProvider, a_2 taxRepositoryProvider, a_2 analyticsTrackerProvider) {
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
     * This static entry point mirrors the constructor one-to-one and takes its arguments in the
     * same order.
     */
    public static PaymentPresenterFactory createWithDependencies(a_2 contextProvider, a_2 preloadServiceProvider, a_2 paymentTypesModelProvider, a_2 databaseProvider, a_2 finesApiProvider, a_2 appPreferencesProvider, a_2 contextOffersManagerProvider, a_2 widgetRepositoryProvider, a_2 clockProvider, a_2 profileSyncProvider, a_2 screenPopupsUseCaseProvider, a_2 crashReporterProvider, a_2 featureStoreProvider, a_2 taxRepositoryProvider, a_2 analyticsTrackerProvider) {
        return new PaymentPresenterFactory(contextProvider, preloadServiceProvider, paymentTypesModelProvider, databaseProvider, finesApiProvider, appPreferencesProvider, contextOffersManagerProvider, widgetRepositoryProvider, clockProvider, profileSyncProvider, screenPopupsUseCaseProvider, crashReporterProvider, featureStoreProvider, taxRepositoryProvider, analyticsTrackerProvider);
    }

    /**
     * This builds the loader from already resolved dependencies without going through any
     * provider. The call in get() must follow this parameter order.
     */
    public static TaxesLoader createPaymentPresenter(Context context, PreloadService preloadService, PaymentTypesModel paymentTypesModel, Database database, FinesApi finesApi, AppPreferences appPreferences, ContextOffersManager contextOffersManager, WidgetRepository widgetRepository, ElapsedRealtimeClock clock, ProfileSync profileSync, ScreenPopupsUseCase screenPopupsUseCase, CrashReporter crashReporter, FeatureStore featureStore, TaxRepository taxRepository, AnalyticsTracker analyticsTracker) {
        return new TaxesLoader(context, preloadService, paymentTypesModel, database, finesApi, appPreferences, contextOffersManager, widgetRepository, clock, profileSync, screenPopupsUseCase, crashReporter, featureStore, taxRepository, analyticsTracker);
    }

    @Override
    public TaxesLoader get() {
        // Each cast assumes its provider yields exactly that type. A mismatch throws
        // ClassCastException here, before the loader is built. Providers later in the list are
        // then never asked.
        var context = (Context)this.contextProvider.get();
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
        // These variables are typed, so passing them in the wrong order fails to compile, unlike
        // the untyped constructor arguments.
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
