/*
 * Builds the application's object graph by hand. The builder takes a Context, and build() creates
 * an AppModule and a ComponentImpl, whose constructor runs initialize to assign every provider
 * field in dependency order. Most providers are wrapped in DoubleCheck.provider, so the first
 * get() creates the object and later calls return that same object. A few are plain lambdas or
 * factory results that can build anew on each get(). Accessor methods return provider values,
 * while presenter and use-case methods construct new objects on every call from those providers
 * and from other factory methods; application(...) must precede build().
 */
package app.di2;


import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;








import ru.syredex.android.carbox.meldetro.main.MeldetroPresenter;
import ru.syredex.android.carbox.meldetro.order.MeldetroOrderPresenter;
import ru.syredex.android.carbox.meldetro.phone.confirmation.PhoneConfirmationPresenter;
import ru.syredex.android.carbox.meldetro.phone.request.PhoneRequestPresenter;
import ru.syredex.android.carbox.meldetro.profile.MeldetroProfilePresenter;
import ru.syredex.android.carbox.main.ShowcasePresenter;
import ru.syredex.android.common.contact.ContactFormPresenter;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.common.notification.NotificationModel;
import ru.syredex.android.common.notification.NotificationProcessor;
import ru.syredex.android.common.ui.activity.TrustedWebViewPresenter;
import ru.syredex.android.common.ui.webview.FullscreenWebViewPresenter;
import ru.syredex.android.communal.CommunalPresenter;
import ru.syredex.android.communal.thanks.CommunalThanksPresenter;
import ru.syredex.android.deeplink.DeepLinkPresenter;
import ru.syredex.android.document.DocumentPresenter;
import ru.syredex.android.feed.FeedPresenter;
import ru.syredex.android.feed.notifications.user.UserNotificationsPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.valtadex.ValtaDexPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.error.ErrorDialogPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.info.DisableNotificationsPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.info.GalmelorInfoPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy.InvalidatePolicyPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.mivivex.MiviVexPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.selvivan.SelviVanPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications.RestoredNotificationsPresenter;
import ru.syredex.android.fines.delete.FineDeletePresenter;
import ru.syredex.android.fines.delete.usecase.DeleteFineUseCase;
import ru.syredex.android.fines.delete.usecase.DeleteOrderUseCase;
import ru.syredex.android.fines.details.ZenneRoPresenter;
import ru.syredex.android.fines.details.info.InfoPresenter;
import ru.syredex.android.fines.details.info.inner.partial.PartialJalbeTiaPresenter;
import ru.syredex.android.fines.details.map.MapPresenter;
import ru.syredex.android.fines.list.FinesListPresenter;
import ru.syredex.android.fines.pager.FinesPagerPresenter;
import ru.syredex.android.help.HelpPresenter;
import ru.syredex.android.main.MainActivityPresenter;
import ru.syredex.android.main.MainFragmentPresenter;
import ru.syredex.android.main.dialog.ReviewBottomDialogPresenter;
import ru.syredex.android.main.popup.CustomBottomDialogPresenter;
import ru.syredex.android.main.popup.v2.view.content.fullscreen.dl.FullscreenAddDlPopupPresenter;
import ru.syredex.android.main.popup.v2.view.content.simple.SimplePopupPresenter;
import ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase;
import ru.syredex.android.offer.OffersPresenter;
import ru.syredex.android.offer.afterreg.AfterRegistrationPresenter;
import ru.syredex.android.galmelor.AddCarOrPolicyPresenter;
import ru.syredex.android.galmelor.ChooseCarDialogPresenter;
import ru.syredex.android.galmelor.notifications.settings.NotificationsSettingsPresenter;
import ru.syredex.android.galmelor.policy.ShowPolicyPresenter;
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyPresenter;
import ru.syredex.android.galmelor.policy.info.GalmelorPhotoPresenter;
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfoPresenter;
import ru.syredex.android.galmelor.settings.GalmelorWidgetSettingsPresenter;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.error.PaymentErrorPresenter;
import ru.syredex.android.payment.googlepay.PaymentGooglePresenter;
import ru.syredex.android.payment.nativePayment.NativePaymentPresenter;
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfoPresenter;
import ru.syredex.android.payment.presuccess.PaymentPreSuccessPresenter;
import ru.syredex.android.payment.sbp.PaymentSbpPresenter;
import ru.syredex.android.payment.success.PaymentSuccessPresenter;
import ru.syredex.android.payment.web.PaymentWebPresenter;
import ru.syredex.android.policy.add.car.AddPolicyFormCarPresenter;
import ru.syredex.android.policy.status.PayPolicyPresenter;
import ru.syredex.android.prepay.PrepayPresenter;
import ru.syredex.android.prepay.container.PrepayContainerPresenter;
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentPresenter;
import ru.syredex.android.prepay.paymethod.SelectPayMethodPresenter;
import ru.syredex.android.prepay.paymethod.SelectSbpBankPresenter;
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase;
import ru.syredex.android.prepay.web.PrepayWebPresenter;
import ru.syredex.android.profile.bankcard.ProfileBankCardPresenter;
import ru.syredex.android.profile.dl.ProfileDlPresenter;
import ru.syredex.android.profile.grz.AddOnlyGrzPresenter;
import ru.syredex.android.profile.inn.ProfileInnPresenter;
import ru.syredex.android.profile.organization.ProfileOrganizationPresenter;
import ru.syredex.android.profile.passport.ProfilePassportPresenter;
import ru.syredex.android.profile.snils.ProfileSnilsPresenter;
import ru.syredex.android.profile.sts.AddOnlyStsPresenter;
import ru.syredex.android.profile.top.ProfileMenuPresenter;
import ru.syredex.android.profile.top.ProfilePresenter;
import ru.syredex.android.profile.top.adding.AddingPresenter;
import ru.syredex.android.profile.top.bottomadding.ProfileBottomAddingPresenter;
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter;
import ru.syredex.android.profile.transport.ProfileTransportPresenter;
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter;
import ru.syredex.android.profile.transport.dialog.AttachStsToOrganizationPresenter;
import ru.syredex.android.profile.transport.dialog.menu.TransportBottomMenuPresenter;
import ru.syredex.android.profile.transport.policy.add.PolicyAddingPresenter;
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter;
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter;
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter;
import ru.syredex.android.profile.transport.sts.address.AddressPresenter;
import ru.syredex.android.profile.transport.sts.model.ChooseModelPresenter;
import ru.syredex.android.receipt.ReceiptPresenter;
import ru.syredex.android.registration.RegistrationPresenter;
import ru.syredex.android.registration.after.WebViewAfterRegistrationPresenter;
import ru.syredex.android.registration.before.WebViewBeforeRegistrationPresenter;
import ru.syredex.android.registration.inner.car.grz.AddGrzPresenter;
import ru.syredex.android.registration.inner.car.sts.AddStsPresenter;
import ru.syredex.android.registration.inner.car.sts.remind.AddZalreToBottomPresenter;
import ru.syredex.android.registration.inner.dl.AddDlPresenter;
import ru.syredex.android.registration.inner.fines.FinesRegistrationPresenter;
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter;
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarPresenter;
import ru.syredex.android.registration.inner.organization.manual.AddManualOrganizationPresenter;
import ru.syredex.android.registration.inner.preload.FinesPreloadPresenter;
import ru.syredex.android.registration.inner.transfer.UserTransferPresenter;
import ru.syredex.android.registration.inner.transfer.process.UserTransferProcessPresenter;
import ru.syredex.android.registration.welcome.WelcomePresenter;
import ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter;
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsPresenter;
import ru.syredex.android.settings.autopayment.registration.SettingsAutoPaymentRegistrationPresenter;
import ru.syredex.android.settings.email.CollectEmailPresenter;
import ru.syredex.android.settings.notification.SettingsNotificationPresenter;
import ru.syredex.android.settings.usertransfer.SettingsUserTransferPresenter;
import ru.syredex.android.splash.SplashPresenter;
import ru.syredex.android.storiesfullscreen.FullscreenStoriesPresenter;
import ru.syredex.android.storiesfullscreen.pager.FullscreenStoryPresenter;
import ru.syredex.android.taxes.add.combo.AddTaxDocsPresenter;
import ru.syredex.android.taxes.add.inn.AddInnPresenter;
import ru.syredex.android.taxes.add.passport.AddPassportPresenter;
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsPresenter;
import ru.syredex.android.taxes.add.snils.AddSnilsPresenter;
import ru.syredex.android.taxes.add.uin.AddByUinPresenter;
import ru.syredex.android.taxes.add.welcometab.TaxesWelcomeTabPresenter;
import ru.syredex.android.taxes.details.TaxDetailsPresenter;
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter;
import ru.syredex.android.taxes.details.soltazo.SoltaZoPresenter;
import ru.syredex.android.taxes.details.partialtaxpayinfo.SoltaZoInfoPresenter;
import ru.syredex.android.taxes.details.status.AboutTaxStatusPresenter;
import ru.syredex.android.taxes.feedback.CyriDexPresenter;
import ru.syredex.android.taxes.list.TaxesListPresenter;
import ru.syredex.android.taxes.sydavan.landing.SydavanLandingPresenter;
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInPresenter;
import ru.syredex.android.taxes.sydavan.signin.registration.SydavanRegistrationPresenter;
import ru.syredex.android.taxes.pager.TaxesPagerPresenter;
import ru.syredex.android.taxes.root.TaxesPresenter;
import ru.syredex.android.uin.RenbeLixPresenter;
import ru.syredex.android.order.PayByOrderPresenter;
import ru.syredex.android.order.PayByOrderView;
import ru.syredex.android.uin.find.RenbeLixFindPresenter;
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter;
import ru.syredex.android.uin.qr.RenbeLixQrScanPresenter;
import ru.syredex.android.uin.registration.RegistrationByUinPresenter;
import ru.syredex.android.webview.WebViewFeaturePresenter;

import address.AddressRepository;
import api.AutoPaymentApi;
import api.FinesApi;
import app.analytics.AnalyticsTracker;
import app.analytics.UserProfileFacade;
import app.bank.cache.BankFromDbUseCase;
import app.cache.MemCache;
import app.communal.CommunalSender;
import app.connectivity.AppStartupBuilder;
import app.connectivity.ConnectivityChecker;
import app.contact.EmailChangeUseCase;
import app.contact.PhoneChangeUseCase;
import app.cyridex.GetCyriDexContentUseCase;
import app.di.AmountFormatter;
import app.di.AndroidResources;
import app.di.presenters.ContactPresenterFactory;
import app.di.presenters.PrepayPresenterFactory;
import app.di.presenters.ProfileDocumentRepository;
import app.di.presenters.ProfileRepository;
import app.di.presenters.TransportInfoRepository;
import app.feature.FeatureDataLoader;
import app.feed.repository.WidgetListRepository;
import app.feed2.AllCountsSource;
import app.feed2.ContactFormUseCase;
import app.feed2.CustomPopupUseCase;
import app.feed2.DocPopupsSource;
import app.feed2.EmailUpdater;
import app.feed2.FineOrderCountSource;
import app.feed2.MarkDocPopupShown;
import app.feed2.MarkScreenPopupShown;
import app.feed2.PopupCountSource;
import app.feed2.ScreenPopupsUseCase;
import app.feed2.TaxFineOrderCountSource;
import app.feed2.TaxSubscriptionSource;
import app.feed2.UnshownPopupsSource;
import app.feed2.UserPhoneUseCase;
import app.fines.FineSyncManager;
import app.fines.HistoryPresenterFactory;
import app.fines.PaymentPresenterFactory;
import app.fines.RouterFactory;
import app.fines.TaxesLoader;
import app.fines.load.FineLoader;
import app.fines.load.FinePhotosLoader;
import app.fines.load.MapAndPhotosRelay;
import app.fines.load.PaymentDataLoader;
import app.fines.support.BannerWidgetViewModel;
import app.fines.support.FineOffersInteractor;
import app.fines.support.FinesTabUseCase;
import app.fines.support.SubscriptionMapSource;
import app.fines.sync.FinesOrdersSyncUseCase;
import app.fines2.FineTabRepository;
import app.info.JalbeTiaFactory;
import app.info.StorageFactory;
import app.inject.AndroidVersion;
import app.inject.AndroidVersionProvider;
import app.inject.AppUpdateHelper;
import app.inject.ElapsedRealtimeClock;
import app.inject.ElapsedRealtimeClockProvider;
import app.inject.FlavorProvider;
import app.inject.FlavorProviderFactory;
import app.inject.GooglePayHelper;
import app.inject.GooglePayHelperProvider;
import app.inject.PlayServicesChecker;
import app.inject.PlayServicesCheckerProvider;
import app.inject.ServiceFactory;
import app.inject.TermsOfUseChecker;
import app.inject.ThreeArgProvider;
import app.inn.InnRepository;
import app.inn.search.InnSearchValidator;
import app.logs.DeleteLogUseCase;
import app.logs.FeaturesLoader;
import app.logs.LogArchiveFactory;
import app.logs.SendLogFileUseCase;
import app.logs.SettingsLoader;
import app.lookup.ApiLookupUseCase;
import app.main.BadgeStateStore;
import app.main2.BatchRequestUseCase;
import app.main2.NetworkStateHolder;
import app.model.LongStateHolder;
import app.model.SessionStateHolder;
import app.network.CommonParamsInterceptor;
import app.notification.di.NotificationCenterFactory;
import app.notification.di.NotificationDispatcherFactory;
import app.notification.di.NotificationModelFactory;
import app.notification.di.NotificationProcessorFactory;
import app.notification.di.NotificationSenderFactory;
import app.notification.di.NotificationWorkerFactory;
import app.payment.CancelPayment;
import app.payment.CheckPaymentStatus;
import app.payment.FinishPayment;
import app.payment.PaymentRequest;
import app.payment.di.FieldValidator;
import app.payment.request.BankCardsUseCase;
import app.payment.request.BannerWidgetUseCase;
import app.payment.request.CachedPopupsUseCase;
import app.payment.request.CollectEmailCommandFactory;
import app.payment.request.FetchByIdsUseCase;
import app.payment.request.FetchByListUseCase;
import app.payment.request.InvalidatePolicyUseCase;
import app.payment.request.SbpBanksUseCase;
import app.payment.request.SelectTabCommandFactory;
import app.payment.request.ShowLoadingCommandFactory;
import app.payment.request.UserNotificationsUseCase;
import app.payment.request.WidgetByUrlUseCase;
import app.payment2.PaymentInteractor;
import app.policy.DeletePolicyFromServer;
import app.policy.DeletePolicyPhoto;
import app.policy.GetPolicy;
import app.policy.UploadPolicyPhoto;
import app.profile.dc.CreateDc;
import app.profile.dc.GetDc;
import app.profile.dc.UpdateDc;
import app.profile.snils.SnilsDocumentBuildUseCase;
import app.review.AdvertisingIdProvider;
import app.review.AppPreferences;
import app.review.AppPreferencesFactory;
import app.review.ContextOffersManager;
import app.review.ContextOffersManagerFactory;
import app.review.CrashReporter;
import app.review.CyriDexStore;
import app.review.CyriDexStoreFactory;
import app.review.FeatureStore;
import app.review.FeatureStoreFactory;
import app.review.ReviewManager;
import app.review.ReviewManagerFactory;
import app.review.SettingsCache;
import app.review.SettingsCacheFactory;
import app.review.SingletonFactory;
import app.review.UserRepository;
import app.session.SessionStore;
import app.session.UserDataManager;
import app.review.UserRepositoryFactory;
import app.review.WidgetRepository;
import app.review.WidgetRepositoryFactory;
import app.sts.sync.StsAddUseCase;
import app.sts.sync.TransportByIdUseCase;
import app.transport.organization.DeleteTransportInteractor;
import app.transport.organization.GetOrganizationsInteractor;
import app.transport.organization.LoadTransportInteractor;
import app.transport.organization.OrganizationTransportsInteractor;
import app.trust.TrustStoreLoader;
import app.uin.UinInfoRepository;
import app.usecase.DisableAutoPaymentUseCase;
import app.usecase.EditAutoPaymentUseCase;
import app.usecase.EnableAutoPaymentUseCase;
import app.usecase.RegistrationAutoPaymentUseCase;
import autopayment.GetAutoPaymentUseCase;
import com.google.android.gms.wallet.PaymentsClient;
import com.squareup.moshi.Moshi;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import data.lookup.IdSingleLoader;
import driverlicense.DlByIdUseCase;
import driverlicense.DlEditUseCase;
import driverlicense.DlWidgetSyncUseCase;
import features.CloseFeatureUseCase;
import feed.cta.CtaItemsRepository;
import fines.sync.NumberRegistrationCheck;
import fines.sync.PolicyItemsUseCase;
import fines.sync.StsListUseCase;
import fines.sync.TransportFineSyncUseCase;
import fines.sync.TransportPolicyStatusUseCase;
import fines.sync.WidgetSyncUseCase;
import galmelor.GalmelorPolicyRepository;
import galmelor.PolicyStatusSource;
import galmelor.dialogs.NetworkMonitor;
import insurance.policy.GalmelorPoliciesUseCase;
import insurance.policy.UserCredentialsUseCase;
import io.AddOrganizationUseCase;
import io.SearchOrganizationsUseCase;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import meldetro.data.MeldetroUserStatusRepository;
import meldetro.data.MeldetroUserStatusRepositoryImpl;
import meldetro.MeldetroStatusSubscription;
import meldetro.MeldetroUserStatusUseCase;
import meldetro.UserLocationManager;
import order.BenzuberOrderUseCase;
import passport2.PassportTaxSyncUseCase;
import passport2.PassportWidgetSyncUseCase;
import payment3.DebtPaymentUseCase;
import payment3.PrepayUrlUseCase;
import phonerequest.SendPhoneUseCase;
import policy.status.PolicyStatusUseCase;
import presenter.factory.GetProfileUseCase;
import presenter.factory.PresenterFactory;
import presenter.factory.ScreenFactory;
import presenter.factory.UpdateProfileUseCase;
import profile.documents2.AddDlAction;
import profile.documents2.AddTransportAction;
import profile.passport.PassportSubmitUseCase;
import profile.pts.data.CreatePtsUseCase;
import profile.pts.data.GetPtsUseCase;
import profile.pts.data.UpdatePtsUseCase;
import profile.transport.data.InsuranceLinkUseCase;
import profile.transport.data.PolicyUseCase;
import profile.transport.data.TransportListUseCase;
import profile.transport.data.UserDataUseCase;
import promo.PromoLoader;
import push.PushTokenSource;
import receipt.DebtRepository;
import recurring.DeleteAndReloadRecurringCardsUseCase;
import recurring.DeleteRecurringCardUseCase;
import recurring.GetRecurringCardsUseCase;
import recurring.GetSbpBanksUseCase;
import registration.AddDlUseCase;
import registration.GetTransportUseCase;
import registration.RegistrationTransportUseCase;
import registration.ResultHolder;
import registration.SaveTransportUseCase;
import registration.TransferStatusUseCase;
import remote.api.ApiSingleSource;
import app.ui.views.MeldetroSmsCodeUseCase;
import ru.syredex.android.common.notification.DeeplinkIntentRouter;
import ru.syredex.android.common.notification.NotificationChannels;
import ru.syredex.android.common.notification.NotificationHelper;
import ru.syredex.android.common.notification.NotificationSender;
import ru.syredex.android.common.notification.PushTokenSender;
import ru.syredex.android.document.GetDocumentUrlUseCase;
import ru.syredex.android.feed.FeedPromoBuilder;
import app.notifications.settings.NotificationsSettingsSource;
import ru.syredex.android.galmelor.notifications.settings.NotificationsSettingsUseCase;
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyUseCase;
import ru.syredex.android.galmelor.policy.info.DeletePolicyUseCase;
import ru.syredex.android.galmelor.policy.info.EditPolicyUseCase;
import offers.MarkOfferViewed;
import app.transport.regdata.SendRegDataInteractor;
import ru.syredex.android.prepay.PrepayInteractor;
import ru.syredex.android.prepay.usecase.PartialPaymentUseCase;
import ru.syredex.android.prepay.usecase.PayeeInfoUseCase;
import ru.syredex.android.prepay.usecase.PaymentInfoUseCase;
import ru.syredex.android.prepay.usecase.PaymentRequestUseCase;
import ru.syredex.android.prepay.usecase.PaymentSystemUseCase;
import ru.syredex.android.taxes.add.inn.AddInnUseCase;
import ru.syredex.android.taxes.add.snils.SnilsValidator;
import snils.sync.SnilsTaxSync;
import snils.sync.SnilsWidgetSync;
import stories.GetFullscreenStoriesUseCase;
import sts.sync.AddStsAndOwnerUseCase;
import sts.sync.StsUpdateUseCase;
import sts.sync.StsWithOwnersUseCase;
import taxdocs.GetVisibleTaxDocumentUseCase;
import taxes.HasUnpaidTaxesInHiddenInnsUseCase;
import taxes.TaxListRepositoryProvider;
import taxinfo.TaxInfoLoader;
import ui.stories.EmailContentLoader;
import app.feed2.SendFeedback;
import viewmodel.DocumentsViewModel;




/**
 * Holds the single AppComponent implementation and its builder. Dependencies come in two kinds
 * here: values taken from a provider field with get(), whose sharing depends on that provider, and
 * objects built with new by a private method, which are rebuilt on every call and never shared
 * between consumers.
 */
public abstract class AppComponentProvider {

    /**
     * Each call returns a separate builder. Every build() makes its own AppModule and
     * ComponentImpl, so a second component gets its own provider fields rather than reusing the
     * first one's.
     */
    public static AppComponent.Builder builder() {
        // Nothing is created here. The returned builder holds only the Context until build() runs,
        // so an abandoned builder leaves no providers or module behind.
        return new ComponentBuilderImpl();
    }

    /**
     * Every provider field is assigned once, inside initialize, during construction; no method
     * below assigns one. Accessor methods hand out provider get() results, and presenter methods
     * build a new presenter on every call.
     */
    private static final class ComponentImpl implements AppComponent {
        private final ComponentImpl self;

        /**
         * All provider fields share the raw Provider type, so every get() result is cast where it is
         * used. A cast that does not match the object the provider yields still compiles and fails
         * with ClassCastException only when that method runs, not when the component is built.
         */
        private Provider contextInstanceProvider;

        /**
         * Holds a DoubleCheck over module.provideMoshi(), so the database, HTTP client, API,
         * analytics and every factory that casts this value to Moshi share one serializer.
         */
        private Provider serializerProvider;

        /**
         * Built by AppPreferencesFactory from the context provider. Its cached value is cast to
         * AppPreferences by the database, analytics, many use cases, presenters and
         * getAppPreferences.
         */
        private Provider keyValueStorageProvider;

        /**
         * Caches the module's database, built from context, Moshi and AppPreferences on the first
         * get(). Almost every local use case casts this value to Database, so they all work on the
         * same database object.
         */
        private Provider databaseProvider;

        /**
         * Caches the SingletonFactory result. The settings repository factory and both repository
         * factories receive the provider itself; the WidgetListRepository lambda and
         * SplashPresenter cast its value to CrashReporter.
         */
        private Provider appStateProvider;

        /**
         * Built by UserRepositoryFactory from the database and app-state providers. Its value is
         * cast to UserRepository by the interceptor, the contact and settings use cases, several
         * presenters and getUserSession.
         */
        private Provider settingsRepositoryProvider;

        /**
         * Caches the module's HTTP interceptor over context and the settings repository. The HTTP
         * client lambda and splashUseCase cast it to CommonParamsInterceptor.
         */
        private Provider requestInterceptorProvider;

        /**
         * Caches FlavorProviderFactory's value. The HTTP client, the notification builder factory,
         * the registration-state factory, many presenters and getFlavorProvider read it as
         * FlavorProvider.
         */
        private Provider appInfoProvider;

        /**
         * Caches the module's OkHttpClient. apiProvider, picassoProvider and paymentApiProvider
         * are all built over this field, so once created all three work with the same client
         * object.
         */
        private Provider httpClientProvider;

        /**
         * Caches the module's API service over the shared client and Moshi. Most factories cast it
         * to FinesApi, so every use case built here talks through that one service object.
         */
        private Provider apiProvider;

        /**
         * Holds the DoubleCheck over NotificationWorkerFactory's result. getPushTokenSender casts
         * its value to PushTokenSender, and pushTokenRepository delegates to that method.
         */
        private Provider notificationHelperProvider;

        /**
         * Caches the module's Picasso over context and the shared OkHttpClient.
         * NotificationCenterFactory receives the provider, and getPicasso returns its value.
         */
        private Provider picassoProvider;

        /**
         * Holds the DoubleCheck over NotificationSenderFactory's result. The notification center
         * and processor factories receive the field, and DeepLinkPresenter casts its value to
         * DeeplinkIntentRouter.
         */
        private Provider notificationBuilderProvider;

        /**
         * Caches NotificationCenterFactory's result. Presenters, getNotificationHelper and
         * getNotificationSender all cast its value to NotificationHelper, so they share one
         * helper.
         */
        private Provider notificationsProvider;

        /**
         * Caches FeatureStoreFactory's result over the key-value storage. Its value is cast to
         * FeatureStore throughout, including by getFeatureStore.
         */
        private Provider appSettingsProvider;

        /**
         * Caches a single AnalyticsTracker built by a lambda at first get(). Every presenter that
         * takes analytics receives this object.
         */
        private Provider analyticsProvider;

        /**
         * Holds NotificationModelFactory's result over the API and analytics providers.
         */
        private Provider notificationTrackerProvider;

        /**
         * Holds PrepayPresenterFactory.of over the API, database and settings repository
         * providers. NotificationProcessorFactory.create is its only receiver, and it is not
         * wrapped with DoubleCheck.provider.
         */
        private Provider profileSyncProvider;

        /**
         * Caches module.provideRequestFactory(). Payment, fine and banner use cases,
         * getFineTabRepository and dataRepository cast its value to MemCache, so they share one
         * cache object.
         */
        private Provider stringsProvider;

        /**
         * Holds RouterFactory's result over apiProvider. Both repository factories receive this
         * same field.
         */
        private Provider finesRemoteSourceProvider;

        /**
         * Caches a single PaymentTypesModel built over the API, AppPreferences and Moshi. Both
         * repository factories, getPaymentInfoUseCase, partialFinePaymentUseCase and several
         * presenters receive it.
         */
        private Provider paymentTypesModelProvider;

        /**
         * A plain lambda, so each get() returns a new FinesOrdersSyncUseCase over the cached
         * database.
         */
        private Provider finesDaoProvider;

        /**
         * Caches ContextOffersManagerFactory's result. Its value is cast to ContextOffersManager
         * wherever it is read.
         */
        private Provider userSessionProvider;

        /**
         * Caches HistoryPresenterFactory's result. Use cases and presenters cast it to
         * FineSyncManager and so share one object.
         */
        private Provider finesRepositoryProvider;

        /**
         * Holds ShowLoadingCommandFactory's result over apiProvider, assigned within the tax
         * settings statement.
         */
        private Provider settingsApiProvider;

        /**
         * Caches WidgetRepositoryFactory's result. TaxesListPresenter and TaxDetailsPresenter cast
         * its value to WidgetRepository.
         */
        private Provider taxSettingsProvider;

        /**
         * Caches ElapsedRealtimeClockProvider's value. The taxes repository factory receives the
         * provider, and AddByUinPresenter and RenbeLixPresenter cast its value to
         * ElapsedRealtimeClock.
         */
        private Provider uinValidatorProvider;

        /**
         * Caches one UserProfileFacade. Only ContactPresenterFactory.of receives this field.
         */
        private Provider eventBusProvider;

        /**
         * Holds ContactPresenterFactory.of's result without DoubleCheck.provider. Only the taxes
         * repository factory receives it.
         */
        private Provider documentsRepositoryProvider;

        /**
         * A plain lambda, so each get() builds a new ScreenPopupsUseCase over the cached API,
         * database and Moshi.
         */
        private Provider carsRepositoryProvider;

        /**
         * Holds TaxListRepositoryProvider.of's result. The taxes repository factory receives it
         * through a typed local.
         */
        private Provider taxesDaoProvider;

        /**
         * Caches PaymentPresenterFactory's result. Use cases, presenters and getTaxesLoader cast
         * its value to TaxesLoader.
         */
        private Provider taxesRepositoryProvider;

        /**
         * Caches NotificationProcessorFactory's result. getNotificationProcessor casts it to
         * NotificationProcessor.
         */
        private Provider notificationProcessorProvider;

        /**
         * Caches the module's DownloadManager for the context. Every presenter that downloads and
         * getDownloadManager receive that one manager.
         */
        private Provider downloadManagerProvider;

        /**
         * Caches the module's Resources for the context. Presenters and several use cases cast its
         * value to Resources.
         */
        private Provider resourcesProvider;

        /**
         * Caches one WidgetListRepository. Most presenters and getWidgetListRepository receive
         * that same object.
         */
        private Provider profileRepositoryProvider;

        /**
         * Caches CyriDexStoreFactory's result. TaxesListPresenter, TaxDetailsPresenter,
         * CyriDexPresenter and getCyriDexStore share it.
         */
        private Provider feedbackStorageProvider;



        /**
         * Caches ReviewManagerFactory's result. TaxesPagerPresenter, FinesPagerPresenter,
         * FeedPresenter and ReviewBottomDialogPresenter cast it to ReviewManager.
         */
        private Provider reviewStateProvider;

        /**
         * Caches AndroidVersionProvider's value. Two use cases, the downloading presenters and
         * getAndroidVersion cast it to AndroidVersion.
         */
        private Provider fileHelperProvider;

        /**
         * Caches GooglePayHelperProvider's value. The payments client lambda,
         * partialFinePaymentUseCase, PrepayPresenter and TaxDetailsPresenter read it as
         * GooglePayHelper.
         */
        private Provider googlePayConfigProvider;

        /**
         * Caches the module's PaymentsClient. partialFinePaymentUseCase, PrepayPresenter and
         * TaxDetailsPresenter share it.
         */
        private Provider paymentsClientProvider;

        /**
         * Caches a TrustStoreLoader over Resources. NativePaymentPresenter, PaymentWebPresenter
         * and getTrustStoreLoader receive it.
         */
        private Provider cardFormatterProvider;

        /**
         * Caches SettingsCacheFactory's result. It is cast to SettingsCache by prepayModel,
         * pendingPaymentUseCase, the deep-link payment lambda and TaxesListPresenter.
         */
        private Provider paymentStateProvider;

        /**
         * Caches one MapAndPhotosRelay. getMapAndPhotosRelay and ZenneRoPresenter receive it.
         */
        private Provider zenneRoCacheProvider;

        /**
         * Caches the service built by ServiceProviderFactory over the shared client and Moshi. The
         * bank-card and auto-payment use cases and prepayModel cast it to AutoPaymentApi.
         */
        private Provider paymentApiProvider;

        /**
         * Caches ThreeArgProvider's result. splashUseCase and the adding and UIN presenters cast
         * it to TermsOfUseChecker.
         */
        private Provider registrationStateProvider;

        /**
         * The unwrapped lambda, which builds a new GalmelorPolicyRepository on each get(). No
         * method here reads this field.
         */
        private Provider galmelorRepositoryFactory;

        /**
         * The DoubleCheck over the factory above. Four use cases cast its value to
         * PolicyStatusSource, so they share one repository.
         */
        private Provider galmelorRepositoryProvider;

        /**
         * Caches one ResultHolder. AddStsPresenter, AddDlPresenter and AddZalreToBottomPresenter
         * all hold this object.
         */
        private Provider stsScanStateProvider;

        /**
         * Caches an AndroidResources over context. Six presenters cast it to AmountFormatter.
         */
        private Provider appConfigProvider;

        /**
         * Caches one LongStateHolder. PrepayPresenter, ProfilePresenter, SelectPayMethodPresenter
         * and ProfileBankCardPresenter share it.
         */
        private Provider bankCardStateProvider;

        /**
         * Caches an InnSearchValidator over context and analytics. ProfilePassportPresenter and
         * AddPassportPresenter share it.
         */
        private Provider passportScannerProvider;

        /**
         * Caches a SnilsValidator over context and analytics. AddSnilsPresenter and
         * ProfileSnilsPresenter share it.
         */
        private Provider snilsScannerProvider;

        /**
         * Caches a FieldValidator over context and analytics. The same two presenters share this
         * one.
         */
        private Provider snilsValidatorProvider;

        /**
         * Caches StorageFactory's result over the context provider. ZenneRoPresenter casts it to
         * JalbeTiaFactory.
         */
        private Provider mapHelperProvider;

        /**
         * Caches one SessionStateHolder. ProfilePresenter and PaymentWebPresenter share it.
         */
        private Provider sbpBanksProvider;

        /**
         * Caches one GetVisibleTaxDocumentUseCase. TaxesPagerPresenter and TaxesListPresenter
         * share it.
         */
        private Provider taxesStateProvider;

        /**
         * Holds CollectEmailCommandFactory's result over apiProvider, without
         * DoubleCheck.provider. The view-model lambda reads it as BannerWidgetUseCase.
         */
        private Provider galmelorNotificationsApiProvider;

        /**
         * Holds SelectTabCommandFactory's result over the API and MemCache providers. The
         * view-model lambda reads it through a local, as UserNotificationsUseCase.
         */
        private Provider galmelorNotificationsLoaderProvider;

        /**
         * Caches one BannerWidgetViewModel. FinesPagerPresenter and FinesListPresenter receive the
         * same object.
         */
        private Provider finesFilterProvider;

        /**
         * A plain lambda that builds a new FeaturesLoader on each get().
         */
        private Provider deepLinkApiProvider;

        /**
         * A plain lambda that builds a new SettingsLoader on each get(), over the cached API and
         * SettingsCache.
         */
        private Provider deepLinkPaymentProvider;

        /**
         * Caches NotificationDispatcherFactory's result. DeepLinkPresenter casts it to
         * NotificationChannels.
         */
        private Provider notificationActionHandlerProvider;

        /**
         * Caches PlayServicesCheckerProvider's value. MainFragmentPresenter casts it to
         * PlayServicesChecker.
         */
        private Provider mainScreenStateProvider;

        /**
         * Caches module.provideSessionStore(). The notification dialog presenters and
         * FeedPresenter cast it to NetworkStateHolder.
         */
        private Provider fensaZaResultProvider;

        /**
         * Caches module.provideCrashReporter(). getLaunchStateManager casts it to SessionStore.
         */
        private Provider auxiliaryProvider;

        /**
         * The unwrapped lambda that builds a new MeldetroUserStatusRepositoryImpl on each get().
         */
        private Provider carboxApiFactory;

        /**
         * The DoubleCheck over the factory above. meldetroAuthUseCase and carboxProfileUseCase
         * cast it to MeldetroUserStatusRepository, so both work on one repository.
         */
        private Provider carboxApiProvider;

        /**
         * Caches PresenterFactory's result over apiProvider. SydavanRegistrationPresenter casts it
         * to GetProfileUseCase.
         */
        private Provider sydavanAuthProvider;

        /**
         * Caches ScreenFactory's result over apiProvider. SydavanRegistrationPresenter casts it to
         * UpdateProfileUseCase.
         */
        private Provider sydavanRegistrationProvider;

        /**
         * initialize wraps the same constructor argument into contextInstanceProvider. Use-case
         * and presenter methods below pass this field directly instead of calling get() on that
         * provider.
         */
        private final Context context;

        /**
         * Only the builder calls this. The context field is set before initialize so every method
         * afterwards can read it; initialize itself takes context as a parameter and never reads
         * the field.
         */
        private ComponentImpl(AppModule module, Context context) {
            self = this;
            this.context = context;
            // initialize mostly stores providers. The lambda-based ones build nothing at this
            // point, so the database, HTTP client and API are created only when some method first
            // calls get() on them.
            initialize(module, context);
        }

        /**
         * Each private factory from here on returns a new instance per call and reads its shared
         * parts from provider fields. None may run before initialize has set those fields; the
         * constructor calls initialize before anything else, so that holds as long as nothing
         * calls them from the constructor earlier.
         */
        private CloseFeatureUseCase taxesListFeedbackUseCase() {
            // Built only for TaxesListPresenter, over the cached API.
            return new CloseFeatureUseCase((FinesApi) apiProvider.get());
        }

        private BankFromDbUseCase galmelorPolicyInfoUseCase() {
            // A database-only use case, built for GalmelorPolicyInfoPresenter.
            return new BankFromDbUseCase((Database) databaseProvider.get());
        }

        private SendCustomPopupSurveyResultUseCase sendCustomPopupSurveyResultUseCase() {
            // Built for CustomBottomDialogPresenter, over the cached API.
            return new SendCustomPopupSurveyResultUseCase((FinesApi) apiProvider.get());
        }

        /**
         * Both card use cases are built anew here, and both read paymentApiProvider, not
         * apiProvider.
         */
        private DeleteAndReloadRecurringCardsUseCase bankCardsUseCase() {
            // Called by SelectPayMethodPresenter and ProfileBankCardPresenter, so each of them
            // gets its own pair of card use cases.
            return new DeleteAndReloadRecurringCardsUseCase(bankCardsRemoteUseCase(), bankCardsAvailabilityUseCase());
        }

        /**
         * Each call also builds a new GetPaymentInfoUseCase, which in turn builds five prepay use
         * cases. ZenneRoPresenter and PartialJalbeTiaPresenter therefore each hold their own
         * set.
         */
        private PaymentDataLoader partialFinePaymentUseCase() {
            // The payments client, types model, Google Pay helper and MemCache come from cached
            // providers, so they are the same objects that PrepayPresenter and TaxDetailsPresenter
            // get.
            return new PaymentDataLoader((PaymentsClient) paymentsClientProvider.get(), (PaymentTypesModel) paymentTypesModelProvider.get(),
                    (GooglePayHelper) googlePayConfigProvider.get(), (MemCache) stringsProvider.get(), getPaymentInfoUseCase());
        }

        private SendRegDataInteractor afterRegistrationOffersUseCase() {
            // Built for AfterRegistrationPresenter, over the cached API.
            return new SendRegDataInteractor((FinesApi) apiProvider.get());
        }

        private DlWidgetSyncUseCase deleteDlUseCase() {
            // One of three DL use cases given to ProfileDlPresenter; this one also holds the
            // shared WidgetListRepository.
            return new DlWidgetSyncUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get());
        }

        private PayeeInfoUseCase prepayGalmelorUseCase() {
            // Used only as the sixth argument of getPaymentInfoUseCase.
            return new PayeeInfoUseCase((FinesApi) apiProvider.get());
        }

        private SendPhoneUseCase requestPhoneCodeUseCase() {
            // PhoneConfirmationPresenter and PhoneRequestPresenter each call this and get separate
            // instances.
            return new SendPhoneUseCase((FinesApi) apiProvider.get());
        }

        private DeleteTransportInteractor organizationLoaderUseCase() {
            // Built for ProfileOrganizationPresenter, over the API and database.
            return new DeleteTransportInteractor((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        /**
         * Five of the six arguments are new prepay use cases from this class, so one call
         * constructs six objects. Only the payment types model comes from a provider and can be
         * shared.
         */
        private GetPaymentInfoUseCase getPaymentInfoUseCase() {
            // Its callers are partialFinePaymentUseCase, paymentUseCase and getPrepayPresenter, so
            // each holds a separate payment-info chain.
            return new GetPaymentInfoUseCase(prepayDocumentsUseCase(), prepayTaxesUseCase(), prepayUinUseCase(),
                    prepayFinesUseCase(), (PaymentTypesModel) paymentTypesModelProvider.get(), prepayGalmelorUseCase());
        }

        private SendFeedback sendReviewUseCase() {
            // Built for ReviewBottomDialogPresenter, over the cached API.
            return new SendFeedback((FinesApi) apiProvider.get());
        }

        private DeletePolicyUseCase galmelorPolicyPhotoUseCase() {
            // The context field, the cached repository and the database go in. Only
            // GalmelorPolicyInfoPresenter calls this.
            return new DeletePolicyUseCase(context, (PolicyStatusSource) galmelorRepositoryProvider.get(),
                    (Database) databaseProvider.get());
        }

        /**
         * Builds its own paymentCheckUseCase, so NativePaymentPresenter, PaymentSbpPresenter,
         * PaymentGooglePresenter and PaymentWebPresenter each get a separate one.
         */
        private CheckPaymentStatus paymentStatusUseCase() {
            // The API read here and the one inside paymentCheckUseCase are the same cached
            // service.
            return new CheckPaymentStatus((FinesApi) apiProvider.get(), paymentCheckUseCase());
        }

        private MeldetroSmsCodeUseCase confirmPhoneUseCase() {
            // Built for PhoneConfirmationPresenter, over the cached API.
            return new MeldetroSmsCodeUseCase((FinesApi) apiProvider.get());
        }

        private PassportTaxSyncUseCase passportLoaderUseCase() {
            // Paired with passportUpdateUseCase in ProfilePassportPresenter; both hold the same
            // cached TaxesLoader.
            return new PassportTaxSyncUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get());
        }

        private PaymentRequestUseCase prepayUinUseCase() {
            // Used only as the third argument of getPaymentInfoUseCase.
            return new PaymentRequestUseCase((FinesApi) apiProvider.get());
        }

        private ApiLookupUseCase cyriDexReasonsUseCase() {
            // Built for CyriDexPresenter alongside cyriDexUseCase.
            return new ApiLookupUseCase((FinesApi) apiProvider.get());
        }

        private DeletePolicyPhoto policyLoaderUseCase() {
            // One of the five new use cases handed to PolicyEditingPresenter.
            return new DeletePolicyPhoto((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private GetPolicy localPolicyUseCase() {
            // A database-only read, also for PolicyEditingPresenter.
            return new GetPolicy((Database) databaseProvider.get());
        }

        private MarkOfferViewed offersUseCase() {
            // The only argument OffersPresenter receives.
            return new MarkOfferViewed((FinesApi) apiProvider.get());
        }

        private DeletePolicyFromServer policyDeleteUseCase() {
            // Another PolicyEditingPresenter use case, over the API and database.
            return new DeletePolicyFromServer((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ScreenPopupsUseCase feedItemsUseCase() {
            // Same constructor and inputs as the carsRepositoryProvider lambda, but built here and
            // reached only through feedCacheUseCase.
            return new ScreenPopupsUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (Moshi) serializerProvider.get());
        }

        private TaxFineOrderCountSource mainTaxesCountUseCase() {
            // Database-only, for MainFragmentPresenter.
            return new TaxFineOrderCountSource((Database) databaseProvider.get());
        }

        /**
         * Reads paymentApiProvider, cast to AutoPaymentApi, while most use cases read apiProvider as
         * FinesApi. Both fields are typed Provider, so swapping them still compiles; if the objects
         * differ in type, the swap shows up only as a ClassCastException when this method runs.
         */
        private DeleteRecurringCardUseCase bankCardsRemoteUseCase() {
            return new DeleteRecurringCardUseCase((AutoPaymentApi) paymentApiProvider.get());
        }

        /**
         * Builds paymentUrlUseCase and paymentWebResultUseCase anew, so they are separate from the
         * paymentUrlUseCase that PrepayPresenter gets.
         */
        private DebtPaymentUseCase prepayWebUseCase() {
            return new DebtPaymentUseCase((Database) databaseProvider.get(), paymentUrlUseCase(), paymentWebResultUseCase());
        }

        private MeldetroStatusSubscription carboxProfileUseCase() {
            // Over the cached repository, so ShowcasePresenter and ProfileMenuPresenter each get
            // their own subscription object on the same repository.
            return new MeldetroStatusSubscription((MeldetroUserStatusRepository) carboxApiProvider.get());
        }

        private SnilsTaxSync snilsLoaderUseCase() {
            // Paired with snilsUpdateUseCase in ProfileSnilsPresenter; both hold the same
            // TaxesLoader.
            return new SnilsTaxSync((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get());
        }

        private PrepayUrlUseCase paymentWebResultUseCase() {
            // Reached only through prepayWebUseCase.
            return new PrepayUrlUseCase((FinesApi) apiProvider.get());
        }

        private FinesTabUseCase localFinesUseCase() {
            // Reached only through finesListUseCase, which wraps this object.
            return new FinesTabUseCase((Database) databaseProvider.get(), (FeatureStore) appSettingsProvider.get());
        }

        private WidgetSyncUseCase transportDeleteUseCase() {
            // Takes the context field first. Only ProfileTransportPresenter uses it.
            return new WidgetSyncUseCase(context, (FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get());
        }

        /**
         * Owns a fresh userActionsUseCase. SplashPresenter receives one inside this object and
         * gets a second, separate one as its own argument.
         */
        private PromoLoader storiesUseCase() {
            return new PromoLoader((FinesApi) apiProvider.get(), userActionsUseCase());
        }

        /**
         * Wraps a newly built localFinesUseCase rather than one shared with other callers.
         */
        private FineOffersInteractor finesListUseCase() {
            // Only FinesListPresenter calls this.
            return new FineOffersInteractor(localFinesUseCase(), (ContextOffersManager) userSessionProvider.get());
        }

        /**
         * The auto-payment use cases all talk to paymentApiProvider and also take analytics; the
         * list, details, update, disable and registration ones are each built anew per presenter.
         */
        private DisableAutoPaymentUseCase autoPaymentDisableUseCase() {
            return new DisableAutoPaymentUseCase((AutoPaymentApi) paymentApiProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        private GetPtsUseCase localPtsUseCase() {
            // Database-only, for ProfilePtsPresenter.
            return new GetPtsUseCase((Database) databaseProvider.get());
        }

        private FineOrderCountSource mainFinesCountUseCase() {
            // Database and feature store, for MainFragmentPresenter.
            return new FineOrderCountSource((Database) databaseProvider.get(), (FeatureStore) appSettingsProvider.get());
        }

        private FetchByListUseCase galmelorNotificationsToggleUseCase() {
            // RestoredNotificationsPresenter, DisableNotificationsPresenter and FeedPresenter each
            // get a separate instance.
            return new FetchByListUseCase((FinesApi) apiProvider.get());
        }

        private GetRecurringCardsUseCase bankCardsAvailabilityUseCase() {
            // Called inside bankCardsUseCase and by ProfilePresenter directly, so those are two
            // separate instances over one AutoPaymentApi.
            return new GetRecurringCardsUseCase((AutoPaymentApi) paymentApiProvider.get());
        }

        private AllCountsSource mainDocumentsUseCase() {
            // Reads the cached AndroidVersion alongside the database. MainFragmentPresenter is its
            // only user.
            return new AllCountsSource((Database) databaseProvider.get(), (AndroidVersion) fileHelperProvider.get());
        }

        private EditAutoPaymentUseCase autoPaymentDetailsUseCase() {
            // Built for SettingsAutoPaymentDetailsPresenter along with the update and disable use
            // cases.
            return new EditAutoPaymentUseCase((AutoPaymentApi) paymentApiProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        private GetSbpBanksUseCase paymentUrlUseCase() {
            // PrepayPresenter and prepayWebUseCase each get their own.
            return new GetSbpBanksUseCase((FinesApi) apiProvider.get());
        }

        private TaxSubscriptionSource mainCarsCountUseCase() {
            // Database-only, for MainFragmentPresenter.
            return new TaxSubscriptionSource((Database) databaseProvider.get());
        }

        private DlEditUseCase updateDlUseCase() {
            // Also holds the shared FineSyncManager. Only ProfileDlPresenter uses it.
            return new DlEditUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (FineSyncManager) finesRepositoryProvider.get());
        }

        private StsWithOwnersUseCase localStsUseCase() {
            // Database-only, for ProfileStsPresenter.
            return new StsWithOwnersUseCase((Database) databaseProvider.get());
        }

        private SubscriptionMapSource finesSortUseCase() {
            // Database-only, for FinesListPresenter.
            return new SubscriptionMapSource((Database) databaseProvider.get());
        }

        private EditPolicyUseCase galmelorPolicyDownloadUseCase() {
            // Argument order here is context, database, API, unlike the API-first order most
            // factories here use.
            return new EditPolicyUseCase(context, (Database) databaseProvider.get(),
                    (FinesApi) apiProvider.get());
        }

        private PopupCountSource mainPoliciesCountUseCase() {
            // Database-only, for MainFragmentPresenter.
            return new PopupCountSource((Database) databaseProvider.get());
        }

        private DocumentsViewModel profileDocumentsUseCase() {
            // Database plus the cached repository, for ProfilePresenter.
            return new DocumentsViewModel((Database) databaseProvider.get(), (PolicyStatusSource) galmelorRepositoryProvider.get());
        }

        private PassportWidgetSyncUseCase passportUpdateUseCase() {
            // Holds the cached TaxesLoader and WidgetListRepository, for ProfilePassportPresenter.
            return new PassportWidgetSyncUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get());
        }

        private GetCyriDexContentUseCase cyriDexUseCase() {
            // Its build() requests the content from this shared API and applies applyIoMainSingle.
            // CyriDexPresenter gets a new instance per call.
            return new GetCyriDexContentUseCase((FinesApi) apiProvider.get());
        }

        private StsListUseCase organizationCarsUseCase() {
            // Database-only, for ProfileOrganizationPresenter.
            return new StsListUseCase((Database) databaseProvider.get());
        }

        private SnilsWidgetSync snilsUpdateUseCase() {
            // Same four inputs as passportUpdateUseCase, for ProfileSnilsPresenter.
            return new SnilsWidgetSync((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get());
        }

        private TaxInfoLoader localTaxUseCase() {
            // Database-only, for TaxDetailsPresenter.
            return new TaxInfoLoader((Database) databaseProvider.get());
        }

        private TransportInfoRepository localDocumentsUseCase() {
            // ShowcasePresenter, ProfileMenuPresenter and FeedPresenter each get a separate
            // instance.
            return new TransportInfoRepository((Database) databaseProvider.get());
        }

        private EnableAutoPaymentUseCase autoPaymentUpdateUseCase() {
            // The enable use case for SettingsAutoPaymentDetailsPresenter.
            return new EnableAutoPaymentUseCase((AutoPaymentApi) paymentApiProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        private TransportByIdUseCase addOnlyStsUseCase() {
            // Database-only, for AddOnlyStsPresenter.
            return new TransportByIdUseCase((Database) databaseProvider.get());
        }

        private TransportPolicyStatusUseCase transportListUseCase() {
            // Takes the context field, the database and the cached repository. Only
            // ProfileTransportPresenter uses it.
            return new TransportPolicyStatusUseCase(context, (Database) databaseProvider.get(), (PolicyStatusSource) galmelorRepositoryProvider.get());
        }

        private FetchByIdsUseCase galmelorNotificationsStatusUseCase() {
            // Built for ValtaDexPresenter, over the cached API.
            return new FetchByIdsUseCase((FinesApi) apiProvider.get());
        }

        private TransportListUseCase localUserUseCase() {
            // SettingsAutoPaymentRegistrationPresenter, FeedPresenter and PolicyAddingPresenter
            // each get their own.
            return new TransportListUseCase((Database) databaseProvider.get());
        }

        private FinishPayment paymentCheckUseCase() {
            // Reached only through paymentStatusUseCase.
            return new FinishPayment((FinesApi) apiProvider.get(), (MemCache) stringsProvider.get());
        }

        private DocPopupsSource taxesListLocalUseCase() {
            // Database-only, for TaxesListPresenter.
            return new DocPopupsSource((Database) databaseProvider.get());
        }

        private taxes.TaxRepository taxesListUseCase() {
            // Fully qualified because app.main.view.TaxRepository is also used in this class, so
            // neither can be imported by its simple name.
            return new taxes.TaxRepository((Database) databaseProvider.get(), (AppPreferences) keyValueStorageProvider.get());
        }

        /**
         * Built from the context field on every call. ShowcasePresenter, MeldetroProfilePresenter
         * and PhoneConfirmationPresenter each receive a separate instance over the same context.
         */
        private UserLocationManager meldetroTokenStorage() {
            return new UserLocationManager(context);
        }

        private UnshownPopupsSource taxesCountUseCase() {
            // TaxesPagerPresenter and FeedPresenter each get their own.
            return new UnshownPopupsSource((Database) databaseProvider.get());
        }

        private app.main.view.TaxRepository taxesPagerUseCase() {
            // Fully qualified for the same reason as taxes.TaxRepository. Only TaxesPagerPresenter
            // uses it.
            return new app.main.view.TaxRepository((Database) databaseProvider.get(), (TaxesLoader) taxesRepositoryProvider.get());
        }

        private PaymentSystemUseCase prepayFinesUseCase() {
            // Used only as the fourth argument of getPaymentInfoUseCase.
            return new PaymentSystemUseCase((FinesApi) apiProvider.get());
        }

        private UserNotificationsUseCase bannersUseCase() {
            // PaymentErrorPresenter, ShowcasePresenter, ProfilePresenter, FeedPresenter and
            // ZenneRoPresenter each get a separate one over the same cached API and MemCache.
            return new UserNotificationsUseCase((FinesApi) apiProvider.get(), (MemCache) stringsProvider.get());
        }

        private UpdateDc dcUpdateUseCase() {
            // Paired with localDcUseCase and dcLoaderUseCase in ProfileDcPresenter.
            return new UpdateDc((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private AddressRepository addressSuggestUseCase() {
            // The only argument AddressPresenter receives.
            return new AddressRepository((FinesApi) apiProvider.get());
        }

        private UserDataUseCase userSettingsUseCase() {
            // Over the cached settings repository. Five presenters each get their own instance.
            return new UserDataUseCase((UserRepository) settingsRepositoryProvider.get());
        }

        private PartialPaymentUseCase prepayTaxesUseCase() {
            // getPaymentInfoUseCase and PrepayPresenter each call this, so they get different
            // instances.
            return new PartialPaymentUseCase((FinesApi) apiProvider.get());
        }

        private FeatureDataLoader userActionsUseCase() {
            // Five callers, storiesUseCase among them, so one SplashPresenter call builds two of
            // these.
            return new FeatureDataLoader((FinesApi) apiProvider.get());
        }

        private UpdatePtsUseCase ptsUpdateUseCase() {
            // For ProfilePtsPresenter, over the API and database.
            return new UpdatePtsUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private PolicyStatusUseCase galmelorPoliciesUseCase() {
            // MainFragmentPresenter, ProfilePresenter and ProfileCommonDocumentPresenter each get
            // one, all over the same cached repository.
            return new PolicyStatusUseCase((PolicyStatusSource) galmelorRepositoryProvider.get());
        }

        private WidgetByUrlUseCase feedUseCase() {
            // Argument order is API, Moshi, database. Only FeedPresenter uses it.
            return new WidgetByUrlUseCase((FinesApi) apiProvider.get(), (Moshi) serializerProvider.get(),
                    (Database) databaseProvider.get());
        }

        private GetAutoPaymentUseCase autoPaymentListUseCase() {
            // PaymentSuccessPresenter and SettingsAutoPaymentPresenter each get their own.
            return new GetAutoPaymentUseCase((AutoPaymentApi) paymentApiProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        private HasUnpaidTaxesInHiddenInnsUseCase sydavanStatusUseCase() {
            // TaxesPagerPresenter and MainFragmentPresenter each get their own.
            return new HasUnpaidTaxesInHiddenInnsUseCase((FinesApi) apiProvider.get());
        }

        private StsUpdateUseCase stsUpdateUseCase() {
            // Also holds the shared FineSyncManager. Only ProfileStsPresenter uses it.
            return new StsUpdateUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get());
        }

        private BannerWidgetUseCase prepayBannersUseCase() {
            // Only PrepayPresenter receives this new instance. The view model's
            // BannerWidgetUseCase comes from galmelorNotificationsApiProvider instead.
            return new BannerWidgetUseCase((FinesApi) apiProvider.get());
        }

        // Creates the scoped and unscoped providers in dependency order.
        private void initialize(AppModule module, Context context) {
            // Order matters throughout this method. Each factory receives the current value of the
            // fields passed to it. A field assigned below its first use would be handed over as
            // null, because Java passes the reference at call time and the factory does not see
            // later assignments. contextInstanceProvider goes first because the key-value storage,
            // the database and most later factories take it.
            contextInstanceProvider = InstanceFactory.create(context);
            // The (Provider) cast gives the lambda its target type. The body runs on the first
            // get(), not here, and DoubleCheck keeps the Moshi it returns.
            serializerProvider = DoubleCheck.provider((Provider) () -> module.provideMoshi());
            // Must come before databaseProvider, whose factory takes it along with
            // serializerProvider.
            keyValueStorageProvider = DoubleCheck.provider(AppPreferencesFactory.create(contextInstanceProvider));
            // Takes the serializer and the key-value storage, both assigned on the lines above.
            databaseProvider = DoubleCheck.provider((Provider) () -> module.provideDatabase((Context) contextInstanceProvider.get(),
                    (Moshi) serializerProvider.get(), (AppPreferences) keyValueStorageProvider.get()));
            // getInstance() takes no inputs. DoubleCheck makes every reader see one CrashReporter,
            // SplashPresenter included.
            appStateProvider = DoubleCheck.provider(SingletonFactory.getInstance());
            // Needs databaseProvider and appStateProvider; appStateProvider is assigned on the
            // line above for this reason.
            settingsRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(databaseProvider, appStateProvider));
            // Needs settingsRepositoryProvider from the line above. The HTTP client factory in the
            // apiProvider statement takes this interceptor.
            requestInterceptorProvider = DoubleCheck.provider((Provider) () -> module.provideHttpInterceptor(
                    (Context) contextInstanceProvider.get(), (UserRepository) settingsRepositoryProvider.get()));
            // Placed here because the HTTP client factory in the next statement takes it.
            appInfoProvider = DoubleCheck.provider(FlavorProviderFactory.getInstance());
            // httpClientProvider is assigned on its own line, before apiProvider.
            // picassoProvider and paymentApiProvider below read it, so it must stay above both.
            httpClientProvider = DoubleCheck.provider((Provider) () -> module.provideHttpClient(
                    (CommonParamsInterceptor) requestInterceptorProvider.get(), (Database) databaseProvider.get(),
                    (Moshi) serializerProvider.get(), (FlavorProvider) appInfoProvider.get()));
            // The lambda reads the client and Moshi fields at first get(), so the API is built
            // lazily over the cached client. Nearly every later statement hands apiProvider to a
            // factory, which needs the field set at that moment.
            apiProvider = DoubleCheck.provider((Provider) () -> module.provideApiService(
                    (OkHttpClient) httpClientProvider.get(), (Moshi) serializerProvider.get()));
            // The result of PushTokenSource.create() is passed inline and not stored in a field, so nothing else
            // in this class can reach that object.
            notificationHelperProvider = DoubleCheck.provider(NotificationWorkerFactory.create(contextInstanceProvider, apiProvider,
                    settingsRepositoryProvider, (Provider) () -> new PushTokenSource(), keyValueStorageProvider));
            // Reads httpClientProvider, which was set inside the apiProvider statement above.
            picassoProvider = DoubleCheck.provider((Provider) () -> module.providePicasso((Context) contextInstanceProvider.get(),
                    (OkHttpClient) httpClientProvider.get()));
            // Its two inputs are set above. Both notification factories below receive this field.
            notificationBuilderProvider = DoubleCheck.provider(NotificationSenderFactory.create(contextInstanceProvider, appInfoProvider));
            // Needs picassoProvider and notificationBuilderProvider, both assigned just above.
            notificationsProvider = DoubleCheck.provider(NotificationCenterFactory.create(contextInstanceProvider, picassoProvider,
                    notificationBuilderProvider));
            // Must precede analyticsProvider, whose factory takes it.
            appSettingsProvider = DoubleCheck.provider(FeatureStoreFactory.create(keyValueStorageProvider));
            // This lambda reads its five fields only when get() first runs, so unlike the factory
            // calls it would see a field assigned later in this method. DoubleCheck keeps the one
            // tracker that every presenter then receives.
            analyticsProvider = DoubleCheck.provider((Provider) () -> new AnalyticsTracker((Context) contextInstanceProvider.get(),
                    (FinesApi) apiProvider.get(), (Moshi) serializerProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (FeatureStore) appSettingsProvider.get()));
            // Stored without the DoubleCheck.provider wrapper that most fields here get. It is passed only to
            // NotificationProcessorFactory.create, and nothing in this class calls get() on it.
            notificationTrackerProvider = NotificationModelFactory.create(apiProvider, analyticsProvider);
            // Same as the tracker: not wrapped with DoubleCheck.provider and passed only to NotificationProcessorFactory.create.
            profileSyncProvider = PrepayPresenterFactory.of(apiProvider, databaseProvider, settingsRepositoryProvider);
            // provideRequestFactory takes no arguments, so this line only has to precede the
            // factories and lambdas that receive stringsProvider.
            stringsProvider = DoubleCheck.provider((Provider) () -> module.provideRequestFactory());
            // Not wrapped with DoubleCheck.provider. Both the fines repository and the taxes repository
            // receive this same field, and no method here calls get() on it.
            finesRemoteSourceProvider = RouterFactory.createWithDependency(apiProvider);
            // The lambda defers construction. The field itself must be set before the two
            // repository factories below receive it.
            paymentTypesModelProvider = DoubleCheck.provider((Provider) () -> new PaymentTypesModel((FinesApi) apiProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (Moshi) serializerProvider.get()));
            // Not wrapped with DoubleCheck.provider; only HistoryPresenterFactory.createWithDependencies receives it.
            finesDaoProvider = () -> new FinesOrdersSyncUseCase((Database) databaseProvider.get());
            // Takes four fields, all assigned above. The fines and taxes repository factories both
            // receive this same field.
            userSessionProvider = DoubleCheck.provider(ContextOffersManagerFactory.create(contextInstanceProvider, keyValueStorageProvider, apiProvider,
                    serializerProvider));
            // Twelve arguments, all assigned above. It has to follow userSessionProvider,
            // appSettingsProvider and finesDaoProvider for that reason. Use-case and presenter
            // methods cast its value to FineSyncManager.
            finesRepositoryProvider = DoubleCheck.provider(HistoryPresenterFactory.createWithDependencies(contextInstanceProvider, finesRemoteSourceProvider,
                    paymentTypesModelProvider, analyticsProvider, databaseProvider, apiProvider, stringsProvider,
                    keyValueStorageProvider, finesDaoProvider, userSessionProvider, appSettingsProvider,
                    appStateProvider));
            // settingsApiProvider is assigned inside the argument list, before WidgetRepositoryFactory.create runs. It is
            // read only there.
            taxSettingsProvider = DoubleCheck.provider(WidgetRepositoryFactory.create(settingsApiProvider = ShowLoadingCommandFactory.create(apiProvider), databaseProvider,
                    serializerProvider));
            // No inputs. It only has to precede the taxes repository factory, which takes this
            // field.
            uinValidatorProvider = DoubleCheck.provider(ElapsedRealtimeClockProvider.getInstance());
            // Must precede the next statement, which hands this field to
            // ContactPresenterFactory.of.
            eventBusProvider = DoubleCheck.provider((Provider) () -> new UserProfileFacade());
            // Stored without DoubleCheck.provider. Its only reader is the taxes repository
            // factory.
            documentsRepositoryProvider = ContactPresenterFactory.of(apiProvider, databaseProvider, eventBusProvider);
            // Not wrapped, so each get() builds a new ScreenPopupsUseCase. The
            // WidgetListRepository lambda calls get() once, because DoubleCheck runs that lambda
            // only once.
            carsRepositoryProvider = () -> new ScreenPopupsUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (Moshi) serializerProvider.get());
            // The local keeps the concrete TaxListRepositoryProvider type for the PaymentPresenterFactory.createWithDependencies call, while the field holds
            // the same object as Provider. The field is not read again after this.
            TaxListRepositoryProvider taxesDaoFactory = (TaxListRepositoryProvider) (taxesDaoProvider = TaxListRepositoryProvider.of(databaseProvider,
                    keyValueStorageProvider));
            // Fifteen arguments. It must follow the tax settings, the UIN validator, the documents
            // and cars repositories and the taxes DAO. It shares finesRemoteSourceProvider with
            // the fines repository.
            taxesRepositoryProvider = DoubleCheck.provider(PaymentPresenterFactory.createWithDependencies(contextInstanceProvider, finesRemoteSourceProvider,
                    paymentTypesModelProvider, databaseProvider, apiProvider, keyValueStorageProvider,
                    userSessionProvider, taxSettingsProvider, uinValidatorProvider, documentsRepositoryProvider,
                    carsRepositoryProvider, appStateProvider, appSettingsProvider, taxesDaoFactory,
                    analyticsProvider));
            // Needs both the fines and the taxes repository, so it sits after both. Moved above
            // the taxes repository line, it would receive a null taxesRepositoryProvider.
            notificationProcessorProvider = DoubleCheck.provider(NotificationProcessorFactory.create(contextInstanceProvider, notificationsProvider,
                    notificationTrackerProvider, databaseProvider, profileSyncProvider, stringsProvider,
                    notificationBuilderProvider, finesRepositoryProvider, taxesRepositoryProvider));
            // The lambda passes only the context to the module.
            downloadManagerProvider = DoubleCheck.provider((Provider) () -> module.provideDownloadManager((Context) contextInstanceProvider.get()));
            // Must precede profileRepositoryProvider and cardFormatterProvider, which both take
            // it.
            resourcesProvider = DoubleCheck.provider((Provider) () -> module.provideResources((Context) contextInstanceProvider.get()));
            // Needs carsRepositoryProvider and resourcesProvider, both assigned above.
            profileRepositoryProvider = DoubleCheck.provider((Provider) () -> new WidgetListRepository((FinesApi) apiProvider.get(),
                    (Moshi) serializerProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (ScreenPopupsUseCase) carsRepositoryProvider.get(), (Resources) resourcesProvider.get(),
                    (Database) databaseProvider.get(), (CrashReporter) appStateProvider.get()));
            // Built from the key-value storage alone.
            feedbackStorageProvider = DoubleCheck.provider(CyriDexStoreFactory.create(keyValueStorageProvider));
            // Four inputs, all assigned above.
            reviewStateProvider = DoubleCheck.provider(ReviewManagerFactory.create(contextInstanceProvider, databaseProvider, appSettingsProvider,
                    keyValueStorageProvider));
            // No inputs, so its place only matters for the lambdas and methods that read it, and
            // those read it at call time.
            fileHelperProvider = DoubleCheck.provider(AndroidVersionProvider.getInstance());
            // No inputs. The payments client lambda on the next statement reads it when that
            // client is first built.
            googlePayConfigProvider = DoubleCheck.provider(GooglePayHelperProvider.getInstance());
            // Takes googlePayConfigProvider from the line above.
            paymentsClientProvider = DoubleCheck.provider((Provider) () -> module.provideGooglePaymentClient(
                    (Context) contextInstanceProvider.get(), (GooglePayHelper) googlePayConfigProvider.get()));
            // Reads resourcesProvider at first get(), so one TrustStoreLoader exists per
            // component.
            cardFormatterProvider = DoubleCheck.provider((Provider) () -> new TrustStoreLoader((Resources) resourcesProvider.get()));
            // Must precede deepLinkPaymentProvider, whose factory takes it. pendingPaymentUseCase
            // reads it as well.
            paymentStateProvider = DoubleCheck.provider(SettingsCacheFactory.create(keyValueStorageProvider, serializerProvider));
            // No inputs. DoubleCheck is what makes getMapAndPhotosRelay and ZenneRoPresenter share
            // one relay.
            zenneRoCacheProvider = DoubleCheck.provider((Provider) () -> new MapAndPhotosRelay());
            // Built on the same httpClientProvider field as apiProvider, but it is a separate
            // field. The bank-card and auto-payment use cases and prepayModel read this one.
            paymentApiProvider = DoubleCheck.provider(ServiceProviderFactory.create(module, httpClientProvider, serializerProvider));
            // Takes three fields, all assigned above.
            registrationStateProvider = DoubleCheck.provider(ThreeArgProvider.create(keyValueStorageProvider, appSettingsProvider,
                    appInfoProvider));
            // The unwrapped factory stays in galmelorRepositoryFactory, while every use case here
            // reads galmelorRepositoryProvider, which wraps it.
            galmelorRepositoryProvider = DoubleCheck.provider(galmelorRepositoryFactory = () -> new GalmelorPolicyRepository((FinesApi) apiProvider.get()));
            // No inputs. The three presenters that read it share this one ResultHolder.
            stsScanStateProvider = DoubleCheck.provider((Provider) () -> new ResultHolder());
            // Wraps the context. Six presenters cast the cached value to AmountFormatter.
            appConfigProvider = DoubleCheck.provider((Provider) () -> new AndroidResources((Context) contextInstanceProvider.get()));
            // No inputs. Four presenters share this one LongStateHolder.
            bankCardStateProvider = DoubleCheck.provider((Provider) () -> new LongStateHolder());
            // Reads context and analytics at first get(), so it gets the already cached tracker.
            passportScannerProvider = DoubleCheck.provider((Provider) () -> new InnSearchValidator((Context) contextInstanceProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get()));
            // Same inputs as the validator above, giving one SnilsValidator per component.
            snilsScannerProvider = DoubleCheck.provider((Provider) () -> new SnilsValidator((Context) contextInstanceProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get()));
            // Same inputs again, giving one FieldValidator per component.
            snilsValidatorProvider = DoubleCheck.provider((Provider) () -> new FieldValidator((Context) contextInstanceProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get()));
            // Takes the context provider only.
            mapHelperProvider = DoubleCheck.provider(StorageFactory.createWithDependency(contextInstanceProvider));
            // No inputs. ProfilePresenter and PaymentWebPresenter share it.
            sbpBanksProvider = DoubleCheck.provider((Provider) () -> new SessionStateHolder());
            // No inputs. DoubleCheck gives TaxesPagerPresenter and TaxesListPresenter the same
            // object.
            taxesStateProvider = DoubleCheck.provider((Provider) () -> new GetVisibleTaxDocumentUseCase());
            // Stored unwrapped. The view-model lambda below calls get() on it once, since the view
            // model itself is cached.
            galmelorNotificationsApiProvider = CollectEmailCommandFactory.create(apiProvider);
            // The local keeps the SelectTabCommandFactory type for the BannerWidgetViewModel
            // provider, and the field holds the same object.
            SelectTabCommandFactory galmelorNotificationsLoaderFactory = (SelectTabCommandFactory) (galmelorNotificationsLoaderProvider =
                    SelectTabCommandFactory.create(apiProvider, stringsProvider));
            // Needs the GALMELOR notifications API and loader, app settings, analytics and resources,
            // all assigned above. FinesPagerPresenter and FinesListPresenter both cast it to
            // BannerWidgetViewModel.
            finesFilterProvider = DoubleCheck.provider((Provider) () -> new BannerWidgetViewModel(
                    (BannerWidgetUseCase) galmelorNotificationsApiProvider.get(),
                    (UserNotificationsUseCase) galmelorNotificationsLoaderFactory.get(),
                    (FeatureStore) appSettingsProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (Resources) resourcesProvider.get()));
            // Unwrapped, so each get() builds a new FeaturesLoader. It must be set before the
            // dispatcher statement below, which receives this field.
            deepLinkApiProvider = () -> new FeaturesLoader((FinesApi) apiProvider.get(), (AppPreferences) keyValueStorageProvider.get());
            // The local holds the same provider as the field and goes to
            // NotificationDispatcherFactory.create. paymentStateProvider must already be set.
            Provider deepLinkPaymentFactory = deepLinkPaymentProvider = () -> new SettingsLoader((FinesApi) apiProvider.get(),
                    (SettingsCache) paymentStateProvider.get());
            // Needs both deep-link factories and taxesRepositoryProvider, so it comes after them.
            notificationActionHandlerProvider = DoubleCheck.provider(NotificationDispatcherFactory.create(deepLinkApiProvider, deepLinkPaymentFactory,
                    apiProvider, stringsProvider, databaseProvider, taxesRepositoryProvider));
            // No inputs. Only MainFragmentPresenter reads it.
            mainScreenStateProvider = DoubleCheck.provider(PlayServicesCheckerProvider.getInstance());
            // provideSessionStore takes no arguments. The seven readers cast the cached value to
            // NetworkStateHolder.
            fensaZaResultProvider = DoubleCheck.provider((Provider) () -> module.provideSessionStore());
            // provideCrashReporter takes no arguments. getLaunchStateManager casts its value to
            // SessionStore.
            auxiliaryProvider = DoubleCheck.provider((Provider) () -> module.provideCrashReporter());
            // Same split as the GALMELOR repository: the raw factory stays in carboxApiFactory, and
            // use cases read carboxApiProvider.
            carboxApiProvider = DoubleCheck.provider(carboxApiFactory = () -> new MeldetroUserStatusRepositoryImpl((FinesApi) apiProvider.get()));
            // Built from apiProvider alone.
            sydavanAuthProvider = DoubleCheck.provider(PresenterFactory.create(apiProvider));
            // The last assignment; nothing later in initialize takes this field.
            sydavanRegistrationProvider = DoubleCheck.provider(ScreenFactory.create(apiProvider));
        }

        private TransportFineSyncUseCase transportUpdateUseCase() {
            // Takes the context field first. Only ProfileTransportPresenter uses it.
            return new TransportFineSyncUseCase(context, (FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get());
        }

        private BenzuberOrderUseCase meldetroPhoneUseCase() {
            // ShowcasePresenter, MeldetroProfilePresenter and PhoneConfirmationPresenter each get
            // their own.
            return new BenzuberOrderUseCase((FinesApi) apiProvider.get());
        }

        private InvalidatePolicyUseCase galmelorInfoUseCase() {
            // FeedPresenter and GalmelorInfoPresenter each get their own.
            return new InvalidatePolicyUseCase((FinesApi) apiProvider.get());
        }

        private EmailUpdater appConfigUseCase() {
            // Over the API and the cached settings repository, for MainActivityPresenter.
            return new EmailUpdater((FinesApi) apiProvider.get(), (UserRepository) settingsRepositoryProvider.get());
        }

        private UserCredentialsUseCase webViewSettingsUseCase() {
            // Settings repository only, for WebViewFeaturePresenter.
            return new UserCredentialsUseCase((UserRepository) settingsRepositoryProvider.get());
        }

        private MeldetroUserStatusUseCase meldetroAuthUseCase() {
            // ShowcasePresenter and MeldetroProfilePresenter each get one, over the same cached
            // repository.
            return new MeldetroUserStatusUseCase((MeldetroUserStatusRepository) carboxApiProvider.get());
        }

        private BadgeStateStore mainTabsUseCase() {
            // AppPreferences only, for MainFragmentPresenter.
            return new BadgeStateStore((AppPreferences) keyValueStorageProvider.get());
        }

        private UserPhoneUseCase appUpdateUseCase() {
            // Same inputs as appConfigUseCase, also for MainActivityPresenter.
            return new UserPhoneUseCase((FinesApi) apiProvider.get(), (UserRepository) settingsRepositoryProvider.get());
        }

        private CreateDc dcLoaderUseCase() {
            // The create use case of ProfileDcPresenter.
            return new CreateDc((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private CtaItemsRepository paymentReceiptUseCase() {
            // PaymentSuccessPresenter and PaymentPreSuccessPresenter each get their own.
            return new CtaItemsRepository((FinesApi) apiProvider.get());
        }

        private MarkDocPopupShown taxesSortUseCase() {
            // Database-only, for TaxesListPresenter.
            return new MarkDocPopupShown((Database) databaseProvider.get());
        }

        /**
         * The ServiceFactory is created with new here rather than taken from a provider. deepLinkParser
         * makes its own, separate one.
         */
        private UploadPolicyPhoto policyUpdateUseCase() {
            // Only PolicyEditingPresenter calls this.
            return new UploadPolicyPhoto((FinesApi) apiProvider.get(), (Database) databaseProvider.get(), new ServiceFactory());
        }

        /**
         * Each of the add-DL, add-INN, add-passport, add-SNILS and DL-recognition use cases gets
         * its own documentsUpdateUseCase.
         */
        private AddDlAction addDlUseCase() {
            // FullscreenAddDlPopupPresenter and AddDlPresenter each call this.
            return new AddDlAction((FinesApi) apiProvider.get(), (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private GetTransportUseCase stsRecognitionUseCase() {
            // API and database, for AddStsPresenter.
            return new GetTransportUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private MarkScreenPopupShown taxesSumUseCase() {
            // TaxesPagerPresenter and FeedPresenter each get their own.
            return new MarkScreenPopupShown((Database) databaseProvider.get());
        }

        private TransferStatusUseCase userTransferUseCase() {
            // For UserTransferProcessPresenter, over the cached API.
            return new TransferStatusUseCase((FinesApi) apiProvider.get());
        }

        private AddInnUseCase addInnUseCase() {
            // ShowHiddenInnsPresenter and AddInnPresenter each get one, with its own
            // ProfileDocumentRepository.
            return new AddInnUseCase((FinesApi) apiProvider.get(),
                    (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private EmailContentLoader storyActionUseCase() {
            // For FullscreenStoryPresenter, over the cached API.
            return new EmailContentLoader((FinesApi) apiProvider.get());
        }

        private NetworkMonitor webViewCookiesUseCase() {
            // Context only, for WebViewFeaturePresenter.
            return new NetworkMonitor(context);
        }

        private PolicyUseCase policyAddUseCase() {
            // For PolicyAddingPresenter, over the API and database.
            return new PolicyUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private CustomPopupUseCase pagerBannerUseCase() {
            // TaxesPagerPresenter and FinesPagerPresenter each get their own.
            return new CustomPopupUseCase((FinesApi) apiProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    (Moshi) serializerProvider.get());
        }

        private UinInfoRepository uinSearchUseCase() {
            // Six inputs, three of them cached repositories. Six UIN-related presenters each call
            // this and get separate instances.
            return new UinInfoRepository(context, (FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get(), (FineSyncManager) finesRepositoryProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get());
        }

        private SaveTransportUseCase addGrzUseCase() {
            // AddZalreToBottomPresenter, AddStsPresenter and AddOnlyGrzPresenter each get their
            // own.
            return new SaveTransportUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private GetDc localDcUseCase() {
            // Database-only, for ProfileDcPresenter.
            return new GetDc((Database) databaseProvider.get());
        }

        private PaymentRequest sbpBanksUseCase() {
            // PrepayPresenter and SelectSbpBankPresenter each get their own.
            return new PaymentRequest((FinesApi) apiProvider.get());
        }

        /**
         * Builds its own stsLoaderUseCase, separate from the ones given to
         * TransportBottomMenuPresenter and AttachStsToOrganizationPresenter.
         */
        private AddOrganizationUseCase addOrganizationUseCase() {
            // Called for AddOrganizationPresenter, AddManualOrganizationPresenter and
            // GetOrganizationByCarPresenter.
            return new AddOrganizationUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(), stsLoaderUseCase());
        }

        private DlByIdUseCase getDlUseCase() {
            // Database-only, for ProfileDlPresenter.
            return new DlByIdUseCase((Database) databaseProvider.get());
        }

        /**
         * Each call also builds a new prepayModel and a new GetPaymentInfoUseCase. One
         * paymentUseCase() therefore constructs eight objects: itself, the prepay model,
         * GetPaymentInfoUseCase and its five prepay use cases.
         */
        private PaymentInteractor paymentUseCase() {
            return new PaymentInteractor(context, prepayModel(), (FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (Moshi) serializerProvider.get(), getPaymentInfoUseCase());
        }

        private AddGalmelorPolicyUseCase addGalmelorPolicyUseCase() {
            // The only use case of AddGalmelorPolicyPresenter.
            return new AddGalmelorPolicyUseCase((FinesApi) apiProvider.get());
        }

        private GetDocumentUrlUseCase documentUseCase() {
            // The only use case of DocumentPresenter.
            return new GetDocumentUrlUseCase((FinesApi) apiProvider.get());
        }

        /**
         * New on every call. PrepayPresenter and each paymentUseCase() hold different instances.
         * It is the only factory here that takes both apiProvider and paymentApiProvider.
         */
        private PrepayInteractor prepayModel() {
            return new PrepayInteractor(context, (FinesApi) apiProvider.get(),
                    (AutoPaymentApi) paymentApiProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    (SettingsCache) paymentStateProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (Database) databaseProvider.get(), (TaxesLoader) taxesRepositoryProvider.get());
        }

        private PassportSubmitUseCase addPassportUseCase() {
            // Brings its own ProfileDocumentRepository, for AddPassportPresenter.
            return new PassportSubmitUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        /**
         * Nests storiesUseCase, which nests its own userActionsUseCase. One call builds three
         * objects.
         */
        private FeedPromoBuilder feedStoriesUseCase() {
            return new FeedPromoBuilder(storiesUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        private InnRepository profileInnUseCase() {
            // Five inputs: the API, the database and three cached repositories. Only
            // ProfileInnPresenter uses it.
            return new InnRepository((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get());
        }

        private CreatePtsUseCase ptsLoaderUseCase() {
            // For ProfilePtsPresenter, over the API and database.
            return new CreatePtsUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private FinePhotosLoader zenneRoUseCase() {
            // For ZenneRoPresenter, over the API and database.
            return new FinePhotosLoader((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private DebtRepository receiptUseCase() {
            // For ReceiptPresenter, over the cached API.
            return new DebtRepository((FinesApi) apiProvider.get());
        }

        private SnilsDocumentBuildUseCase addSnilsUseCase() {
            // Brings its own ProfileDocumentRepository, for AddSnilsPresenter.
            return new SnilsDocumentBuildUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private FineLoader finePhotosUseCase() {
            // Reads the settings repository and MemCache along with the API and database. Only
            // ZenneRoPresenter uses it.
            return new FineLoader((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (UserRepository) settingsRepositoryProvider.get(), (MemCache) stringsProvider.get());
        }

        /**
         * Fourteen arguments. The install info, push token, pending payment, cache cleanup and
         * documents sync use cases are built anew on every call; the rest come from providers.
         */
        private AppStartupBuilder splashUseCase() {
            // Only SplashPresenter calls this. Argument positions matter: the nine provider values
            // and five new use cases alternate in the order shown.
            return new AppStartupBuilder((FinesApi) apiProvider.get(), (Database) databaseProvider.get(), installInfo(),
                    (UserRepository) settingsRepositoryProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    (TermsOfUseChecker) registrationStateProvider.get(), (ContextOffersManager) userSessionProvider.get(),
                    (FlavorProvider) appInfoProvider.get(), pushTokenUseCase(), pendingPaymentUseCase(), cacheCleanupUseCase(),
                    documentsSyncUseCase(), (CommonParamsInterceptor) requestInterceptorProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        private AddStsAndOwnerUseCase stsDeleteUseCase() {
            // Holds the shared FineSyncManager. Only ProfileStsPresenter uses it.
            return new AddStsAndOwnerUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get());
        }

        private PaymentInfoUseCase prepayDocumentsUseCase() {
            // Used only as the first argument of getPaymentInfoUseCase.
            return new PaymentInfoUseCase((FinesApi) apiProvider.get());
        }

        private RegistrationAutoPaymentUseCase autoPaymentRegistrationUseCase() {
            // For SettingsAutoPaymentRegistrationPresenter, over paymentApiProvider and analytics.
            return new RegistrationAutoPaymentUseCase((AutoPaymentApi) paymentApiProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        private StsAddUseCase addStsUseCase() {
            // Holds both the FineSyncManager and the WidgetListRepository. Only AddStsPresenter
            // uses it.
            return new StsAddUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get());
        }

        private GetFullscreenStoriesUseCase storiesListUseCase() {
            // MainFragmentPresenter and FullscreenStoriesPresenter each get their own.
            return new GetFullscreenStoriesUseCase((FinesApi) apiProvider.get());
        }

        private AddDlUseCase dlRecognitionUseCase() {
            // Reads resources as well and brings its own ProfileDocumentRepository, for
            // AddDlPresenter.
            return new AddDlUseCase((FinesApi) apiProvider.get(), (Resources) resourcesProvider.get(),
                    (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private AddTransportAction addCarUseCase() {
            // For AddStsPresenter, over the API and database.
            return new AddTransportAction((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ApiSingleSource hiddenInnsUseCase() {
            // For ShowHiddenInnsPresenter, over the cached API.
            return new ApiSingleSource((FinesApi) apiProvider.get());
        }

        private RegistrationTransportUseCase stsCheckUseCase() {
            // Argument order is API, database, resources. Only AddStsPresenter uses it.
            return new RegistrationTransportUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (Resources) resourcesProvider.get());
        }

        private AdvertisingIdProvider installInfo() {
            // Context only. It fills the install-info slot of splashUseCase.
            return new AdvertisingIdProvider(context);
        }

        private InsuranceLinkUseCase policyInfoUseCase() {
            // PolicyEditingPresenter, FinesPagerPresenter and PolicyAddingPresenter each get their
            // own.
            return new InsuranceLinkUseCase((FinesApi) apiProvider.get());
        }

        private IdSingleLoader stsReminderUseCase() {
            // For AddZalreToBottomPresenter, over the cached API.
            return new IdSingleLoader((FinesApi) apiProvider.get());
        }

        private AppUpdateHelper appLaunchUseCase() {
            // Context, AppPreferences and the feature store, for MainActivityPresenter.
            return new AppUpdateHelper(context, (AppPreferences) keyValueStorageProvider.get(), (FeatureStore) appSettingsProvider.get());
        }

        private GalmelorPoliciesUseCase transportFinesUseCase() {
            // For ProfileTransportPresenter, over the API and database.
            return new GalmelorPoliciesUseCase((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private BankCardsUseCase restoreCarUseCase() {
            // SelviVanPresenter and GalmelorInfoPresenter each get their own.
            return new BankCardsUseCase((FinesApi) apiProvider.get());
        }

        private sts.sync.StsRepository stsLoaderUseCase() {
            // Fully qualified because sts.StsRepository is also used here. Three callers each get
            // a separate instance.
            return new sts.sync.StsRepository((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ContactFormUseCase mainBannersUseCase() {
            // Three cached inputs, for MainFragmentPresenter.
            return new ContactFormUseCase((FinesApi) apiProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        private SbpBanksUseCase miviVexUseCase() {
            // For MiviVexPresenter, over the cached API.
            return new SbpBanksUseCase((FinesApi) apiProvider.get());
        }

        private CancelPayment paymentCreateUseCase() {
            // Shares the cached MemCache. NativePaymentPresenter and PrepayPresenter each get
            // their own instance.
            return new CancelPayment((FinesApi) apiProvider.get(), (MemCache) stringsProvider.get());
        }

        private NotificationsSettingsSource galmelorNotificationSettingsUseCase() {
            // For NotificationsSettingsPresenter, together with notificationSettingsUseCase.
            return new NotificationsSettingsSource((FinesApi) apiProvider.get());
        }

        private EmailChangeUseCase emailUseCase() {
            // PaymentSuccessPresenter, CollectEmailPresenter, ContactFormPresenter and
            // SettingsNotificationPresenter each get one.
            return new EmailChangeUseCase((FinesApi) apiProvider.get(), (UserRepository) settingsRepositoryProvider.get());
        }

        private NumberRegistrationCheck transportLocalUseCase() {
            // ProfileTransportPresenter, ProfileDlPresenter and ProfileStsPresenter each get their
            // own.
            return new NumberRegistrationCheck((Database) databaseProvider.get());
        }

        /**
         * Not shared: every caller gets a new instance over the same API and database.
         */
        private ProfileDocumentRepository documentsUpdateUseCase() {
            return new ProfileDocumentRepository((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private NotificationsSettingsUseCase notificationSettingsUseCase() {
            // For NotificationsSettingsPresenter, over the cached API.
            return new NotificationsSettingsUseCase((FinesApi) apiProvider.get());
        }

        private ConnectivityChecker cacheCleanupUseCase() {
            // Context, AndroidVersion and the database. It fills the cache-cleanup slot of
            // splashUseCase.
            return new ConnectivityChecker(context, (AndroidVersion) fileHelperProvider.get(), (Database) databaseProvider.get());
        }

        private LoadTransportInteractor organizationByCarUseCase() {
            // For GetOrganizationByCarPresenter, over the API and database.
            return new LoadTransportInteractor((FinesApi) apiProvider.get(), (Database) databaseProvider.get());
        }

        private PhoneChangeUseCase userContactsUseCase() {
            // ContactFormPresenter and SettingsNotificationPresenter each get their own.
            return new PhoneChangeUseCase((FinesApi) apiProvider.get(), (UserRepository) settingsRepositoryProvider.get());
        }

        /**
         * Builds its own feedItemsUseCase.
         */
        private CachedPopupsUseCase feedCacheUseCase() {
            // Only FeedPresenter calls this.
            return new CachedPopupsUseCase((Database) databaseProvider.get(), feedItemsUseCase());
        }

        private OrganizationTransportsInteractor localOrganizationUseCase() {
            // Database-only, for ProfileOrganizationPresenter.
            return new OrganizationTransportsInteractor((Database) databaseProvider.get());
        }

        private BatchRequestUseCase feedGalmelorUseCase() {
            // For FeedPresenter, over the cached API.
            return new BatchRequestUseCase((FinesApi) apiProvider.get());
        }

        private sts.StsRepository carModelsUseCase() {
            // Fully qualified to keep it apart from sts.sync.StsRepository. Only
            // ChooseModelPresenter uses it.
            return new sts.StsRepository((FinesApi) apiProvider.get());
        }

        private PolicyItemsUseCase transportCarsUseCase() {
            // Database-only, for ProfileTransportPresenter.
            return new PolicyItemsUseCase((Database) databaseProvider.get());
        }

        private SearchOrganizationsUseCase organizationSuggestUseCase() {
            // For AddOrganizationPresenter, over the cached API.
            return new SearchOrganizationsUseCase((FinesApi) apiProvider.get());
        }

        private DeleteLogUseCase deepLinkStorageUseCase() {
            // Database-only, for MainActivityPresenter.
            return new DeleteLogUseCase((Database) databaseProvider.get());
        }

        private GetOrganizationsInteractor organizationsListUseCase() {
            // Database-only, for AttachStsToOrganizationPresenter.
            return new GetOrganizationsInteractor((Database) databaseProvider.get());
        }

        private CommunalSender communalThanksUseCase() {
            // For CommunalThanksPresenter, over the cached API.
            return new CommunalSender((FinesApi) apiProvider.get());
        }

        /**
         * Each presenter method returns a new presenter per call, with fresh use cases from the
         * private factories. Only arguments read from provider fields can be shared between
         * presenters.
         */
        @Override
        public OffersPresenter getOffersPresenter() {
            // Its single argument is a new MarkOfferViewed over the cached API.
            return new OffersPresenter(offersUseCase());
        }

        @Override
        public PaymentSuccessPresenter getPaymentSuccessPresenter() {
            // paymentUseCase() here brings its own prepay model and payment-info chain, separate
            // from the ones in any other payment presenter.
            return new PaymentSuccessPresenter((Resources) resourcesProvider.get(), paymentUseCase(),
                    (AnalyticsTracker) analyticsProvider.get(), userSettingsUseCase(), emailUseCase(), autoPaymentListUseCase(),
                    paymentReceiptUseCase(), (FeatureStore) appSettingsProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get());
        }

        @Override
        public MeldetroPresenter getMeldetroPresenter() {
            // Takes no arguments, so this call passes nothing from the component.
            return new MeldetroPresenter();
        }

        @Override
        public ValtaDexPresenter getValtaDexPresenter() {
            // Shares the cached NetworkStateHolder and tracker with the other dialog presenters;
            // only the FetchByIdsUseCase is new.
            return new ValtaDexPresenter(galmelorNotificationsStatusUseCase(),
                    (NetworkStateHolder) fensaZaResultProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public TaxesPagerPresenter getTaxesPagerPresenter() {
            // Fourteen arguments. taxesCountUseCase and taxesSumUseCase are built again,
            // separately, for FeedPresenter, while the GetVisibleTaxDocumentUseCase is the same
            // one TaxesListPresenter gets.
            return new TaxesPagerPresenter(context, (AmountFormatter) appConfigProvider.get(),
                    (FeatureStore) appSettingsProvider.get(), (FlavorProvider) appInfoProvider.get(), taxesPagerUseCase(),
                    (AnalyticsTracker) analyticsProvider.get(), (WidgetListRepository) profileRepositoryProvider.get(), pagerBannerUseCase(),
                    sydavanStatusUseCase(), taxesCountUseCase(), taxesSumUseCase(), (GetVisibleTaxDocumentUseCase) taxesStateProvider.get(),
                    (ReviewManager) reviewStateProvider.get(), (Moshi) serializerProvider.get());
        }

        @Override
        public PaymentErrorPresenter getPaymentErrorPresenter() {
            // The banners use case is new, but it reads the same MemCache as the payment use
            // cases.
            return new PaymentErrorPresenter(context, (AnalyticsTracker) analyticsProvider.get(), bannersUseCase(),
                    (FeatureStore) appSettingsProvider.get());
        }

        /**
         * Reads the same provider that the presenters here use, so callers get whatever that
         * provider yields to them too.
         */
        @Override
        public WidgetListRepository getWidgetListRepository() {
            return (WidgetListRepository) profileRepositoryProvider.get();
        }

        @Override
        public RegistrationPresenter getRegistrationPresenter() {
            // userActionsUseCase is new per presenter; the helper, preferences and flavor values
            // are cached.
            return new RegistrationPresenter((FeatureStore) appSettingsProvider.get(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (FlavorProvider) appInfoProvider.get(), userActionsUseCase(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public FinesRegistrationPresenter getFinesRegistrationPresenter() {
            // Two cached values only; no use case is built.
            return new FinesRegistrationPresenter((AnalyticsTracker) analyticsProvider.get(), (FlavorProvider) appInfoProvider.get());
        }

        @Override
        public CommunalThanksPresenter getCommunalThanksPresenter() {
            // CommunalSender is new; the WidgetListRepository is the cached one.
            return new CommunalThanksPresenter(communalThanksUseCase(), (WidgetListRepository) profileRepositoryProvider.get());
        }

        @Override
        public ShowPolicyPresenter getShowPolicyPresenter() {
            // Receives the context field rather than a provider value, plus the cached
            // DownloadManager and AndroidVersion.
            return new ShowPolicyPresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    (DownloadManager) downloadManagerProvider.get(), (AndroidVersion) fileHelperProvider.get());
        }

        @Override
        public ru.syredex.android.fines.filter.FilterFinesDialogPresenter filterFinesDialogPresenter() {
            // The FilterFineRepository is created inline over the cached AppPreferences and Moshi.
            // Both classes are fully qualified because they are not imported.
            return new ru.syredex.android.fines.filter.FilterFinesDialogPresenter(context,
                    new ru.syredex.android.fines.filter.FilterFineRepository((AppPreferences) keyValueStorageProvider.get(),
                            (Moshi) serializerProvider.get()),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public AndroidVersion getAndroidVersion() {
            // The same cached object that mainDocumentsUseCase and cacheCleanupUseCase receive.
            return (AndroidVersion) fileHelperProvider.get();
        }

        @Override
        public AddTaxDocsPresenter getAddTaxDocsPresenter() {
            // Eight arguments; all except the context field and the new NotificationModel are
            // provider values.
            return new AddTaxDocsPresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    (TermsOfUseChecker) registrationStateProvider.get(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (FlavorProvider) appInfoProvider.get());
        }

        @Override
        public SettingsAutoPaymentRegistrationPresenter getSettingsAutoPaymentRegistrationPresenter() {
            // localUserUseCase reads the database; autoPaymentRegistrationUseCase reads
            // paymentApiProvider.
            return new SettingsAutoPaymentRegistrationPresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    localUserUseCase(), autoPaymentRegistrationUseCase());
        }

        @Override
        public AddGalmelorPolicyPresenter getAddGalmelorPolicyPresenter() {
            // Resources, analytics and a new add-policy use case.
            return new AddGalmelorPolicyPresenter((Resources) resourcesProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    addGalmelorPolicyUseCase());
        }

        @Override
        public TrustedWebViewPresenter getTrustedWebViewPresenter() {
            // Five arguments; only the NotificationModel is new.
            return new TrustedWebViewPresenter((DownloadManager) downloadManagerProvider.get(),
                    (AndroidVersion) fileHelperProvider.get(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public CommunalPresenter getCommunalPresenter() {
            // Resources and analytics only, both cached.
            return new CommunalPresenter((Resources) resourcesProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public PrepayPresenter getPrepayPresenter() {
            // prepayTaxesUseCase() is built here and again inside getPaymentInfoUseCase(), so the
            // presenter and its GetPaymentInfoUseCase hold two different instances. prepayModel()
            // is also separate from any paymentUseCase() chain.
            return new PrepayPresenter(context, prepayModel(), getNotificationModel(),
                    (PaymentsClient) paymentsClientProvider.get(),
                    (NotificationHelper) notificationsProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (GooglePayHelper) googlePayConfigProvider.get(), paymentUrlUseCase(), sbpBanksUseCase(),
                    (LongStateHolder) bankCardStateProvider.get(), paymentCreateUseCase(), prepayBannersUseCase(),
                    getPaymentInfoUseCase(), prepayTaxesUseCase());
        }

        @Override
        public FlavorProvider getFlavorProvider() {
            // The cached flavor object the HTTP client factory also received.
            return (FlavorProvider) appInfoProvider.get();
        }

        @Override
        public ShowcasePresenter getShowcasePresenter() {
            // Ten arguments. meldetroAuthUseCase and carboxProfileUseCase are separate objects but
            // both read carboxApiProvider, so they work on one repository.
            return new ShowcasePresenter(context, (AnalyticsTracker) analyticsProvider.get(), bannersUseCase(),
                    localDocumentsUseCase(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(), meldetroAuthUseCase(),
                    meldetroPhoneUseCase(), carboxProfileUseCase(), meldetroTokenStorage());
        }

        @Override
        public SettingsAutoPaymentDetailsPresenter getSettingsAutoPaymentDetailsPresenter() {
            // The three auto-payment use cases are separate instances over one AutoPaymentApi and
            // tracker.
            return new SettingsAutoPaymentDetailsPresenter(context, autoPaymentDetailsUseCase(),
                    autoPaymentUpdateUseCase(), autoPaymentDisableUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public PolicyEditingPresenter getPolicyEditingPresenter() {
            // All five use cases are new per call.
            return new PolicyEditingPresenter(context, policyLoaderUseCase(), policyUpdateUseCase(),
                    localPolicyUseCase(), (AnalyticsTracker) analyticsProvider.get(), policyInfoUseCase(),
                    policyDeleteUseCase());
        }

        @Override
        public ProfilePtsPresenter getProfilePtsPresenter() {
            // Local read, create and update use cases, each new.
            return new ProfilePtsPresenter(localPtsUseCase(), ptsLoaderUseCase(), ptsUpdateUseCase());
        }

        @Override
        public MapAndPhotosRelay getMapAndPhotosRelay() {
            // The relay ZenneRoPresenter also receives.
            return (MapAndPhotosRelay) zenneRoCacheProvider.get();
        }

        @Override
        public ProfilePassportPresenter getProfilePassportPresenter() {
            // Also takes the Database directly, besides the two passport use cases that hold it
            // too.
            return new ProfilePassportPresenter(passportLoaderUseCase(), passportUpdateUseCase(),
                    (AnalyticsTracker) analyticsProvider.get(), (Database) databaseProvider.get(),
                    (InnSearchValidator) passportScannerProvider.get());
        }

        @Override
        public AddressPresenter getAddressPresenter() {
            // Only a new address suggestion use case.
            return new AddressPresenter(addressSuggestUseCase());
        }

        @Override
        public AddZalreToBottomPresenter getAddZalreToBottomPresenter() {
            // Shares the ResultHolder with AddStsPresenter and AddDlPresenter; the two use cases
            // are new.
            return new AddZalreToBottomPresenter(context, (ResultHolder) stsScanStateProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (AppPreferences) keyValueStorageProvider.get(), addGrzUseCase(),
                    stsReminderUseCase());
        }

        @Override
        public SydavanLandingPresenter getSydavanLandingPresenter() {
            // Resources and analytics only.
            return new SydavanLandingPresenter((Resources) resourcesProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public LogArchiveFactory getLogArchiveFactory() {
            // New per call, built over the context field, the database and the settings
            // repository.
            return new LogArchiveFactory(context, (Database) databaseProvider.get(), (UserRepository) settingsRepositoryProvider.get());
        }

        @Override
        public AddSnilsPresenter getAddSnilsPresenter() {
            // Both validators are the cached objects ProfileSnilsPresenter also gets.
            return new AddSnilsPresenter((AnalyticsTracker) analyticsProvider.get(), addSnilsUseCase(),
                    (SnilsValidator) snilsScannerProvider.get(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (TermsOfUseChecker) registrationStateProvider.get(), (TaxesLoader) taxesRepositoryProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (FieldValidator) snilsValidatorProvider.get());
        }

        @Override
        public UserNotificationsPresenter getUserNotificationsPresenter() {
            // Download manager, AndroidVersion and analytics, all cached.
            return new UserNotificationsPresenter((DownloadManager) downloadManagerProvider.get(),
                    (AndroidVersion) fileHelperProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ConfirmBigSumPaymentPresenter getConfirmBigSumPaymentPresenter() {
            // Context field and analytics.
            return new ConfirmBigSumPaymentPresenter(context, (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public CollectEmailPresenter getCollectEmailPresenter() {
            // emailUseCase is new; resources and analytics are cached.
            return new CollectEmailPresenter((Resources) resourcesProvider.get(), emailUseCase(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public PayPolicyPresenter getPayPolicyPresenter() {
            // Analytics only.
            return new PayPolicyPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public RestoredNotificationsPresenter getRestoredNotificationsPresenter() {
            // Same NetworkStateHolder and tracker as DisableNotificationsPresenter; its
            // FetchByListUseCase is its own.
            return new RestoredNotificationsPresenter(galmelorNotificationsToggleUseCase(),
                    (NetworkStateHolder) fensaZaResultProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public NativePaymentPresenter getNativePaymentPresenter() {
            // paymentUseCase() builds eight objects and paymentStatusUseCase() two more, plus the
            // new CancelPayment.
            return new NativePaymentPresenter(context, paymentUseCase(), (Database) databaseProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (TrustStoreLoader) cardFormatterProvider.get(), paymentStatusUseCase(),
                    paymentCreateUseCase());
        }

        @Override
        public CustomBottomDialogPresenter getCustomBottomDialogPresenter() {
            // Context field, analytics and a new survey use case.
            return new CustomBottomDialogPresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    sendCustomPopupSurveyResultUseCase());
        }

        @Override
        public PrepayWebPresenter getPrepayWebPresenter() {
            // prepayWebUseCase brings its own GetSbpBanksUseCase and PrepayUrlUseCase.
            return new PrepayWebPresenter(context, getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), prepayWebUseCase());
        }

        @Override
        public ProfileMenuPresenter getProfileMenuPresenter() {
            // Eight arguments; three of them are new use cases.
            return new ProfileMenuPresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (FlavorProvider) appInfoProvider.get(), userSettingsUseCase(), localDocumentsUseCase(),
                    carboxProfileUseCase());
        }

        @Override
        public TaxesLoader getTaxesLoader() {
            // The cached taxes repository many presenters also hold.
            return (TaxesLoader) taxesRepositoryProvider.get();
        }

        @Override
        public AddGrzPresenter getAddGrzPresenter() {
            // Four cached values; no use case is built.
            return new AddGrzPresenter((Resources) resourcesProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (AmountFormatter) appConfigProvider.get());
        }

        @Override
        public PaymentSbpPresenter getPaymentSbpPresenter() {
            // Takes no paymentUseCase(), only the status chain.
            return new PaymentSbpPresenter((AnalyticsTracker) analyticsProvider.get(), (TaxesLoader) taxesRepositoryProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get(),
                    paymentStatusUseCase());
        }

        @Override
        public ReceiptPresenter getReceiptPresenter() {
            // receiptUseCase is new; the rest are cached.
            return new ReceiptPresenter(context, receiptUseCase(), (FeatureStore) appSettingsProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (AndroidVersion) fileHelperProvider.get(),
                    (DownloadManager) downloadManagerProvider.get());
        }

        @Override
        public FineDeletePresenter getFineDeletePresenter() {
            // Both delete use cases are created inline over the same cached Database.
            return new FineDeletePresenter(new DeleteFineUseCase((Database) databaseProvider.get()),
                    new DeleteOrderUseCase((Database) databaseProvider.get()), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ProfileOrganizationPresenter getProfileOrganizationPresenter() {
            // Three new organization use cases plus the cached feature store and analytics.
            return new ProfileOrganizationPresenter(context, organizationLoaderUseCase(), localOrganizationUseCase(),
                    organizationCarsUseCase(), (FeatureStore) appSettingsProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public MainFragmentPresenter getMainFragmentPresenter() {
            // The fines, cars, taxes and policies counts and the main documents use case are built
            // anew per call and read databaseProvider; sydavanStatusUseCase reads apiProvider
            // instead.
            return new MainFragmentPresenter(context, mainTabsUseCase(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (ContextOffersManager) userSessionProvider.get(),
                    (FeatureStore) appSettingsProvider.get(), (FlavorProvider) appInfoProvider.get(),
                    (PlayServicesChecker) mainScreenStateProvider.get(), mainFinesCountUseCase(), mainCarsCountUseCase(),
                    mainTaxesCountUseCase(), mainDocumentsUseCase(), mainPoliciesCountUseCase(), sydavanStatusUseCase(),
                    (WidgetListRepository) profileRepositoryProvider.get(), galmelorPoliciesUseCase(), mainBannersUseCase(),
                    storiesListUseCase());
        }

        @Override
        public MiviVexPresenter getMiviVexPresenter() {
            // MiviVexPresenter also gets the shared FineSyncManager, unlike most dialog
            // presenters.
            return new MiviVexPresenter(miviVexUseCase(), (NetworkStateHolder) fensaZaResultProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public DocumentPresenter getDocumentPresenter() {
            // A new document URL use case and the tracker.
            return new DocumentPresenter(documentUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public AddStsPresenter getAddStsPresenter() {
            // Twelve arguments; addCarUseCase, stsCheckUseCase, addGrzUseCase, addStsUseCase and
            // stsRecognitionUseCase are the five new ones.
            return new AddStsPresenter((Resources) resourcesProvider.get(), context, (AnalyticsTracker) analyticsProvider.get(),
                    addCarUseCase(), stsCheckUseCase(), addGrzUseCase(), (FeatureStore) appSettingsProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get(),
                    (ResultHolder) stsScanStateProvider.get(), addStsUseCase(), stsRecognitionUseCase());
        }

        @Override
        public FinesPagerPresenter getFinesPagerPresenter() {
            // finesLoader() gives this presenter its own loader. finesFilterProvider is the same
            // field FinesListPresenter reads.
            return new FinesPagerPresenter(context, getFineTabRepository(), (AnalyticsTracker) analyticsProvider.get(),
                    (FeatureStore) appSettingsProvider.get(), (UserRepository) settingsRepositoryProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), policyInfoUseCase(), pagerBannerUseCase(),
                    (FineSyncManager) finesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get(),
                    (ReviewManager) reviewStateProvider.get(), (FlavorProvider) appInfoProvider.get(),
                    (BannerWidgetViewModel) finesFilterProvider.get());
        }

        @Override
        public ContactFormPresenter getContactFormPresenter() {
            // Reads the UserRepository directly and also through emailUseCase and
            // userContactsUseCase, which receive the same cached repository.
            return new ContactFormPresenter((Resources) resourcesProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (FlavorProvider) appInfoProvider.get(), (UserRepository) settingsRepositoryProvider.get(), emailUseCase(),
                    userContactsUseCase(), (WidgetListRepository) profileRepositoryProvider.get());
        }

        @Override
        public FullscreenAddDlPopupPresenter getFullscreenAddDlPopupPresenter() {
            // addDlUseCase is new and brings its own ProfileDocumentRepository.
            return new FullscreenAddDlPopupPresenter((AnalyticsTracker) analyticsProvider.get(), addDlUseCase(),
                    (FineSyncManager) finesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get());
        }

        @Override
        public AddPassportPresenter getAddPassportPresenter() {
            // Nine arguments; addPassportUseCase and the NotificationModel are the new ones.
            return new AddPassportPresenter(context, (InnSearchValidator) passportScannerProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (TaxesLoader) taxesRepositoryProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (TermsOfUseChecker) registrationStateProvider.get(), addPassportUseCase());
        }

        /**
         * New per call, unlike notifications(), which returns the provider value directly.
         */
        @Override
        public NotificationSender getNotificationSender() {
            return new NotificationSender(
                    (NotificationHelper) notificationsProvider.get(),
                    (UserRepository) settingsRepositoryProvider.get());
        }

        @Override
        public MeldetroProfilePresenter getMeldetroProfilePresenter() {
            // Shares the carboxApiProvider repository with ShowcasePresenter through
            // meldetroAuthUseCase.
            return new MeldetroProfilePresenter(context, meldetroAuthUseCase(), meldetroTokenStorage(),
                    (DownloadManager) downloadManagerProvider.get(), (AndroidVersion) fileHelperProvider.get(),
                    meldetroPhoneUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public FinesPreloadPresenter getFinesPreloadPresenter() {
            // getFineTabRepository gives it a separate fine-tab repository.
            return new FinesPreloadPresenter((AnalyticsTracker) analyticsProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), getFineTabRepository());
        }

        @Override
        public NativePaymentInfoPresenter getNativePaymentInfoPresenter() {
            // No arguments.
            return new NativePaymentInfoPresenter();
        }

        @Override
        public ContextOffersManager getContextOffersManager() {
            // The object both repository factories received.
            return (ContextOffersManager) userSessionProvider.get();
        }

        @Override
        public AddOnlyStsPresenter getAddOnlyStsPresenter() {
            // addOnlyStsUseCase and the NotificationModel are new.
            return new AddOnlyStsPresenter((NotificationHelper) notificationsProvider.get(),
                    getNotificationModel(), (AnalyticsTracker) analyticsProvider.get(), addOnlyStsUseCase());
        }

        @Override
        public NotificationHelper getNotificationHelper() {
            // The same cached helper getNotificationSender wraps.
            return (NotificationHelper) notificationsProvider.get();
        }

        @Override
        public FullscreenStoriesPresenter getFullscreenStoriesPresenter() {
            // A new stories use case and the tracker.
            return new FullscreenStoriesPresenter(storiesListUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        public ProfileRepository documentsSyncUseCase() {
            // New per call; splashUseCase, DeepLinkPresenter and UserTransferProcessPresenter each
            // get their own ProfileRepository.
            return new ProfileRepository((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (UserRepository) settingsRepositoryProvider.get());
        }

        @Override
        public SelviVanPresenter getSelviVanPresenter() {
            // restoreCarUseCase is new; the state holder and tracker are cached.
            return new SelviVanPresenter(restoreCarUseCase(), (NetworkStateHolder) fensaZaResultProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public GalmelorPolicyInfoPresenter getGalmelorPolicyInfoPresenter() {
            // Three new use cases; the photo one also reads galmelorRepositoryProvider.
            return new GalmelorPolicyInfoPresenter(context, (AnalyticsTracker) analyticsProvider.get(), galmelorPolicyInfoUseCase(),
                    galmelorPolicyPhotoUseCase(), galmelorPolicyDownloadUseCase());
        }

        @Override
        public SettingsAutoPaymentPresenter getSettingsAutoPaymentPresenter() {
            // A new list use case over paymentApiProvider.
            return new SettingsAutoPaymentPresenter(context, autoPaymentListUseCase(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public AfterRegistrationPresenter getAfterRegistrationPresenter() {
            // A new SendRegDataInteractor only.
            return new AfterRegistrationPresenter(afterRegistrationOffersUseCase());
        }

        @Override
        public AddPolicyFormCarPresenter getAddPolicyFormCarPresenter() {
            // No arguments.
            return new AddPolicyFormCarPresenter();
        }

        @Override
        public AnalyticsTracker getAnalyticsTracker() {
            // The one tracker every presenter receives.
            return (AnalyticsTracker) analyticsProvider.get();
        }

        @Override
        public TaxesWelcomeTabPresenter getTaxesWelcomeTabPresenter() {
            // Analytics only.
            return new TaxesWelcomeTabPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        /**
         * Returns the stored field, not contextInstanceProvider.get().
         */
        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public AddOrganizationPresenter getAddOrganizationPresenter() {
            // addOrganizationUseCase brings its own sts.sync.StsRepository.
            return new AddOrganizationPresenter((Resources) resourcesProvider.get(), organizationSuggestUseCase(),
                    addOrganizationUseCase(), (FineSyncManager) finesRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public FullscreenWebViewPresenter getFullscreenWebViewPresenter() {
            // Download manager and AndroidVersion only.
            return new FullscreenWebViewPresenter((DownloadManager) downloadManagerProvider.get(),
                    (AndroidVersion) fileHelperProvider.get());
        }

        @Override
        public GalmelorInfoPresenter getGalmelorInfoPresenter() {
            // Two new use cases, plus the cached state holder, FineSyncManager and tracker.
            return new GalmelorInfoPresenter(galmelorInfoUseCase(), restoreCarUseCase(),
                    (NetworkStateHolder) fensaZaResultProvider.get(), (FineSyncManager) finesRepositoryProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public GalmelorPhotoPresenter getGalmelorPhotoPresenter() {
            // The context field plus two cached values.
            return new GalmelorPhotoPresenter(context, (DownloadManager) downloadManagerProvider.get(),
                    (AndroidVersion) fileHelperProvider.get());
        }

        public FeaturesLoader pushTokenUseCase() {
            // Same type and inputs as the deepLinkApiProvider lambda, but a separate object;
            // splashUseCase calls this.
            return new FeaturesLoader((FinesApi) apiProvider.get(), (AppPreferences) keyValueStorageProvider.get());
        }

        @Override
        public AddByUinPresenter getAddByUinPresenter() {
            // Six arguments, in the same order RenbeLixPresenter takes them.
            return new AddByUinPresenter(context, uinSearchUseCase(), (TermsOfUseChecker) registrationStateProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (ElapsedRealtimeClock) uinValidatorProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public ShowHiddenInnsPresenter getShowHiddenInnsPresenter() {
            // addInnUseCase and hiddenInnsUseCase are new.
            return new ShowHiddenInnsPresenter((Resources) resourcesProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get(), addInnUseCase(), (WidgetListRepository) profileRepositoryProvider.get(),
                    hiddenInnsUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ProfileInnPresenter getProfileInnPresenter() {
            // A new InnRepository and the tracker.
            return new ProfileInnPresenter(profileInnUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public TaxesPresenter getTaxesPresenter() {
            // No arguments.
            return new TaxesPresenter();
        }

        @Override
        public PaymentPreSuccessPresenter getPaymentPreSuccessPresenter() {
            // paymentUseCase() brings its own eight-object chain.
            return new PaymentPreSuccessPresenter((Resources) resourcesProvider.get(), paymentUseCase(),
                    (AnalyticsTracker) analyticsProvider.get(), paymentReceiptUseCase(),
                    (WidgetListRepository) profileRepositoryProvider.get());
        }

        @Override
        public ChooseModelPresenter getChooseModelPresenter() {
            // A new sts.StsRepository only.
            return new ChooseModelPresenter(carModelsUseCase());
        }

        /**
         * Reads paymentStateProvider, the same field the deep-link payment factory was built from.
         */
        public SettingsLoader pendingPaymentUseCase() {
            return new SettingsLoader((FinesApi) apiProvider.get(), (SettingsCache) paymentStateProvider.get());
        }

        @Override
        public MainActivityPresenter getMainActivityPresenter() {
            // Ten arguments; appLaunchUseCase, deepLinkStorageUseCase, appConfigUseCase and
            // appUpdateUseCase are new.
            return new MainActivityPresenter(context, (AnalyticsTracker) analyticsProvider.get(), appLaunchUseCase(),
                    (FeatureStore) appSettingsProvider.get(), (FlavorProvider) appInfoProvider.get(), deepLinkStorageUseCase(),
                    (AppPreferences) keyValueStorageProvider.get(), (PaymentTypesModel) paymentTypesModelProvider.get(),
                    appConfigUseCase(), appUpdateUseCase());
        }

        @Override
        public SendLogFileUseCase getSendLogFileUseCase() {
            // New parser per call, with its own ServiceFactory created with new rather than taken from a
            // provider.
            return new SendLogFileUseCase((FinesApi) apiProvider.get(), new ServiceFactory());
        }

        @Override
        public DisableNotificationsPresenter getDisableNotificationsPresenter() {
            // A new FetchByListUseCase, separate from RestoredNotificationsPresenter's.
            return new DisableNotificationsPresenter(galmelorNotificationsToggleUseCase(),
                    (NetworkStateHolder) fensaZaResultProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public SoltaZoPresenter getSoltaZoPresenter() {
            // Context field and analytics.
            return new SoltaZoPresenter(context, (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public PaymentGooglePresenter getPaymentGooglePresenter() {
            // Builds both the payment chain and the status chain per call.
            return new PaymentGooglePresenter(paymentUseCase(), (AnalyticsTracker) analyticsProvider.get(),
                    (TaxesLoader) taxesRepositoryProvider.get(), (FineSyncManager) finesRepositoryProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), paymentStatusUseCase());
        }

        @Override
        public ProfilePresenter getProfilePresenter() {
            // Eleven arguments. It shares the LongStateHolder with the payment presenters and the
            // SessionStateHolder with PaymentWebPresenter.
            return new ProfilePresenter((WidgetListRepository) profileRepositoryProvider.get(), context,
                    (FeatureStore) appSettingsProvider.get(), profileDocumentsUseCase(), galmelorPoliciesUseCase(),
                    (AnalyticsTracker) analyticsProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    bankCardsAvailabilityUseCase(), (LongStateHolder) bankCardStateProvider.get(),
                    (SessionStateHolder) sbpBanksProvider.get(), bannersUseCase());
        }

        @Override
        public CyriDexStore getCyriDexStore() {
            // The store TaxesListPresenter and CyriDexPresenter also hold.
            return (CyriDexStore) feedbackStorageProvider.get();
        }

        @Override
        public AddManualOrganizationPresenter getAddManualOrganizationPresenter() {
            // A new addOrganizationUseCase and the tracker.
            return new AddManualOrganizationPresenter(addOrganizationUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public PhoneConfirmationPresenter getPhoneConfirmationPresenter() {
            // Four new use cases, including its own UserLocationManager.
            return new PhoneConfirmationPresenter(context, confirmPhoneUseCase(), requestPhoneCodeUseCase(),
                    meldetroPhoneUseCase(), meldetroTokenStorage(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public SoltaZoInfoPresenter getSoltaZoInfoPresenter() {
            // No arguments.
            return new SoltaZoInfoPresenter();
        }

        @Override
        public FullscreenStoryPresenter getFullscreenStoryPresenter() {
            // storyActionUseCase is new; the rest are cached.
            return new FullscreenStoryPresenter((AnalyticsTracker) analyticsProvider.get(), storyActionUseCase(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (Resources) resourcesProvider.get());
        }

        @Override
        public AddingPresenter getAddingPresenter() {
            // userActionsUseCase and the NotificationModel are new.
            return new AddingPresenter((NotificationHelper) notificationsProvider.get(),
                    getNotificationModel(), (FeatureStore) appSettingsProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    userActionsUseCase());
        }

        @Override
        public AppPreferences getAppPreferences() {
            // The cached AppPreferences used throughout.
            return (AppPreferences) keyValueStorageProvider.get();
        }

        @Override
        public MemCache dataRepository() {
            // The cached MemCache the payment and fine use cases also hold.
            return (MemCache) stringsProvider.get();
        }

        @Override
        public SettingsUserTransferPresenter getSettingsUserTransferPresenter() {
            // A new userSettingsUseCase plus cached values.
            return new SettingsUserTransferPresenter(context, userSettingsUseCase(),
                    (AppPreferences) keyValueStorageProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ChooseCarDialogPresenter getChooseCarDialogPresenter() {
            // Analytics and resources only.
            return new ChooseCarDialogPresenter((AnalyticsTracker) analyticsProvider.get(), (Resources) resourcesProvider.get());
        }

        @Override
        public FeatureStore getFeatureStore() {
            // The cached FeatureStore used throughout.
            return (FeatureStore) appSettingsProvider.get();
        }

        @Override
        public WelcomePresenter getWelcomePresenter() {
            // Context field plus four cached values.
            return new WelcomePresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (FlavorProvider) appInfoProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public PrepayContainerPresenter getPrepayContainerPresenter() {
            // Feature store only.
            return new PrepayContainerPresenter((FeatureStore) appSettingsProvider.get());
        }

        @Override
        public HelpPresenter getHelpPresenter() {
            // Context field plus four cached values.
            return new HelpPresenter(context, (UserRepository) settingsRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), (FlavorProvider) appInfoProvider.get());
        }

        @Override
        public InfoPresenter getInfoPresenter() {
            // Analytics and resources only.
            return new InfoPresenter((AnalyticsTracker) analyticsProvider.get(), (Resources) resourcesProvider.get());
        }

        @Override
        public FeedPresenter getFeedPresenter() {
            // Twenty-four arguments. finesLoader, feedCacheUseCase with its own feed items, and
            // feedStoriesUseCase with its own stories chain are all built per call.
            return new FeedPresenter(context, (WidgetListRepository) profileRepositoryProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), getFineTabRepository(), (Database) databaseProvider.get(),
                    (Moshi) serializerProvider.get(), feedUseCase(), localUserUseCase(),
                    galmelorNotificationsToggleUseCase(), taxesCountUseCase(), taxesSumUseCase(),
                    (AnalyticsTracker) analyticsProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    (NetworkStateHolder) fensaZaResultProvider.get(), (FeatureStore) appSettingsProvider.get(), feedCacheUseCase(),
                    (ReviewManager) reviewStateProvider.get(), (FlavorProvider) appInfoProvider.get(), galmelorInfoUseCase(),
                    localDocumentsUseCase(), bannersUseCase(), feedStoriesUseCase(), feedGalmelorUseCase());
        }

        @Override
        public PushTokenSender getPushTokenSender() {
            // Casts the NotificationWorkerFactory result to PushTokenSender; DoubleCheck returns
            // the same object on every call.
            return (PushTokenSender) notificationHelperProvider.get();
        }

        @Override
        public SettingsNotificationPresenter getSettingsNotificationPresenter() {
            // Three new contact and settings use cases.
            return new SettingsNotificationPresenter(context, userSettingsUseCase(), userContactsUseCase(),
                    emailUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public AboutTaxStatusPresenter getAboutTaxStatusPresenter() {
            // Context field, analytics and the feature store.
            return new AboutTaxStatusPresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        /**
         * New per call. FeedPresenter, FinesPagerPresenter, FinesListPresenter and
         * FinesPreloadPresenter each own a separate loader.
         */
        @Override
        public FineTabRepository getFineTabRepository() {
            return new FineTabRepository(context, (Database) databaseProvider.get(), (FinesApi) apiProvider.get(),
                    (MemCache) stringsProvider.get(), (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public PartialJalbeTiaPresenter getPartialJalbeTiaPresenter() {
            // partialFinePaymentUseCase brings a full GetPaymentInfoUseCase chain.
            return new PartialJalbeTiaPresenter(partialFinePaymentUseCase());
        }

        @Override
        public SelectPayMethodPresenter getSelectPayMethodPresenter() {
            // bankCardsUseCase is new; the LongStateHolder is shared.
            return new SelectPayMethodPresenter(context, bankCardsUseCase(), (LongStateHolder) bankCardStateProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public Database getDatabase() {
            // The cached database most use cases hold.
            return (Database) databaseProvider.get();
        }

        @Override
        public Moshi getSerializer() {
            // The cached Moshi.
            return (Moshi) serializerProvider.get();
        }

        @Override
        public WebViewAfterRegistrationPresenter getWebViewAfterRegistrationPresenter() {
            // No arguments.
            return new WebViewAfterRegistrationPresenter();
        }

        @Override
        public NotificationsSettingsPresenter getNotificationsSettingsPresenter() {
            // Two new notification settings use cases.
            return new NotificationsSettingsPresenter((Resources) resourcesProvider.get(),
                    notificationSettingsUseCase(), galmelorNotificationSettingsUseCase());
        }

        @Override
        public RenbeLixFindPresenter getRenbeLixFindPresenter() {
            // A new UinInfoRepository per call.
            return new RenbeLixFindPresenter(context, uinSearchUseCase(), (AnalyticsTracker) analyticsProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        /**
         * New per call. Presenters that call it each get their own NotificationModel, while they
         * share what notificationsProvider yields.
         */
        @Override
        public NotificationModel getNotificationModel() {
            return new NotificationModel((FinesApi) apiProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public MoveToPaidTaxPresenter getMoveToPaidTaxPresenter() {
            // Takes the API and database directly, with the context field last.
            return new MoveToPaidTaxPresenter((FinesApi) apiProvider.get(), (Database) databaseProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (TaxesLoader) taxesRepositoryProvider.get(), context);
        }

        @Override
        public PaymentWebPresenter getPaymentWebPresenter() {
            // Twelve arguments; both the payment chain and the status chain are built per call.
            return new PaymentWebPresenter((Resources) resourcesProvider.get(), paymentUseCase(),
                    (AnalyticsTracker) analyticsProvider.get(), (TaxesLoader) taxesRepositoryProvider.get(),
                    (FineSyncManager) finesRepositoryProvider.get(), (WidgetListRepository) profileRepositoryProvider.get(),
                    (DownloadManager) downloadManagerProvider.get(), (SessionStateHolder) sbpBanksProvider.get(),
                    (TrustStoreLoader) cardFormatterProvider.get(), paymentStatusUseCase(), (AndroidVersion) fileHelperProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public SimplePopupPresenter getSimplePopupPresenter() {
            // Analytics only.
            return new SimplePopupPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ProfileTransportPresenter getProfileTransportPresenter() {
            // Ten arguments; six of them are new use cases.
            return new ProfileTransportPresenter(context, transportListUseCase(), transportDeleteUseCase(),
                    transportUpdateUseCase(), transportCarsUseCase(), transportFinesUseCase(),
                    (FeatureStore) appSettingsProvider.get(), (AnalyticsTracker) analyticsProvider.get(), transportLocalUseCase(),
                    (WidgetListRepository) profileRepositoryProvider.get());
        }

        @Override
        public WebViewBeforeRegistrationPresenter getWebViewBeforeRegistrationPresenter() {
            // Flavor provider only.
            return new WebViewBeforeRegistrationPresenter((FlavorProvider) appInfoProvider.get());
        }

        @Override
        public ErrorDialogPresenter getErrorDialogPresenter() {
            // Analytics only.
            return new ErrorDialogPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public RenbeLixQrScanPresenter getRenbeLixQrScanPresenter() {
            // A new UinInfoRepository and the tracker.
            return new RenbeLixQrScanPresenter(uinSearchUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public AddInnPresenter getAddInnPresenter() {
            // addInnUseCase and the NotificationModel are new.
            return new AddInnPresenter(context, addInnUseCase(), (TaxesLoader) taxesRepositoryProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get(), getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (TermsOfUseChecker) registrationStateProvider.get());
        }

        @Override
        public ProfileDcPresenter getProfileDcPresenter() {
            // Three new DC use cases.
            return new ProfileDcPresenter(localDcUseCase(), dcUpdateUseCase(), dcLoaderUseCase());
        }

        @Override
        public TransportBottomMenuPresenter getTransportBottomMenuPresenter() {
            // A new sts.sync.StsRepository only.
            return new TransportBottomMenuPresenter(stsLoaderUseCase());
        }

        @Override
        public SydavanRegistrationPresenter getSydavanRegistrationPresenter() {
            // Both Sydavan providers are cached, so every presenter built here shares them.
            return new SydavanRegistrationPresenter((Resources) resourcesProvider.get(),
                    (GetProfileUseCase) sydavanAuthProvider.get(), (UpdateProfileUseCase) sydavanRegistrationProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public SelectSbpBankPresenter getSelectSbpBankPresenter() {
            // sbpBanksUseCase is new.
            return new SelectSbpBankPresenter((AnalyticsTracker) analyticsProvider.get(), sbpBanksUseCase(),
                    (AppPreferences) keyValueStorageProvider.get());
        }

        @Override
        public UserTransferPresenter getUserTransferPresenter() {
            // Resources only.
            return new UserTransferPresenter((Resources) resourcesProvider.get());
        }

        @Override
        public ZenneRoPresenter getZenneRoPresenter() {
            // partialFinePaymentUseCase() brings a full GetPaymentInfoUseCase chain.
            // zenneRoCacheProvider is the same field that zenneRoCache() returns.
            return new ZenneRoPresenter(context,
                    (NotificationHelper) notificationsProvider.get(), getNotificationModel(),
                    zenneRoUseCase(), partialFinePaymentUseCase(), finePhotosUseCase(),
                    (FeatureStore) appSettingsProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (JalbeTiaFactory) mapHelperProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    (MapAndPhotosRelay) zenneRoCacheProvider.get(), bannersUseCase());
        }

        @Override
        public DeepLinkPresenter getDeepLinkPresenter() {
            // Reads the notification builder as DeeplinkIntentRouter and the dispatcher as
            // NotificationChannels; documentsSyncUseCase is new.
            return new DeepLinkPresenter(context, (AmountFormatter) appConfigProvider.get(),
                    (UserRepository) settingsRepositoryProvider.get(), (FinesApi) apiProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (FlavorProvider) appInfoProvider.get(),
                    (DeeplinkIntentRouter) notificationBuilderProvider.get(),
                    documentsSyncUseCase(),
                    (NotificationChannels) notificationActionHandlerProvider.get());
        }

        @Override
        public ReviewBottomDialogPresenter getReviewBottomDialogPresenter() {
            // sendReviewUseCase is new; the ReviewManager is shared.
            return new ReviewBottomDialogPresenter(sendReviewUseCase(), (AnalyticsTracker) analyticsProvider.get(),
                    (Resources) resourcesProvider.get(), (ReviewManager) reviewStateProvider.get());
        }

        @Override
        public InvalidatePolicyPresenter getInvalidatePolicyPresenter() {
            // Analytics only.
            return new InvalidatePolicyPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ProfileCommonDocumentPresenter getProfileCommonDocumentPresenter() {
            // galmelorPoliciesUseCase and the NotificationModel are new.
            return new ProfileCommonDocumentPresenter(getNotificationModel(),
                    (NotificationHelper) notificationsProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), galmelorPoliciesUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ProfileDlPresenter getProfileDlPresenter() {
            // Four new use cases and the feature store.
            return new ProfileDlPresenter(getDlUseCase(), updateDlUseCase(), deleteDlUseCase(),
                    transportLocalUseCase(), (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public GalmelorWidgetSettingsPresenter getGalmelorWidgetSettingsPresenter() {
            // No arguments.
            return new GalmelorWidgetSettingsPresenter();
        }

        @Override
        public AddCarOrPolicyPresenter getAddCarOrPolicyPresenter() {
            // Analytics only.
            return new AddCarOrPolicyPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public MapPresenter getMapPresenter() {
            // Analytics only.
            return new MapPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public AddDlPresenter getAddDlPresenter() {
            // Ten arguments; addDlUseCase and dlRecognitionUseCase each carry their own
            // ProfileDocumentRepository.
            return new AddDlPresenter(context, (Resources) resourcesProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (FeatureStore) appSettingsProvider.get(), (FineSyncManager) finesRepositoryProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), addDlUseCase(), (ResultHolder) stsScanStateProvider.get(),
                    dlRecognitionUseCase(), userActionsUseCase());
        }

        @Override
        public PhoneRequestPresenter getPhoneRequestPresenter() {
            // A new requestPhoneCodeUseCase and the tracker.
            return new PhoneRequestPresenter(requestPhoneCodeUseCase(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public TaxesListPresenter getTaxesListPresenter() {
            // Fifteen arguments; taxesListUseCase, taxesListLocalUseCase, taxesSortUseCase and
            // taxesListFeedbackUseCase are new.
            return new TaxesListPresenter(taxesListUseCase(), (AnalyticsTracker) analyticsProvider.get(),
                    (PaymentTypesModel) paymentTypesModelProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (ContextOffersManager) userSessionProvider.get(), (TaxesLoader) taxesRepositoryProvider.get(), taxesListLocalUseCase(),
                    taxesSortUseCase(), (GetVisibleTaxDocumentUseCase) taxesStateProvider.get(), taxesListFeedbackUseCase(),
                    (CyriDexStore) feedbackStorageProvider.get(), (WidgetRepository) taxSettingsProvider.get(),
                    (Moshi) serializerProvider.get(), (SettingsCache) paymentStateProvider.get(),
                    (AmountFormatter) appConfigProvider.get());
        }

        @Override
        public ProfileSnilsPresenter getProfileSnilsPresenter() {
            // Shares both SNILS validators with AddSnilsPresenter.
            return new ProfileSnilsPresenter(context, (Database) databaseProvider.get(),
                    (SnilsValidator) snilsScannerProvider.get(),
                    (FieldValidator) snilsValidatorProvider.get(), snilsUpdateUseCase(), snilsLoaderUseCase(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public FinesListPresenter getFinesListPresenter() {
            // Twelve arguments; the view model is the one FinesPagerPresenter holds.
            return new FinesListPresenter(context, (Resources) resourcesProvider.get(), getFineTabRepository(),
                    (PaymentTypesModel) paymentTypesModelProvider.get(), (FineSyncManager) finesRepositoryProvider.get(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (FeatureStore) appSettingsProvider.get(), (AppPreferences) keyValueStorageProvider.get(), finesSortUseCase(),
                    finesListUseCase(), (BannerWidgetViewModel) finesFilterProvider.get());
        }

        @Override
        public SplashPresenter getSplashPresenter() {
            // splashUseCase() and storiesUseCase() each nest their own use cases, and
            // userActionsUseCase() adds one more, so this presenter holds two separate
            // userActionsUseCase instances.
            return new SplashPresenter(context, splashUseCase(), userSettingsUseCase(),
                    (FeatureStore) appSettingsProvider.get(), (AppPreferences) keyValueStorageProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (FlavorProvider) appInfoProvider.get(), (CrashReporter) appStateProvider.get(),
                    storiesUseCase(), userActionsUseCase(), (AmountFormatter) appConfigProvider.get());
        }

        @Override
        public com.squareup.picasso.Picasso getPicasso() {
            // Fully qualified because Picasso is not imported; it returns the cached instance
            // built over the shared client.
            return (com.squareup.picasso.Picasso) picassoProvider.get();
        }

        @Override
        public SydavanSignInPresenter getSydavanSignInPresenter() {
            // Analytics only.
            return new SydavanSignInPresenter((AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public UserTransferProcessPresenter getUserTransferProcessPresenter() {
            // userTransferUseCase and documentsSyncUseCase are new.
            return new UserTransferProcessPresenter(context, (AnalyticsTracker) analyticsProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), userTransferUseCase(), documentsSyncUseCase(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (FineSyncManager) finesRepositoryProvider.get());
        }

        @Override
        public ProfileStsPresenter getProfileStsPresenter() {
            // Four new sts use cases plus cached values.
            return new ProfileStsPresenter(context, localStsUseCase(), stsUpdateUseCase(), stsDeleteUseCase(),
                    (WidgetListRepository) profileRepositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (FeatureStore) appSettingsProvider.get(), transportLocalUseCase());
        }

        @Override
        public CyriDexPresenter getCyriDexPresenter() {
            // Two new CyriDex use cases over the cached API.
            return new CyriDexPresenter((Resources) resourcesProvider.get(),
                    (CyriDexStore) feedbackStorageProvider.get(), (AnalyticsTracker) analyticsProvider.get(), cyriDexUseCase(),
                    cyriDexReasonsUseCase());
        }

        @Override
        public RegistrationByUinPresenter getRegistrationByUinPresenter() {
            // A new UinInfoRepository per call.
            return new RegistrationByUinPresenter(context, uinSearchUseCase(), (TermsOfUseChecker) registrationStateProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public TrustStoreLoader getTrustStoreLoader() {
            // The loader the payment presenters also hold.
            return (TrustStoreLoader) cardFormatterProvider.get();
        }

        @Override
        public DownloadManager getDownloadManager() {
            // The cached DownloadManager.
            return (DownloadManager) downloadManagerProvider.get();
        }

        @Override
        public RenbeLixPagerPresenter getRenbeLixPagerPresenter() {
            // No arguments.
            return new RenbeLixPagerPresenter();
        }

        @Override
        public MeldetroOrderPresenter getMeldetroOrderPresenter() {
            // Three cached values.
            return new MeldetroOrderPresenter((DownloadManager) downloadManagerProvider.get(),
                    (AndroidVersion) fileHelperProvider.get(), (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public WebViewFeaturePresenter getWebViewFeaturePresenter() {
            // webViewCookiesUseCase and webViewSettingsUseCase are new.
            return new WebViewFeaturePresenter(webViewCookiesUseCase(), webViewSettingsUseCase(),
                    (DownloadManager) downloadManagerProvider.get(), (AndroidVersion) fileHelperProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public TaxDetailsPresenter getTaxDetailsPresenter() {
            // Thirteen arguments; only localTaxUseCase is new.
            return new TaxDetailsPresenter((Database) databaseProvider.get(), (AnalyticsTracker) analyticsProvider.get(),
                    (FinesApi) apiProvider.get(), (PaymentTypesModel) paymentTypesModelProvider.get(),
                    (PaymentsClient) paymentsClientProvider.get(), (FeatureStore) appSettingsProvider.get(),
                    (GooglePayHelper) googlePayConfigProvider.get(), (TaxesLoader) taxesRepositoryProvider.get(),
                    (AppPreferences) keyValueStorageProvider.get(), localTaxUseCase(), (CyriDexStore) feedbackStorageProvider.get(),
                    (WidgetRepository) taxSettingsProvider.get(), (AmountFormatter) appConfigProvider.get());
        }

        @Override
        public ProfileBottomAddingPresenter getProfileBottomAddingPresenter() {
            // Context field plus two cached values.
            return new ProfileBottomAddingPresenter(context, (FeatureStore) appSettingsProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public UserDataManager getUserDataManager() {
            // New per call over the cached UserRepository, unlike getUserSession, which returns
            // the repository itself.
            return new UserDataManager((UserRepository) settingsRepositoryProvider.get());
        }

        @Override
        public UserRepository getUserSession() {
            // The cached settings repository.
            return (UserRepository) settingsRepositoryProvider.get();
        }

        @Override
        public SessionStore getLaunchStateManager() {
            // The cached value of auxiliaryProvider.
            return (SessionStore) auxiliaryProvider.get();
        }

        @Override
        public PushTokenSender pushTokenRepository() {
            // Delegates to getPushTokenSender, so both return the same cached object.
            return getPushTokenSender();
        }

        @Override
        public NotificationProcessor getNotificationProcessor() {
            // The cached processor built from both repository providers.
            return (NotificationProcessor) notificationProcessorProvider.get();
        }

        @Override
        public RenbeLixPresenter getRenbeLixPresenter() {
            // The same six arguments, in the same order, as AddByUinPresenter.
            return new RenbeLixPresenter<>(context, uinSearchUseCase(), (TermsOfUseChecker) registrationStateProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get(), (ElapsedRealtimeClock) uinValidatorProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public PayByOrderPresenter<PayByOrderView> getPayByOrderPresenter() {
            // The first four UIN presenter arguments, without the clock and feature store.
            return new PayByOrderPresenter<>(context, uinSearchUseCase(), (TermsOfUseChecker) registrationStateProvider.get(),
                    (AnalyticsTracker) analyticsProvider.get());
        }

        @Override
        public ProfileBankCardPresenter getProfileBankCardPresenter() {
            // bankCardsUseCase is new; the LongStateHolder is shared.
            return new ProfileBankCardPresenter(bankCardsUseCase(), (LongStateHolder) bankCardStateProvider.get(),
                    (FeatureStore) appSettingsProvider.get());
        }

        @Override
        public PolicyAddingPresenter getPolicyAddingPresenter() {
            // Three new use cases.
            return new PolicyAddingPresenter(context, (AnalyticsTracker) analyticsProvider.get(), policyAddUseCase(),
                    localUserUseCase(), policyInfoUseCase());
        }

        @Override
        public AttachStsToOrganizationPresenter getAttachStsToOrganizationPresenter() {
            // Two new use cases.
            return new AttachStsToOrganizationPresenter(organizationsListUseCase(), stsLoaderUseCase());
        }

        @Override
        public AddOnlyGrzPresenter getAddOnlyGrzPresenter() {
            // A new addGrzUseCase and the FineSyncManager.
            return new AddOnlyGrzPresenter(addGrzUseCase(), (FineSyncManager) finesRepositoryProvider.get());
        }

        @Override
        public GetOrganizationByCarPresenter getGetOrganizationByCarPresenter() {
            // addOrganizationUseCase and organizationByCarUseCase are new.
            return new GetOrganizationByCarPresenter(addOrganizationUseCase(), organizationByCarUseCase(),
                    (AnalyticsTracker) analyticsProvider.get());
        }
    }

    /**
     * Collects the Context before build(); application(...) has to be called first.
     */
    private static final class ComponentBuilderImpl implements AppComponent.Builder {
        /**
         * Null until application(...) stores a value; build() checks it before creating anything.
         */
        private Context context;

        @Override
        public ComponentBuilderImpl application(Context context) {
            // The argument passes through Preconditions.checkNotNull before it is stored. Returning this lets the
            // calls chain.
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public AppComponent build() {
            // Receives the stored context and Context.class before any object is created. If
            // application(...) was never called, the stored value is still null at this point.
            Preconditions.checkBuilderRequirement(context, Context.class);
            // A new AppModule per build. The component does not keep it in a field; it is only
            // passed to the factories inside initialize.
            return new ComponentImpl(new AppModule(), context);
        }
    }
}
