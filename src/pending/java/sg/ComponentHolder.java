package sg;

import app.fines.b2_2;
import app.fines.h1_2;
import app.fines.k2_2;
import app.fines.m1_2;
import app.fines.q1_2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;

import app.notification.di.b0_2;
import app.notification.di.p0_2;

import app.feed2.s_2;
import app.feed2.u_2;
import app.feed2.w_2;
import app.feed2.x_2;

import e9.t_2;

import app.fines.load.e1_2;
import app.fines.load.f1_2;
import app.fines.load.g1_2;
import app.fines.load.q0_2;

import registration.r0_2;
import registration.y0_2;

import app.model.g0_2;
import app.model.h0_2;

import app.inject.i0_2;
import app.inject.j0_2;
import app.inject.k0_2;
import app.inject.v_2;
import app.inject.y_2;
import app.inject.z_2;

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
import ru.syredex.android.uin.find.RenbeLixFindPresenter;
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter;
import ru.syredex.android.uin.qr.RenbeLixQrScanPresenter;
import ru.syredex.android.uin.registration.RegistrationByUinPresenter;
import ru.syredex.android.webview.WebViewFeaturePresenter;

import app.review.a0_2;
import app.review.c0_2;
import app.review.m0_2;
import app.review.n0_2;
import app.review.s0_2;

import app.fines2.d0_2;

import app.connectivity.e0_2;

/**
 * Holds the single AppComponent implementation and its builder. Dependencies come in two kinds
 * here: values taken from a provider field with get(), whose sharing depends on that provider, and
 * objects built with new by a private method, which are rebuilt on every call and never shared
 * between consumers.
 */
public abstract class ComponentHolder {

    /**
     * Each call returns a separate builder. Every build() makes its own AppModule and
     * ComponentImpl, so a second component gets its own provider fields rather than reusing the
     * first one's.
     */
    public static AppComponent.Builder builder() {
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
         * All provider fields share the raw ec.a_2 type, so every get() result is cast where it is
         * used. A cast that does not match the object the provider yields still compiles and fails
         * with ClassCastException only when that method runs, not when the component is built.
         */
        private ec.a_2 contextInstanceProvider;

        private ec.a_2 serializerProvider;

        private ec.a_2 keyValueStorageProvider;

        private ec.a_2 databaseProvider;

        private ec.a_2 appStateProvider;

        private ec.a_2 settingsRepositoryProvider;

        private ec.a_2 requestInterceptorProvider;

        private ec.a_2 appInfoProvider;

        private ec.a_2 httpClientProvider;

        private ec.a_2 apiProvider;

        private ec.a_2 notificationHelperProvider;

        private ec.a_2 picassoProvider;

        private ec.a_2 notificationBuilderProvider;

        private ec.a_2 notificationsProvider;

        private ec.a_2 appSettingsProvider;

        private ec.a_2 analyticsProvider;

        private ec.a_2 notificationTrackerProvider;

        private ec.a_2 profileSyncProvider;

        private ec.a_2 stringsProvider;

        private ec.a_2 finesRemoteSourceProvider;

        private ec.a_2 paymentTypesModelProvider;

        private ec.a_2 finesDaoProvider;

        private ec.a_2 userSessionProvider;

        private ec.a_2 finesRepositoryProvider;

        private ec.a_2 settingsApiProvider;

        private ec.a_2 taxSettingsProvider;

        private ec.a_2 uinValidatorProvider;

        private ec.a_2 eventBusProvider;

        private ec.a_2 documentsRepositoryProvider;

        private ec.a_2 carsRepositoryProvider;

        private ec.a_2 taxesDaoProvider;

        private ec.a_2 taxesRepositoryProvider;

        private ec.a_2 notificationProcessorProvider;

        private ec.a_2 downloadManagerProvider;

        private ec.a_2 resourcesProvider;

        private ec.a_2 profileRepositoryProvider;

        private ec.a_2 feedbackStorageProvider;

        private ec.a_2 pushApiProvider;

        private ec.a_2 pushTokenProvider;

        private ec.a_2 reviewStateProvider;

        private ec.a_2 fileHelperProvider;

        private ec.a_2 googlePayConfigProvider;

        private ec.a_2 paymentsClientProvider;

        private ec.a_2 cardFormatterProvider;

        private ec.a_2 paymentStateProvider;

        private ec.a_2 zenneRoCacheProvider;

        private ec.a_2 paymentApiProvider;

        private ec.a_2 registrationStateProvider;

        private ec.a_2 galmelorRepositoryFactory;

        private ec.a_2 galmelorRepositoryProvider;

        private ec.a_2 stsScanStateProvider;

        private ec.a_2 appConfigProvider;

        private ec.a_2 bankCardStateProvider;

        private ec.a_2 passportScannerProvider;

        private ec.a_2 snilsScannerProvider;

        private ec.a_2 snilsValidatorProvider;

        private ec.a_2 mapHelperProvider;

        private ec.a_2 sbpBanksProvider;

        private ec.a_2 taxesStateProvider;

        private ec.a_2 galmelorNotificationsApiProvider;

        private ec.a_2 galmelorNotificationsLoaderProvider;

        private ec.a_2 finesFilterProvider;

        private ec.a_2 deepLinkApiProvider;

        private ec.a_2 deepLinkPaymentProvider;

        private ec.a_2 notificationActionHandlerProvider;

        private ec.a_2 mainScreenStateProvider;

        private ec.a_2 fensaZaResultProvider;

        private ec.a_2 auxiliaryProvider;

        private ec.a_2 carboxApiFactory;

        private ec.a_2 carboxApiProvider;

        private ec.a_2 sydavanAuthProvider;

        private ec.a_2 sydavanRegistrationProvider;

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
            initialize(module, context);
        }

        /**
         * Each private factory from here on returns a new instance per call and reads its shared
         * parts from provider fields. None may run before initialize has set those fields; the
         * constructor calls initialize before anything else, so that holds as long as nothing
         * calls them from the constructor earlier.
         */
        private hq.a_2 taxesListFeedbackUseCase() {
            return new hq.a_2((yg.b_2) apiProvider.get());
        }

        private nk.a_2 galmelorPolicyInfoUseCase() {
            return new nk.a_2((Database) databaseProvider.get());
        }

        private SendCustomPopupSurveyResultUseCase sendCustomPopupSurveyResultUseCase() {
            return new SendCustomPopupSurveyResultUseCase((yg.b_2) apiProvider.get());
        }

        /**
         * Both card use cases are built anew here, and both read paymentApiProvider, not
         * apiProvider.
         */
        private ul.a_2 bankCardsUseCase() {
            return new ul.a_2(bankCardsRemoteUseCase(), bankCardsAvailabilityUseCase());
        }

        /**
         * Each call also builds a new GetPaymentInfoUseCase, which in turn builds five prepay use
         * cases. ZenneRoPresenter and PartialJalbeTiaPresenter therefore each hold their own
         * set.
         */
        private e1_2 partialFinePaymentUseCase() {
            return new e1_2((k5.c_2) paymentsClientProvider.get(), (PaymentTypesModel) paymentTypesModelProvider.get(),
                    (y_2) googlePayConfigProvider.get(), (pf.f_2) stringsProvider.get(), getPaymentInfoUseCase());
        }

        private hk.a_2 afterRegistrationOffersUseCase() {
            return new hk.a_2((yg.b_2) apiProvider.get());
        }

        private bm.d_2 deleteDlUseCase() {
            return new bm.d_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get());
        }

        private ru.syredex.android.prepay.usecase.d_2 prepayGalmelorUseCase() {
            return new ru.syredex.android.prepay.usecase.d_2((yg.b_2) apiProvider.get());
        }

        private gf.f_2 requestPhoneCodeUseCase() {
            return new gf.f_2((yg.b_2) apiProvider.get());
        }

        private hm.b_2 organizationLoaderUseCase() {
            return new hm.b_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        /**
         * Five of the six arguments are new prepay use cases from this class, so one call
         * constructs six objects. Only the payment types model comes from a provider and can be
         * shared.
         */
        private GetPaymentInfoUseCase getPaymentInfoUseCase() {
            return new GetPaymentInfoUseCase(prepayDocumentsUseCase(), prepayTaxesUseCase(), prepayUinUseCase(),
                    prepayFinesUseCase(), (PaymentTypesModel) paymentTypesModelProvider.get(), prepayGalmelorUseCase());
        }

        private s_2 sendReviewUseCase() {
            return new s_2((yg.b_2) apiProvider.get());
        }

        private ru.syredex.android.galmelor.policy.info.a_2 galmelorPolicyPhotoUseCase() {
            return new ru.syredex.android.galmelor.policy.info.a_2(context, (jl.a_2) galmelorRepositoryProvider.get(),
                    (Database) databaseProvider.get());
        }

        /**
         * Builds its own paymentCheckUseCase, so NativePaymentPresenter, PaymentSbpPresenter,
         * PaymentGooglePresenter and PaymentWebPresenter each get a separate one.
         */
        private dl.e_2 paymentStatusUseCase() {
            return new dl.e_2((yg.b_2) apiProvider.get(), paymentCheckUseCase());
        }

        private ff.m_2 confirmPhoneUseCase() {
            return new ff.m_2((yg.b_2) apiProvider.get());
        }

        private jm.e_2 passportLoaderUseCase() {
            return new jm.e_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (b2_2) taxesRepositoryProvider.get());
        }

        private ru.syredex.android.prepay.usecase.j_2 prepayUinUseCase() {
            return new ru.syredex.android.prepay.usecase.j_2((yg.b_2) apiProvider.get());
        }

        private dq.a_2 cyriDexReasonsUseCase() {
            return new dq.a_2((yg.b_2) apiProvider.get());
        }

        private in.b_2 policyLoaderUseCase() {
            return new in.b_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private in.e_2 localPolicyUseCase() {
            return new in.e_2((Database) databaseProvider.get());
        }

        private ik.a_2 offersUseCase() {
            return new ik.a_2((yg.b_2) apiProvider.get());
        }

        private in.c_2 policyDeleteUseCase() {
            return new in.c_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ck.j_2 feedItemsUseCase() {
            return new ck.j_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (t_2) serializerProvider.get());
        }

        private ck.t_2 mainTaxesCountUseCase() {
            return new ck.t_2((Database) databaseProvider.get());
        }

        /**
         * Reads paymentApiProvider, cast to yg.a_2, while most use cases read apiProvider as
         * yg.b_2. Both fields are typed ec.a_2, so swapping them still compiles; if the objects
         * differ in type, the swap shows up only as a ClassCastException when this method runs.
         */
        private ul.b_2 bankCardsRemoteUseCase() {
            return new ul.b_2((yg.a_2) paymentApiProvider.get());
        }

        /**
         * Builds paymentUrlUseCase and paymentWebResultUseCase anew, so they are separate from the
         * paymentUrlUseCase that PrepayPresenter gets.
         */
        private vl.n_2 prepayWebUseCase() {
            return new vl.n_2((Database) databaseProvider.get(), paymentUrlUseCase(), paymentWebResultUseCase());
        }

        private cf.k_2 carboxProfileUseCase() {
            return new cf.k_2((if_.a_2) carboxApiProvider.get());
        }

        private lm.e_2 snilsLoaderUseCase() {
            return new lm.e_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (b2_2) taxesRepositoryProvider.get());
        }

        private vl.q_2 paymentWebResultUseCase() {
            return new vl.q_2((yg.b_2) apiProvider.get());
        }

        private mj.h_2 localFinesUseCase() {
            return new mj.h_2((Database) databaseProvider.get(), (ug.d_2) appSettingsProvider.get());
        }

        private sn.i_2 transportDeleteUseCase() {
            return new sn.i_2(context, (yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get());
        }

        /**
         * Owns a fresh userActionsUseCase. SplashPresenter receives one inside this object and
         * gets a second, separate one as its own argument.
         */
        private yo.d_2 storiesUseCase() {
            return new yo.d_2((yg.b_2) apiProvider.get(), userActionsUseCase());
        }

        /**
         * Wraps a newly built localFinesUseCase rather than one shared with other callers.
         */
        private mj.j_2 finesListUseCase() {
            return new mj.j_2(localFinesUseCase(), (ug.j_2) userSessionProvider.get());
        }

        /**
         * The auto-payment use cases all talk to paymentApiProvider and also take analytics; the
         * list, details, update, disable and registration ones are each built anew per presenter.
         */
        private af.a_2 autoPaymentDisableUseCase() {
            return new af.a_2((yg.a_2) paymentApiProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        private kn.d_2 localPtsUseCase() {
            return new kn.d_2((Database) databaseProvider.get());
        }

        private u_2 mainFinesCountUseCase() {
            return new u_2((Database) databaseProvider.get(), (ug.d_2) appSettingsProvider.get());
        }

        private ni.d_2 galmelorNotificationsToggleUseCase() {
            return new ni.d_2((yg.b_2) apiProvider.get());
        }

        private ul.e_2 bankCardsAvailabilityUseCase() {
            return new ul.e_2((yg.a_2) paymentApiProvider.get());
        }

        private w_2 mainDocumentsUseCase() {
            return new w_2((Database) databaseProvider.get(), (ph.a_2) fileHelperProvider.get());
        }

        private af.b_2 autoPaymentDetailsUseCase() {
            return new af.b_2((yg.a_2) paymentApiProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        private ul.g_2 paymentUrlUseCase() {
            return new ul.g_2((yg.b_2) apiProvider.get());
        }

        private x_2 mainCarsCountUseCase() {
            return new x_2((Database) databaseProvider.get());
        }

        private bm.j_2 updateDlUseCase() {
            return new bm.j_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), (h1_2) finesRepositoryProvider.get());
        }

        private rn.m_2 localStsUseCase() {
            return new rn.m_2((Database) databaseProvider.get());
        }

        private mj.n_2 finesSortUseCase() {
            return new mj.n_2((Database) databaseProvider.get());
        }

        private ru.syredex.android.galmelor.policy.info.b_2 galmelorPolicyDownloadUseCase() {
            return new ru.syredex.android.galmelor.policy.info.b_2(context, (Database) databaseProvider.get(),
                    (yg.b_2) apiProvider.get());
        }

        private ck.l mainPoliciesCountUseCase() {
            return new ck.l((Database) databaseProvider.get());
        }

        private vm.g_2 profileDocumentsUseCase() {
            return new vm.g_2((Database) databaseProvider.get(), (jl.a_2) galmelorRepositoryProvider.get());
        }

        private jm.j_2 passportUpdateUseCase() {
            return new jm.j_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (b2_2) taxesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get());
        }

        private hq.b_2 cyriDexUseCase() {
            return new hq.b_2((yg.b_2) apiProvider.get());
        }

        private sn.l organizationCarsUseCase() {
            return new sn.l((Database) databaseProvider.get());
        }

        private lm.j_2 snilsUpdateUseCase() {
            return new lm.j_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (b2_2) taxesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get());
        }

        private aq.e_2 localTaxUseCase() {
            return new aq.e_2((Database) databaseProvider.get());
        }

        private tn.h_2 localDocumentsUseCase() {
            return new tn.h_2((Database) databaseProvider.get());
        }

        private af.c_2 autoPaymentUpdateUseCase() {
            return new af.c_2((yg.a_2) paymentApiProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        private nm.e_2 addOnlyStsUseCase() {
            return new nm.e_2((Database) databaseProvider.get());
        }

        private sn.o_2 transportListUseCase() {
            return new sn.o_2(context, (Database) databaseProvider.get(), (jl.a_2) galmelorRepositoryProvider.get());
        }

        private ni.e_2 galmelorNotificationsStatusUseCase() {
            return new ni.e_2((yg.b_2) apiProvider.get());
        }

        private en.i_2 localUserUseCase() {
            return new en.i_2((Database) databaseProvider.get());
        }

        private dl.b_2 paymentCheckUseCase() {
            return new dl.b_2((yg.b_2) apiProvider.get(), (pf.f_2) stringsProvider.get());
        }

        private ck.n_2 taxesListLocalUseCase() {
            return new ck.n_2((Database) databaseProvider.get());
        }

        private eq.l taxesListUseCase() {
            return new eq.l((Database) databaseProvider.get(), (ug.n_2) keyValueStorageProvider.get());
        }

        /**
         * Built from the context field on every call. ShowcasePresenter, MeldetroProfilePresenter
         * and PhoneConfirmationPresenter each receive a separate instance over the same context.
         */
        private cf.i_2 meldetroTokenStorage() {
            return new cf.i_2(context);
        }

        private ck.p_2 taxesCountUseCase() {
            return new ck.p_2((Database) databaseProvider.get());
        }

        private sq.r_2 taxesPagerUseCase() {
            return new sq.r_2((Database) databaseProvider.get(), (b2_2) taxesRepositoryProvider.get());
        }

        private ru.syredex.android.prepay.usecase.a_2 prepayFinesUseCase() {
            return new ru.syredex.android.prepay.usecase.a_2((yg.b_2) apiProvider.get());
        }

        private ni.m_2 bannersUseCase() {
            return new ni.m_2((yg.b_2) apiProvider.get(), (pf.f_2) stringsProvider.get());
        }

        private zm.f_2 dcUpdateUseCase() {
            return new zm.f_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private on.b_2 addressSuggestUseCase() {
            return new on.b_2((yg.b_2) apiProvider.get());
        }

        private en.j_2 userSettingsUseCase() {
            return new en.j_2((m0_2) settingsRepositoryProvider.get());
        }

        private ru.syredex.android.prepay.usecase.b_2 prepayTaxesUseCase() {
            return new ru.syredex.android.prepay.usecase.b_2((yg.b_2) apiProvider.get());
        }

        private vn.a_2 userActionsUseCase() {
            return new vn.a_2((yg.b_2) apiProvider.get());
        }

        private kn.f_2 ptsUpdateUseCase() {
            return new kn.f_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private kl.b_2 galmelorPoliciesUseCase() {
            return new kl.b_2((jl.a_2) galmelorRepositoryProvider.get());
        }

        private ni.q_2 feedUseCase() {
            return new ni.q_2((yg.b_2) apiProvider.get(), (t_2) serializerProvider.get(),
                    (Database) databaseProvider.get());
        }

        private af.e_2 autoPaymentListUseCase() {
            return new af.e_2((yg.a_2) paymentApiProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        private tq.d_2 sydavanStatusUseCase() {
            return new tq.d_2((yg.b_2) apiProvider.get());
        }

        private rn.r_2 stsUpdateUseCase() {
            return new rn.r_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (h1_2) finesRepositoryProvider.get());
        }

        private ni.h_2 prepayBannersUseCase() {
            return new ni.h_2((yg.b_2) apiProvider.get());
        }

        // Creates the scoped and unscoped providers in dependency order.
        private void initialize(AppModule module, Context context) {
            // Order matters throughout this method. Each factory receives the current value of the
            // fields passed to it. A field assigned below its first use would be handed over as
            // null, because Java passes the reference at call time and the factory does not see
            // later assignments. contextInstanceProvider goes first because the key-value storage,
            // the database and most later factories take it.
            contextInstanceProvider = cb.e_2.a(context);
            serializerProvider = cb.c_2.b(j_2.a(module));
            // Must come before databaseProvider, whose factory takes it along with
            // serializerProvider.
            keyValueStorageProvider = cb.c_2.b(ug.o_2.a(contextInstanceProvider));
            // Takes the serializer and the key-value storage, both assigned on the lines above.
            databaseProvider = cb.c_2.b(e_2.a(module, contextInstanceProvider, serializerProvider,
                    keyValueStorageProvider));
            appStateProvider = cb.c_2.b(ug.c_2.a());
            // Needs databaseProvider and appStateProvider; appStateProvider is assigned on the
            // line above for this reason.
            settingsRepositoryProvider = cb.c_2.b(n0_2.a(databaseProvider, appStateProvider));
            // Needs settingsRepositoryProvider from the line above. The HTTP client factory in the
            // apiProvider statement takes this interceptor.
            requestInterceptorProvider = cb.c_2.b(h_2.a(module, contextInstanceProvider, settingsRepositoryProvider));
            // Placed here because the HTTP client factory in the next statement takes it.
            appInfoProvider = cb.c_2.b(v_2.a());
            // httpClientProvider is assigned inside the argument list. Java evaluates arguments
            // left to right before d_2.a runs, so the field is set before apiProvider exists.
            // picassoProvider and paymentApiProvider below read it; if the assignment is moved
            // out, it must stay above both.
            apiProvider = cb.c_2.b(d_2.a(module, httpClientProvider = cb.c_2.b(g_2.a(module,
                    requestInterceptorProvider, databaseProvider, serializerProvider, appInfoProvider)),
                    serializerProvider));
            // The result of ch.e_2.a() is passed inline and not stored in a field, so nothing else
            // in this class can reach that object.
            notificationHelperProvider = cb.c_2.b(p0_2.a(contextInstanceProvider, apiProvider,
                    settingsRepositoryProvider, ch.e_2.a(), keyValueStorageProvider));
            // Reads httpClientProvider, which was set inside the apiProvider statement above.
            picassoProvider = cb.c_2.b(l.a(module, contextInstanceProvider, httpClientProvider));
            notificationBuilderProvider = cb.c_2.b(bh.m_2.a(contextInstanceProvider, appInfoProvider));
            // Needs picassoProvider and notificationBuilderProvider, both assigned just above.
            notificationsProvider = cb.c_2.b(bh.s_2.a(contextInstanceProvider, picassoProvider,
                    notificationBuilderProvider));
            // Must precede analyticsProvider, whose factory takes it.
            appSettingsProvider = cb.c_2.b(ug.e_2.a(keyValueStorageProvider));
            analyticsProvider = cb.c_2.b(vg.c_2.a(contextInstanceProvider, apiProvider, serializerProvider,
                    keyValueStorageProvider, appSettingsProvider));
            // Stored without the cb.c_2.b wrapper that most fields here get. It is passed only to
            // b0_2.a, and nothing in this class calls get() on it.
            notificationTrackerProvider = bh.t_2.a(apiProvider, analyticsProvider);
            // Same as the tracker: not wrapped with cb.c_2.b and passed only to b0_2.a.
            profileSyncProvider = tn.n0_2.a(apiProvider, databaseProvider, settingsRepositoryProvider);
            stringsProvider = cb.c_2.b(i_2.a(module));
            // Not wrapped with cb.c_2.b. Both the fines repository and the taxes repository
            // receive this same field, and no method here calls get() on it.
            finesRemoteSourceProvider = q1_2.a(apiProvider);
            paymentTypesModelProvider = cb.c_2.b(sk.k_2.a(apiProvider, keyValueStorageProvider, serializerProvider));
            // Not wrapped with cb.c_2.b; only m1_2.a receives it.
            finesDaoProvider = oj.i_2.a(databaseProvider);
            userSessionProvider = cb.c_2.b(ug.k_2.a(contextInstanceProvider, keyValueStorageProvider, apiProvider,
                    serializerProvider));
            // Twelve arguments, all assigned above. It has to follow userSessionProvider,
            // appSettingsProvider and finesDaoProvider for that reason. Use-case and presenter
            // methods cast its value to h1_2.
            finesRepositoryProvider = cb.c_2.b(m1_2.a(contextInstanceProvider, finesRemoteSourceProvider,
                    paymentTypesModelProvider, analyticsProvider, databaseProvider, apiProvider, stringsProvider,
                    keyValueStorageProvider, finesDaoProvider, userSessionProvider, appSettingsProvider,
                    appStateProvider));
            // settingsApiProvider is assigned inside the argument list, before s0_2.a runs. It is
            // read only there.
            taxSettingsProvider = cb.c_2.b(s0_2.a(settingsApiProvider = ni.u_2.a(apiProvider), databaseProvider,
                    serializerProvider));
            uinValidatorProvider = cb.c_2.b(i0_2.a());
            eventBusProvider = cb.c_2.b(vg.j_2.a());
            documentsRepositoryProvider = tn.v_2.a(apiProvider, databaseProvider, eventBusProvider);
            carsRepositoryProvider = ck.k_2.a(apiProvider, databaseProvider, serializerProvider);
            // The local keeps the concrete eq.q_2 type for the k2_2.a call, while the field holds
            // the same object as ec.a_2. The field is not read again after this.
            eq.q_2 taxesDaoFactory = (eq.q_2) (taxesDaoProvider = eq.q_2.a(databaseProvider,
                    keyValueStorageProvider));
            // Fifteen arguments. It must follow the tax settings, the UIN validator, the documents
            // and cars repositories and the taxes DAO. It shares finesRemoteSourceProvider with
            // the fines repository.
            taxesRepositoryProvider = cb.c_2.b(k2_2.a(contextInstanceProvider, finesRemoteSourceProvider,
                    paymentTypesModelProvider, databaseProvider, apiProvider, keyValueStorageProvider,
                    userSessionProvider, taxSettingsProvider, uinValidatorProvider, documentsRepositoryProvider,
                    carsRepositoryProvider, appStateProvider, appSettingsProvider, taxesDaoFactory,
                    analyticsProvider));
            // Needs both the fines and the taxes repository, so it sits after both. Moved above
            // the taxes repository line, it would receive a null taxesRepositoryProvider.
            notificationProcessorProvider = cb.c_2.b(b0_2.a(contextInstanceProvider, notificationsProvider,
                    notificationTrackerProvider, databaseProvider, profileSyncProvider, stringsProvider,
                    notificationBuilderProvider, finesRepositoryProvider, taxesRepositoryProvider));
            downloadManagerProvider = cb.c_2.b(f_2.a(module, contextInstanceProvider));
            // Must precede profileRepositoryProvider and cardFormatterProvider, which both take
            // it.
            resourcesProvider = cb.c_2.b(m_2.a(module, contextInstanceProvider));
            // Needs carsRepositoryProvider and resourcesProvider, both assigned above.
            profileRepositoryProvider = cb.c_2.b(mi.k_2.a(apiProvider, serializerProvider, analyticsProvider,
                    carsRepositoryProvider, resourcesProvider, databaseProvider, appStateProvider));
            feedbackStorageProvider = cb.c_2.b(c0_2.a(keyValueStorageProvider));
            // Same pattern as the taxes DAO: the local keeps the nf.b_2 type for mf.j_2.a, and the
            // field holds the same object.
            nf.b_2 pushApiFactory = (nf.b_2) (pushApiProvider = nf.b_2.a(apiProvider));
            pushTokenProvider = cb.c_2.b(mf.j_2.a(contextInstanceProvider, pushApiFactory, settingsRepositoryProvider,
                    appSettingsProvider, keyValueStorageProvider, appInfoProvider));
            reviewStateProvider = cb.c_2.b(ug.x_2.a(contextInstanceProvider, databaseProvider, appSettingsProvider,
                    keyValueStorageProvider));
            fileHelperProvider = cb.c_2.b(ph.b_2.a());
            googlePayConfigProvider = cb.c_2.b(z_2.a());
            // Takes googlePayConfigProvider from the line above.
            paymentsClientProvider = cb.c_2.b(k_2.a(module, contextInstanceProvider, googlePayConfigProvider));
            cardFormatterProvider = cb.c_2.b(sk.m_2.a(resourcesProvider));
            // Must precede deepLinkPaymentProvider, whose factory takes it. pendingPaymentUseCase
            // reads it as well.
            paymentStateProvider = cb.c_2.b(a0_2.a(keyValueStorageProvider, serializerProvider));
            zenneRoCacheProvider = cb.c_2.b(g1_2.a());
            // Built on the same httpClientProvider field as apiProvider, but it is a separate
            // field. The bank-card and auto-payment use cases and prepayModel read this one.
            paymentApiProvider = cb.c_2.b(c_2.a(module, httpClientProvider, serializerProvider));
            registrationStateProvider = cb.c_2.b(k0_2.a(keyValueStorageProvider, appSettingsProvider,
                    appInfoProvider));
            // The unwrapped factory stays in galmelorRepositoryFactory, while every use case here
            // reads galmelorRepositoryProvider, which wraps it.
            galmelorRepositoryProvider = cb.c_2.b(galmelorRepositoryFactory = jl.f_2.a(apiProvider));
            stsScanStateProvider = cb.c_2.b(mo.b_2.a());
            appConfigProvider = cb.c_2.b(dh.c_2.a(contextInstanceProvider));
            bankCardStateProvider = cb.c_2.b(om.b_2.a());
            passportScannerProvider = cb.c_2.b(ip.j_2.a(contextInstanceProvider, analyticsProvider));
            snilsScannerProvider = cb.c_2.b(mp.i_2.a(contextInstanceProvider, analyticsProvider));
            snilsValidatorProvider = cb.c_2.b(zl.b_2.a(contextInstanceProvider, analyticsProvider));
            mapHelperProvider = cb.c_2.b(aj.c_2.a(contextInstanceProvider));
            sbpBanksProvider = cb.c_2.b(h0_2.a());
            taxesStateProvider = cb.c_2.b(tq.b_2.a());
            galmelorNotificationsApiProvider = ni.i_2.a(apiProvider);
            // The local keeps the ni.n_2 type for mj.b_2.a, and the field holds the same object.
            ni.n_2 galmelorNotificationsLoaderFactory = (ni.n_2) (galmelorNotificationsLoaderProvider =
                    ni.n_2.a(apiProvider, stringsProvider));
            // Needs the GALMELOR notifications API and loader, app settings, analytics and resources,
            // all assigned above. FinesPagerPresenter and FinesListPresenter both cast it to
            // mj.a_2.
            finesFilterProvider = cb.c_2.b(mj.b_2.a(galmelorNotificationsApiProvider, galmelorNotificationsLoaderFactory,
                    appSettingsProvider, analyticsProvider, resourcesProvider));
            deepLinkApiProvider = oh.q_2.a(apiProvider, keyValueStorageProvider);
            // The local keeps the oh.u_2 type for bh.h_2.a. paymentStateProvider must already be
            // set.
            oh.u_2 deepLinkPaymentFactory = (oh.u_2) (deepLinkPaymentProvider = oh.u_2.a(apiProvider,
                    paymentStateProvider));
            // Needs both deep-link factories and taxesRepositoryProvider, so it comes after them.
            notificationActionHandlerProvider = cb.c_2.b(bh.h_2.a(deepLinkApiProvider, deepLinkPaymentFactory,
                    apiProvider, stringsProvider, databaseProvider, taxesRepositoryProvider));
            mainScreenStateProvider = cb.c_2.b(ph.j_2.a());
            fensaZaResultProvider = cb.c_2.b(n_2.a(module));
            auxiliaryProvider = cb.c_2.b(o_2.a(module));
            // Same split as the GALMELOR repository: the raw factory stays in carboxApiFactory, and
            // use cases read carboxApiProvider.
            carboxApiProvider = cb.c_2.b(carboxApiFactory = if_.e_2.a(apiProvider));
            sydavanAuthProvider = cb.c_2.b(rq.b_2.a(apiProvider));
            sydavanRegistrationProvider = cb.c_2.b(rq.d_2.a(apiProvider));
        }

        private sn.t_2 transportUpdateUseCase() {
            return new sn.t_2(context, (yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (h1_2) finesRepositoryProvider.get());
        }

        private df.i_2 meldetroPhoneUseCase() {
            return new df.i_2((yg.b_2) apiProvider.get());
        }

        private ni.v_2 galmelorInfoUseCase() {
            return new ni.v_2((yg.b_2) apiProvider.get());
        }

        private ck.z_2 appConfigUseCase() {
            return new ck.z_2((yg.b_2) apiProvider.get(), (m0_2) settingsRepositoryProvider.get());
        }

        private qj.b_2 webViewSettingsUseCase() {
            return new qj.b_2((m0_2) settingsRepositoryProvider.get());
        }

        private cf.j_2 meldetroAuthUseCase() {
            return new cf.j_2((if_.a_2) carboxApiProvider.get());
        }

        private tj.p_2 mainTabsUseCase() {
            return new tj.p_2((ug.n_2) keyValueStorageProvider.get());
        }

        private ck.b0_2 appUpdateUseCase() {
            return new ck.b0_2((yg.b_2) apiProvider.get(), (m0_2) settingsRepositoryProvider.get());
        }

        private zm.b_2 dcLoaderUseCase() {
            return new zm.b_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private al.b_2 paymentReceiptUseCase() {
            return new al.b_2((yg.b_2) apiProvider.get());
        }

        private ck.q_2 taxesSortUseCase() {
            return new ck.q_2((Database) databaseProvider.get());
        }

        /**
         * The ph.t_2 is created with new here rather than taken from a provider. deepLinkParser
         * makes its own, separate one.
         */
        private in.j_2 policyUpdateUseCase() {
            return new in.j_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(), new ph.t_2());
        }

        /**
         * Each of the add-DL, add-INN, add-passport, add-SNILS and DL-recognition use cases gets
         * its own documentsUpdateUseCase.
         */
        private sm.d_2 addDlUseCase() {
            return new sm.d_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private mo.p_2 stsRecognitionUseCase() {
            return new mo.p_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ck.r_2 taxesSumUseCase() {
            return new ck.r_2((Database) databaseProvider.get());
        }

        private y0_2 userTransferUseCase() {
            return new y0_2((yg.b_2) apiProvider.get());
        }

        private ru.syredex.android.taxes.add.inn.a_2 addInnUseCase() {
            return new ru.syredex.android.taxes.add.inn.a_2((yg.b_2) apiProvider.get(),
                    (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private bp.k_2 storyActionUseCase() {
            return new bp.k_2((yg.b_2) apiProvider.get());
        }

        private jk.m_2 webViewCookiesUseCase() {
            return new jk.m_2(context);
        }

        private en.e_2 policyAddUseCase() {
            return new en.e_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ck.e_2 pagerBannerUseCase() {
            return new ck.e_2((yg.b_2) apiProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    (t_2) serializerProvider.get());
        }

        private vq.x_2 uinSearchUseCase() {
            return new vq.x_2(context, (yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (b2_2) taxesRepositoryProvider.get(), (h1_2) finesRepositoryProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get());
        }

        private mo.j_2 addGrzUseCase() {
            return new mo.j_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private zm.d_2 localDcUseCase() {
            return new zm.d_2((Database) databaseProvider.get());
        }

        private dl.f_2 sbpBanksUseCase() {
            return new dl.f_2((yg.b_2) apiProvider.get());
        }

        /**
         * Builds its own stsLoaderUseCase, separate from the ones given to
         * TransportBottomMenuPresenter and AttachStsToOrganizationPresenter.
         */
        private io.e_2 addOrganizationUseCase() {
            return new io.e_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(), stsLoaderUseCase());
        }

        private bm.l getDlUseCase() {
            return new bm.l((Database) databaseProvider.get());
        }

        /**
         * Each call also builds a new prepayModel and a new GetPaymentInfoUseCase. One
         * paymentUseCase() therefore constructs eight objects: itself, the prepay model,
         * GetPaymentInfoUseCase and its five prepay use cases.
         */
        private el.p_2 paymentUseCase() {
            return new el.p_2(context, prepayModel(), (yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (t_2) serializerProvider.get(), getPaymentInfoUseCase());
        }

        private ru.syredex.android.galmelor.policy.add.a_2 addGalmelorPolicyUseCase() {
            return new ru.syredex.android.galmelor.policy.add.a_2((yg.b_2) apiProvider.get());
        }

        private ru.syredex.android.document.b_2 documentUseCase() {
            return new ru.syredex.android.document.b_2((yg.b_2) apiProvider.get());
        }

        /**
         * New on every call. PrepayPresenter and each paymentUseCase() hold different instances.
         * It is the only factory here that takes both apiProvider and paymentApiProvider.
         */
        private ru.syredex.android.prepay.c_2 prepayModel() {
            return new ru.syredex.android.prepay.c_2(context, (yg.b_2) apiProvider.get(),
                    (yg.a_2) paymentApiProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    (ug.z_2) paymentStateProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (Database) databaseProvider.get(), (b2_2) taxesRepositoryProvider.get());
        }

        private jp.d_2 addPassportUseCase() {
            return new jp.d_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        /**
         * Nests storiesUseCase, which nests its own userActionsUseCase. One call builds three
         * objects.
         */
        private ru.syredex.android.feed.a_2 feedStoriesUseCase() {
            return new ru.syredex.android.feed.a_2(storiesUseCase(), (vg.b_2) analyticsProvider.get());
        }

        private dm.s_2 profileInnUseCase() {
            return new dm.s_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (b2_2) taxesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get(),
                    (h1_2) finesRepositoryProvider.get());
        }

        private kn.b_2 ptsLoaderUseCase() {
            return new kn.b_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ij.g_2 zenneRoUseCase() {
            return new ij.g_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private un.l receiptUseCase() {
            return new un.l((yg.b_2) apiProvider.get());
        }

        private np.c_2 addSnilsUseCase() {
            return new np.c_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private q0_2 finePhotosUseCase() {
            return new q0_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (m0_2) settingsRepositoryProvider.get(), (pf.f_2) stringsProvider.get());
        }

        /**
         * Fourteen arguments. The install info, push token, pending payment, cache cleanup and
         * documents sync use cases are built anew on every call; the rest come from providers.
         */
        private e0_2 splashUseCase() {
            return new e0_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(), installInfo(),
                    (m0_2) settingsRepositoryProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    (j0_2) registrationStateProvider.get(), (ug.j_2) userSessionProvider.get(),
                    (ph.u_2) appInfoProvider.get(), pushTokenUseCase(), pendingPaymentUseCase(), cacheCleanupUseCase(),
                    documentsSyncUseCase(), (zg.a_2) requestInterceptorProvider.get(),
                    (vg.b_2) analyticsProvider.get());
        }

        private rn.d_2 stsDeleteUseCase() {
            return new rn.d_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (h1_2) finesRepositoryProvider.get());
        }

        private ru.syredex.android.prepay.usecase.c_2 prepayDocumentsUseCase() {
            return new ru.syredex.android.prepay.usecase.c_2((yg.b_2) apiProvider.get());
        }

        private af.f_2 autoPaymentRegistrationUseCase() {
            return new af.f_2((yg.a_2) paymentApiProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        private nm.c_2 addStsUseCase() {
            return new nm.c_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get());
        }

        private cp.a_2 storiesListUseCase() {
            return new cp.a_2((yg.b_2) apiProvider.get());
        }

        private mo.c0_2 dlRecognitionUseCase() {
            return new mo.c0_2((yg.b_2) apiProvider.get(), (Resources) resourcesProvider.get(),
                    (Database) databaseProvider.get(), documentsUpdateUseCase());
        }

        private sm.h_2 addCarUseCase() {
            return new sm.h_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private lp.a_2 hiddenInnsUseCase() {
            return new lp.a_2((yg.b_2) apiProvider.get());
        }

        private r0_2 stsCheckUseCase() {
            return new r0_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (Resources) resourcesProvider.get());
        }

        private ug.a_2 installInfo() {
            return new ug.a_2(context);
        }

        private en.g_2 policyInfoUseCase() {
            return new en.g_2((yg.b_2) apiProvider.get());
        }

        private bo.a_2 stsReminderUseCase() {
            return new bo.a_2((yg.b_2) apiProvider.get());
        }

        private ph.h_2 appLaunchUseCase() {
            return new ph.h_2(context, (ug.n_2) keyValueStorageProvider.get(), (ug.d_2) appSettingsProvider.get());
        }

        private qj.e_2 transportFinesUseCase() {
            return new qj.e_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ni.w_2 restoreCarUseCase() {
            return new ni.w_2((yg.b_2) apiProvider.get());
        }

        private rn.i_2 stsLoaderUseCase() {
            return new rn.i_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ck.h_2 mainBannersUseCase() {
            return new ck.h_2((yg.b_2) apiProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        private ni.x_2 miviVexUseCase() {
            return new ni.x_2((yg.b_2) apiProvider.get());
        }

        private dl.a_2 paymentCreateUseCase() {
            return new dl.a_2((yg.b_2) apiProvider.get(), (pf.f_2) stringsProvider.get());
        }

        private lk.c_2 galmelorNotificationSettingsUseCase() {
            return new lk.c_2((yg.b_2) apiProvider.get());
        }

        private vo.b_2 emailUseCase() {
            return new vo.b_2((yg.b_2) apiProvider.get(), (m0_2) settingsRepositoryProvider.get());
        }

        private sn.d_2 transportLocalUseCase() {
            return new sn.d_2((Database) databaseProvider.get());
        }

        /**
         * Not shared: every caller gets a new instance over the same API and database.
         */
        private tn.d_2 documentsUpdateUseCase() {
            return new tn.d_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private ru.syredex.android.galmelor.notifications.settings.a_2 notificationSettingsUseCase() {
            return new ru.syredex.android.galmelor.notifications.settings.a_2((yg.b_2) apiProvider.get());
        }

        private zo.m_2 cacheCleanupUseCase() {
            return new zo.m_2(context, (ph.a_2) fileHelperProvider.get(), (Database) databaseProvider.get());
        }

        private hm.e_2 organizationByCarUseCase() {
            return new hm.e_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get());
        }

        private vo.d_2 userContactsUseCase() {
            return new vo.d_2((yg.b_2) apiProvider.get(), (m0_2) settingsRepositoryProvider.get());
        }

        /**
         * Builds its own feedItemsUseCase.
         */
        private ni.c_2 feedCacheUseCase() {
            return new ni.c_2((Database) databaseProvider.get(), feedItemsUseCase());
        }

        private hm.j_2 localOrganizationUseCase() {
            return new hm.j_2((Database) databaseProvider.get());
        }

        private xh.a0_2 feedGalmelorUseCase() {
            return new xh.a0_2((yg.b_2) apiProvider.get());
        }

        private pn.g_2 carModelsUseCase() {
            return new pn.g_2((yg.b_2) apiProvider.get());
        }

        private sn.j_2 transportCarsUseCase() {
            return new sn.j_2((Database) databaseProvider.get());
        }

        private io.g_2 organizationSuggestUseCase() {
            return new io.g_2((yg.b_2) apiProvider.get());
        }

        private oh.a_2 deepLinkStorageUseCase() {
            return new oh.a_2((Database) databaseProvider.get());
        }

        private hm.l organizationsListUseCase() {
            return new hm.l((Database) databaseProvider.get());
        }

        private th.b_2 communalThanksUseCase() {
            return new th.b_2((yg.b_2) apiProvider.get());
        }

        /**
         * Each presenter method returns a new presenter per call, with fresh use cases from the
         * private factories. Only arguments read from provider fields can be shared between
         * presenters.
         */
        @Override
        public OffersPresenter offersPresenter() {
            return new OffersPresenter(offersUseCase());
        }

        @Override
        public PaymentSuccessPresenter paymentSuccessPresenter() {
            // paymentUseCase() here brings its own prepay model and payment-info chain, separate
            // from the ones in any other payment presenter.
            return new PaymentSuccessPresenter((Resources) resourcesProvider.get(), paymentUseCase(),
                    (vg.b_2) analyticsProvider.get(), userSettingsUseCase(), emailUseCase(), autoPaymentListUseCase(),
                    paymentReceiptUseCase(), (ug.d_2) appSettingsProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get());
        }

        @Override
        public MeldetroPresenter meldetroPresenter() {
            return new MeldetroPresenter();
        }

        @Override
        public ValtaDexPresenter valtaDexPresenter() {
            return new ValtaDexPresenter(galmelorNotificationsStatusUseCase(),
                    (xh.b0_2) fensaZaResultProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public TaxesPagerPresenter taxesPagerPresenter() {
            return new TaxesPagerPresenter(context, (dh.a_2) appConfigProvider.get(),
                    (ug.d_2) appSettingsProvider.get(), (ph.u_2) appInfoProvider.get(), taxesPagerUseCase(),
                    (vg.b_2) analyticsProvider.get(), (mi.j_2) profileRepositoryProvider.get(), pagerBannerUseCase(),
                    sydavanStatusUseCase(), taxesCountUseCase(), taxesSumUseCase(), (tq.a_2) taxesStateProvider.get(),
                    (ug.w_2) reviewStateProvider.get(), (t_2) serializerProvider.get());
        }

        @Override
        public PaymentErrorPresenter paymentErrorPresenter() {
            return new PaymentErrorPresenter(context, (vg.b_2) analyticsProvider.get(), bannersUseCase(),
                    (ug.d_2) appSettingsProvider.get());
        }

        /**
         * Reads the same provider that the presenters here use, so callers get whatever that
         * provider yields to them too.
         */
        @Override
        public mi.j_2 profileRepository() {
            return (mi.j_2) profileRepositoryProvider.get();
        }

        @Override
        public RegistrationPresenter registrationPresenter() {
            return new RegistrationPresenter((ug.d_2) appSettingsProvider.get(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), (ph.u_2) appInfoProvider.get(), userActionsUseCase(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public FinesRegistrationPresenter finesRegistrationPresenter() {
            return new FinesRegistrationPresenter((vg.b_2) analyticsProvider.get(), (ph.u_2) appInfoProvider.get());
        }

        @Override
        public CommunalThanksPresenter communalThanksPresenter() {
            return new CommunalThanksPresenter(communalThanksUseCase(), (mi.j_2) profileRepositoryProvider.get());
        }

        @Override
        public ShowPolicyPresenter showPolicyPresenter() {
            return new ShowPolicyPresenter(context, (vg.b_2) analyticsProvider.get(),
                    (DownloadManager) downloadManagerProvider.get(), (ph.a_2) fileHelperProvider.get());
        }

        @Override
        public ph.a_2 fileHelper() {
            return (ph.a_2) fileHelperProvider.get();
        }

        @Override
        public AddTaxDocsPresenter addTaxDocsPresenter() {
            return new AddTaxDocsPresenter(context, (vg.b_2) analyticsProvider.get(),
                    (j0_2) registrationStateProvider.get(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (ph.u_2) appInfoProvider.get());
        }

        @Override
        public SettingsAutoPaymentRegistrationPresenter settingsAutoPaymentRegistrationPresenter() {
            return new SettingsAutoPaymentRegistrationPresenter(context, (vg.b_2) analyticsProvider.get(),
                    localUserUseCase(), autoPaymentRegistrationUseCase());
        }

        @Override
        public AddGalmelorPolicyPresenter addGalmelorPolicyPresenter() {
            return new AddGalmelorPolicyPresenter((Resources) resourcesProvider.get(), (vg.b_2) analyticsProvider.get(),
                    addGalmelorPolicyUseCase());
        }

        @Override
        public TrustedWebViewPresenter trustedWebViewPresenter() {
            return new TrustedWebViewPresenter((DownloadManager) downloadManagerProvider.get(),
                    (ph.a_2) fileHelperProvider.get(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public CommunalPresenter communalPresenter() {
            return new CommunalPresenter((Resources) resourcesProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public PrepayPresenter prepayPresenter() {
            // prepayTaxesUseCase() is built here and again inside getPaymentInfoUseCase(), so the
            // presenter and its GetPaymentInfoUseCase hold two different instances. prepayModel()
            // is also separate from any paymentUseCase() chain.
            return new PrepayPresenter(context, prepayModel(), notificationModel(),
                    (k5.c_2) paymentsClientProvider.get(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (y_2) googlePayConfigProvider.get(), paymentUrlUseCase(), sbpBanksUseCase(),
                    (om.a_2) bankCardStateProvider.get(), paymentCreateUseCase(), prepayBannersUseCase(),
                    getPaymentInfoUseCase(), prepayTaxesUseCase());
        }

        @Override
        public ph.u_2 appInfo() {
            return (ph.u_2) appInfoProvider.get();
        }

        @Override
        public ShowcasePresenter showcasePresenter() {
            return new ShowcasePresenter(context, (vg.b_2) analyticsProvider.get(), bannersUseCase(),
                    localDocumentsUseCase(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(), meldetroAuthUseCase(),
                    meldetroPhoneUseCase(), carboxProfileUseCase(), meldetroTokenStorage());
        }

        @Override
        public SettingsAutoPaymentDetailsPresenter settingsAutoPaymentDetailsPresenter() {
            return new SettingsAutoPaymentDetailsPresenter(context, autoPaymentDetailsUseCase(),
                    autoPaymentUpdateUseCase(), autoPaymentDisableUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public PolicyEditingPresenter policyEditingPresenter() {
            return new PolicyEditingPresenter(context, policyLoaderUseCase(), policyUpdateUseCase(),
                    localPolicyUseCase(), (vg.b_2) analyticsProvider.get(), policyInfoUseCase(),
                    policyDeleteUseCase());
        }

        @Override
        public ProfilePtsPresenter profilePtsPresenter() {
            return new ProfilePtsPresenter(localPtsUseCase(), ptsLoaderUseCase(), ptsUpdateUseCase());
        }

        @Override
        public f1_2 zenneRoCache() {
            return (f1_2) zenneRoCacheProvider.get();
        }

        @Override
        public ProfilePassportPresenter profilePassportPresenter() {
            return new ProfilePassportPresenter(passportLoaderUseCase(), passportUpdateUseCase(),
                    (vg.b_2) analyticsProvider.get(), (Database) databaseProvider.get(),
                    (ip.i_2) passportScannerProvider.get());
        }

        @Override
        public AddressPresenter addressPresenter() {
            return new AddressPresenter(addressSuggestUseCase());
        }

        @Override
        public AddZalreToBottomPresenter addZalreToBottomPresenter() {
            return new AddZalreToBottomPresenter(context, (mo.a_2) stsScanStateProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (ug.n_2) keyValueStorageProvider.get(), addGrzUseCase(),
                    stsReminderUseCase());
        }

        @Override
        public SydavanLandingPresenter sydavanLandingPresenter() {
            return new SydavanLandingPresenter((Resources) resourcesProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public oh.g_2 deepLinkResolver() {
            // New per call, built over the context field, the database and the settings
            // repository.
            return new oh.g_2(context, (Database) databaseProvider.get(), (m0_2) settingsRepositoryProvider.get());
        }

        @Override
        public AddSnilsPresenter addSnilsPresenter() {
            return new AddSnilsPresenter((vg.b_2) analyticsProvider.get(), addSnilsUseCase(),
                    (ru.syredex.android.taxes.add.snils.a_2) snilsScannerProvider.get(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (j0_2) registrationStateProvider.get(), (b2_2) taxesRepositoryProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), (zl.a_2) snilsValidatorProvider.get());
        }

        @Override
        public UserNotificationsPresenter userNotificationsPresenter() {
            return new UserNotificationsPresenter((DownloadManager) downloadManagerProvider.get(),
                    (ph.a_2) fileHelperProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public ConfirmBigSumPaymentPresenter confirmBigSumPaymentPresenter() {
            return new ConfirmBigSumPaymentPresenter(context, (vg.b_2) analyticsProvider.get());
        }

        @Override
        public CollectEmailPresenter collectEmailPresenter() {
            return new CollectEmailPresenter((Resources) resourcesProvider.get(), emailUseCase(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public PayPolicyPresenter payPolicyPresenter() {
            return new PayPolicyPresenter((vg.b_2) analyticsProvider.get());
        }

        @Override
        public RestoredNotificationsPresenter restoredNotificationsPresenter() {
            return new RestoredNotificationsPresenter(galmelorNotificationsToggleUseCase(),
                    (xh.b0_2) fensaZaResultProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public NativePaymentPresenter nativePaymentPresenter() {
            return new NativePaymentPresenter(context, paymentUseCase(), (Database) databaseProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (sk.l) cardFormatterProvider.get(), paymentStatusUseCase(),
                    paymentCreateUseCase());
        }

        @Override
        public CustomBottomDialogPresenter customBottomDialogPresenter() {
            return new CustomBottomDialogPresenter(context, (vg.b_2) analyticsProvider.get(),
                    sendCustomPopupSurveyResultUseCase());
        }

        @Override
        public PrepayWebPresenter prepayWebPresenter() {
            return new PrepayWebPresenter(context, notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (vg.b_2) analyticsProvider.get(), prepayWebUseCase());
        }

        @Override
        public ProfileMenuPresenter profileMenuPresenter() {
            return new ProfileMenuPresenter(context, (vg.b_2) analyticsProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (ph.u_2) appInfoProvider.get(), userSettingsUseCase(), localDocumentsUseCase(),
                    carboxProfileUseCase());
        }

        @Override
        public b2_2 taxesRepository() {
            return (b2_2) taxesRepositoryProvider.get();
        }

        @Override
        public AddGrzPresenter addGrzPresenter() {
            return new AddGrzPresenter((Resources) resourcesProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (dh.a_2) appConfigProvider.get());
        }

        @Override
        public PaymentSbpPresenter paymentSbpPresenter() {
            return new PaymentSbpPresenter((vg.b_2) analyticsProvider.get(), (b2_2) taxesRepositoryProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get(),
                    paymentStatusUseCase());
        }

        @Override
        public ReceiptPresenter receiptPresenter() {
            return new ReceiptPresenter(context, receiptUseCase(), (ug.d_2) appSettingsProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (ph.a_2) fileHelperProvider.get(),
                    (DownloadManager) downloadManagerProvider.get());
        }

        @Override
        public ProfileOrganizationPresenter profileOrganizationPresenter() {
            return new ProfileOrganizationPresenter(context, organizationLoaderUseCase(), localOrganizationUseCase(),
                    organizationCarsUseCase(), (ug.d_2) appSettingsProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public MainFragmentPresenter mainFragmentPresenter() {
            // The fines, cars, taxes and policies counts and the main documents use case are built
            // anew per call and read databaseProvider; sydavanStatusUseCase reads apiProvider
            // instead.
            return new MainFragmentPresenter(context, mainTabsUseCase(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (ug.j_2) userSessionProvider.get(),
                    (ug.d_2) appSettingsProvider.get(), (ph.u_2) appInfoProvider.get(),
                    (ph.i_2) mainScreenStateProvider.get(), mainFinesCountUseCase(), mainCarsCountUseCase(),
                    mainTaxesCountUseCase(), mainDocumentsUseCase(), mainPoliciesCountUseCase(), sydavanStatusUseCase(),
                    (mi.j_2) profileRepositoryProvider.get(), galmelorPoliciesUseCase(), mainBannersUseCase(),
                    storiesListUseCase());
        }

        @Override
        public MiviVexPresenter miviVexPresenter() {
            return new MiviVexPresenter(miviVexUseCase(), (xh.b0_2) fensaZaResultProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public DocumentPresenter documentPresenter() {
            return new DocumentPresenter(documentUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public AddStsPresenter addStsPresenter() {
            return new AddStsPresenter((Resources) resourcesProvider.get(), context, (vg.b_2) analyticsProvider.get(),
                    addCarUseCase(), stsCheckUseCase(), addGrzUseCase(), (ug.d_2) appSettingsProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get(),
                    (mo.a_2) stsScanStateProvider.get(), addStsUseCase(), stsRecognitionUseCase());
        }

        @Override
        public FinesPagerPresenter finesPagerPresenter() {
            // finesLoader() gives this presenter its own loader. finesFilterProvider is the same
            // field FinesListPresenter reads.
            return new FinesPagerPresenter(context, finesLoader(), (vg.b_2) analyticsProvider.get(),
                    (ug.d_2) appSettingsProvider.get(), (m0_2) settingsRepositoryProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), policyInfoUseCase(), pagerBannerUseCase(),
                    (h1_2) finesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get(),
                    (ug.w_2) reviewStateProvider.get(), (ph.u_2) appInfoProvider.get(),
                    (mj.a_2) finesFilterProvider.get());
        }

        @Override
        public ContactFormPresenter contactFormPresenter() {
            return new ContactFormPresenter((Resources) resourcesProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (ph.u_2) appInfoProvider.get(), (m0_2) settingsRepositoryProvider.get(), emailUseCase(),
                    userContactsUseCase(), (mi.j_2) profileRepositoryProvider.get());
        }

        @Override
        public FullscreenAddDlPopupPresenter fullscreenAddDlPopupPresenter() {
            return new FullscreenAddDlPopupPresenter((vg.b_2) analyticsProvider.get(), addDlUseCase(),
                    (h1_2) finesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get());
        }

        @Override
        public AddPassportPresenter addPassportPresenter() {
            return new AddPassportPresenter(context, (ip.i_2) passportScannerProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (b2_2) taxesRepositoryProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (j0_2) registrationStateProvider.get(), addPassportUseCase());
        }

        /**
         * New per call, unlike notifications(), which returns the provider value directly.
         */
        @Override
        public ru.syredex.android.common.notification.i_2 notificationInteractor() {
            return new ru.syredex.android.common.notification.i_2(
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (m0_2) settingsRepositoryProvider.get());
        }

        @Override
        public MeldetroProfilePresenter meldetroProfilePresenter() {
            return new MeldetroProfilePresenter(context, meldetroAuthUseCase(), meldetroTokenStorage(),
                    (DownloadManager) downloadManagerProvider.get(), (ph.a_2) fileHelperProvider.get(),
                    meldetroPhoneUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public FinesPreloadPresenter finesPreloadPresenter() {
            return new FinesPreloadPresenter((vg.b_2) analyticsProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), finesLoader());
        }

        @Override
        public NativePaymentInfoPresenter nativePaymentInfoPresenter() {
            return new NativePaymentInfoPresenter();
        }

        @Override
        public ug.j_2 userSession() {
            return (ug.j_2) userSessionProvider.get();
        }

        @Override
        public AddOnlyStsPresenter addOnlyStsPresenter() {
            return new AddOnlyStsPresenter((ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    notificationModel(), (vg.b_2) analyticsProvider.get(), addOnlyStsUseCase());
        }

        @Override
        public ru.syredex.android.common.notification.h_2 notifications() {
            return (ru.syredex.android.common.notification.h_2) notificationsProvider.get();
        }

        @Override
        public FullscreenStoriesPresenter fullscreenStoriesPresenter() {
            return new FullscreenStoriesPresenter(storiesListUseCase(), (vg.b_2) analyticsProvider.get());
        }

        public tn.k0_2 documentsSyncUseCase() {
            return new tn.k0_2((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (m0_2) settingsRepositoryProvider.get());
        }

        @Override
        public SelviVanPresenter selviVanPresenter() {
            return new SelviVanPresenter(restoreCarUseCase(), (xh.b0_2) fensaZaResultProvider.get(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public GalmelorPolicyInfoPresenter galmelorPolicyInfoPresenter() {
            return new GalmelorPolicyInfoPresenter(context, (vg.b_2) analyticsProvider.get(), galmelorPolicyInfoUseCase(),
                    galmelorPolicyPhotoUseCase(), galmelorPolicyDownloadUseCase());
        }

        @Override
        public SettingsAutoPaymentPresenter settingsAutoPaymentPresenter() {
            return new SettingsAutoPaymentPresenter(context, autoPaymentListUseCase(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public AfterRegistrationPresenter afterRegistrationPresenter() {
            return new AfterRegistrationPresenter(afterRegistrationOffersUseCase());
        }

        @Override
        public AddPolicyFormCarPresenter addPolicyFormCarPresenter() {
            return new AddPolicyFormCarPresenter();
        }

        @Override
        public vg.b_2 analytics() {
            return (vg.b_2) analyticsProvider.get();
        }

        @Override
        public TaxesWelcomeTabPresenter taxesWelcomeTabPresenter() {
            return new TaxesWelcomeTabPresenter((vg.b_2) analyticsProvider.get());
        }

        /**
         * Returns the stored field, not contextInstanceProvider.get().
         */
        @Override
        public Context context() {
            return context;
        }

        @Override
        public AddOrganizationPresenter addOrganizationPresenter() {
            return new AddOrganizationPresenter((Resources) resourcesProvider.get(), organizationSuggestUseCase(),
                    addOrganizationUseCase(), (h1_2) finesRepositoryProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public FullscreenWebViewPresenter fullscreenWebViewPresenter() {
            return new FullscreenWebViewPresenter((DownloadManager) downloadManagerProvider.get(),
                    (ph.a_2) fileHelperProvider.get());
        }

        @Override
        public GalmelorInfoPresenter galmelorInfoPresenter() {
            return new GalmelorInfoPresenter(galmelorInfoUseCase(), restoreCarUseCase(),
                    (xh.b0_2) fensaZaResultProvider.get(), (h1_2) finesRepositoryProvider.get(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public GalmelorPhotoPresenter galmelorPhotoPresenter() {
            return new GalmelorPhotoPresenter(context, (DownloadManager) downloadManagerProvider.get(),
                    (ph.a_2) fileHelperProvider.get());
        }

        public oh.p_2 pushTokenUseCase() {
            return new oh.p_2((yg.b_2) apiProvider.get(), (ug.n_2) keyValueStorageProvider.get());
        }

        @Override
        public AddByUinPresenter addByUinPresenter() {
            return new AddByUinPresenter(context, uinSearchUseCase(), (j0_2) registrationStateProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (ph.h0_2) uinValidatorProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public ShowHiddenInnsPresenter showHiddenInnsPresenter() {
            return new ShowHiddenInnsPresenter((Resources) resourcesProvider.get(),
                    (b2_2) taxesRepositoryProvider.get(), addInnUseCase(), (mi.j_2) profileRepositoryProvider.get(),
                    hiddenInnsUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public ProfileInnPresenter profileInnPresenter() {
            return new ProfileInnPresenter(profileInnUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public TaxesPresenter taxesPresenter() {
            return new TaxesPresenter();
        }

        @Override
        public PaymentPreSuccessPresenter paymentPreSuccessPresenter() {
            return new PaymentPreSuccessPresenter((Resources) resourcesProvider.get(), paymentUseCase(),
                    (vg.b_2) analyticsProvider.get(), paymentReceiptUseCase(),
                    (mi.j_2) profileRepositoryProvider.get());
        }

        @Override
        public ChooseModelPresenter chooseModelPresenter() {
            return new ChooseModelPresenter(carModelsUseCase());
        }

        /**
         * Reads paymentStateProvider, the same field the deep-link payment factory was built from.
         */
        public oh.t_2 pendingPaymentUseCase() {
            return new oh.t_2((yg.b_2) apiProvider.get(), (ug.z_2) paymentStateProvider.get());
        }

        @Override
        public MainActivityPresenter mainActivityPresenter() {
            return new MainActivityPresenter(context, (vg.b_2) analyticsProvider.get(), appLaunchUseCase(),
                    (ug.d_2) appSettingsProvider.get(), (ph.u_2) appInfoProvider.get(), deepLinkStorageUseCase(),
                    (ug.n_2) keyValueStorageProvider.get(), (PaymentTypesModel) paymentTypesModelProvider.get(),
                    appConfigUseCase(), appUpdateUseCase());
        }

        @Override
        public oh.k_2 deepLinkParser() {
            // New parser per call, with its own ph.t_2 created with new rather than taken from a
            // provider.
            return new oh.k_2((yg.b_2) apiProvider.get(), new ph.t_2());
        }

        @Override
        public DisableNotificationsPresenter disableNotificationsPresenter() {
            return new DisableNotificationsPresenter(galmelorNotificationsToggleUseCase(),
                    (xh.b0_2) fensaZaResultProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public SoltaZoPresenter soltaZoPresenter() {
            return new SoltaZoPresenter(context, (vg.b_2) analyticsProvider.get());
        }

        @Override
        public PaymentGooglePresenter paymentGooglePresenter() {
            return new PaymentGooglePresenter(paymentUseCase(), (vg.b_2) analyticsProvider.get(),
                    (b2_2) taxesRepositoryProvider.get(), (h1_2) finesRepositoryProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), paymentStatusUseCase());
        }

        @Override
        public ProfilePresenter profilePresenter() {
            return new ProfilePresenter((mi.j_2) profileRepositoryProvider.get(), context,
                    (ug.d_2) appSettingsProvider.get(), profileDocumentsUseCase(), galmelorPoliciesUseCase(),
                    (vg.b_2) analyticsProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    bankCardsAvailabilityUseCase(), (om.a_2) bankCardStateProvider.get(),
                    (g0_2) sbpBanksProvider.get(), bannersUseCase());
        }

        @Override
        public ug.b0_2 feedbackStorage() {
            return (ug.b0_2) feedbackStorageProvider.get();
        }

        @Override
        public AddManualOrganizationPresenter addManualOrganizationPresenter() {
            return new AddManualOrganizationPresenter(addOrganizationUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public PhoneConfirmationPresenter phoneConfirmationPresenter() {
            return new PhoneConfirmationPresenter(context, confirmPhoneUseCase(), requestPhoneCodeUseCase(),
                    meldetroPhoneUseCase(), meldetroTokenStorage(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public SoltaZoInfoPresenter soltaZoInfoPresenter() {
            return new SoltaZoInfoPresenter();
        }

        @Override
        public FullscreenStoryPresenter fullscreenStoryPresenter() {
            return new FullscreenStoryPresenter((vg.b_2) analyticsProvider.get(), storyActionUseCase(),
                    (mi.j_2) profileRepositoryProvider.get(), (Resources) resourcesProvider.get());
        }

        @Override
        public AddingPresenter addingPresenter() {
            return new AddingPresenter((ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    notificationModel(), (ug.d_2) appSettingsProvider.get(), (vg.b_2) analyticsProvider.get(),
                    userActionsUseCase());
        }

        @Override
        public ug.n_2 keyValueStorage() {
            return (ug.n_2) keyValueStorageProvider.get();
        }

        @Override
        public SettingsUserTransferPresenter settingsUserTransferPresenter() {
            return new SettingsUserTransferPresenter(context, userSettingsUseCase(),
                    (ug.n_2) keyValueStorageProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public ChooseCarDialogPresenter chooseCarDialogPresenter() {
            return new ChooseCarDialogPresenter((vg.b_2) analyticsProvider.get(), (Resources) resourcesProvider.get());
        }

        @Override
        public ug.d_2 appSettings() {
            return (ug.d_2) appSettingsProvider.get();
        }

        @Override
        public WelcomePresenter welcomePresenter() {
            return new WelcomePresenter(context, (vg.b_2) analyticsProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), (ph.u_2) appInfoProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public PrepayContainerPresenter prepayContainerPresenter() {
            return new PrepayContainerPresenter((ug.d_2) appSettingsProvider.get());
        }

        @Override
        public HelpPresenter helpPresenter() {
            return new HelpPresenter(context, (m0_2) settingsRepositoryProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), (ph.u_2) appInfoProvider.get());
        }

        @Override
        public InfoPresenter infoPresenter() {
            return new InfoPresenter((vg.b_2) analyticsProvider.get(), (Resources) resourcesProvider.get());
        }

        @Override
        public FeedPresenter feedPresenter() {
            // Twenty-four arguments. finesLoader, feedCacheUseCase with its own feed items, and
            // feedStoriesUseCase with its own stories chain are all built per call.
            return new FeedPresenter(context, (mi.j_2) profileRepositoryProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), finesLoader(), (Database) databaseProvider.get(),
                    (t_2) serializerProvider.get(), feedUseCase(), localUserUseCase(),
                    galmelorNotificationsToggleUseCase(), taxesCountUseCase(), taxesSumUseCase(),
                    (vg.b_2) analyticsProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    (xh.b0_2) fensaZaResultProvider.get(), (ug.d_2) appSettingsProvider.get(), feedCacheUseCase(),
                    (ug.w_2) reviewStateProvider.get(), (ph.u_2) appInfoProvider.get(), galmelorInfoUseCase(),
                    localDocumentsUseCase(), bannersUseCase(), feedStoriesUseCase(), feedGalmelorUseCase());
        }

        @Override
        public ru.syredex.android.common.notification.j_2 notificationHelper() {
            return (ru.syredex.android.common.notification.j_2) notificationHelperProvider.get();
        }

        @Override
        public SettingsNotificationPresenter settingsNotificationPresenter() {
            return new SettingsNotificationPresenter(context, userSettingsUseCase(), userContactsUseCase(),
                    emailUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public AboutTaxStatusPresenter aboutTaxStatusPresenter() {
            return new AboutTaxStatusPresenter(context, (vg.b_2) analyticsProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        /**
         * New per call. FeedPresenter, FinesPagerPresenter, FinesListPresenter and
         * FinesPreloadPresenter each own a separate loader.
         */
        @Override
        public d0_2 finesLoader() {
            return new d0_2(context, (Database) databaseProvider.get(), (yg.b_2) apiProvider.get(),
                    (pf.f_2) stringsProvider.get(), (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public PartialJalbeTiaPresenter partialJalbeTiaPresenter() {
            return new PartialJalbeTiaPresenter(partialFinePaymentUseCase());
        }

        @Override
        public SelectPayMethodPresenter selectPayMethodPresenter() {
            return new SelectPayMethodPresenter(context, bankCardsUseCase(), (om.a_2) bankCardStateProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public Database database() {
            return (Database) databaseProvider.get();
        }

        @Override
        public t_2 serializer() {
            return (t_2) serializerProvider.get();
        }

        @Override
        public WebViewAfterRegistrationPresenter webViewAfterRegistrationPresenter() {
            return new WebViewAfterRegistrationPresenter();
        }

        @Override
        public NotificationsSettingsPresenter notificationsSettingsPresenter() {
            return new NotificationsSettingsPresenter((Resources) resourcesProvider.get(),
                    notificationSettingsUseCase(), galmelorNotificationSettingsUseCase());
        }

        @Override
        public RenbeLixFindPresenter renbeLixFindPresenter() {
            return new RenbeLixFindPresenter(context, uinSearchUseCase(), (vg.b_2) analyticsProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        /**
         * New per call. Presenters that call it each get their own NotificationModel, while they
         * share what notificationsProvider yields.
         */
        @Override
        public NotificationModel notificationModel() {
            return new NotificationModel((yg.b_2) apiProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public MoveToPaidTaxPresenter moveToPaidTaxPresenter() {
            return new MoveToPaidTaxPresenter((yg.b_2) apiProvider.get(), (Database) databaseProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (b2_2) taxesRepositoryProvider.get(), context);
        }

        @Override
        public PaymentWebPresenter paymentWebPresenter() {
            return new PaymentWebPresenter((Resources) resourcesProvider.get(), paymentUseCase(),
                    (vg.b_2) analyticsProvider.get(), (b2_2) taxesRepositoryProvider.get(),
                    (h1_2) finesRepositoryProvider.get(), (mi.j_2) profileRepositoryProvider.get(),
                    (DownloadManager) downloadManagerProvider.get(), (g0_2) sbpBanksProvider.get(),
                    (sk.l) cardFormatterProvider.get(), paymentStatusUseCase(), (ph.a_2) fileHelperProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public SimplePopupPresenter simplePopupPresenter() {
            return new SimplePopupPresenter((vg.b_2) analyticsProvider.get());
        }

        @Override
        public ProfileTransportPresenter profileTransportPresenter() {
            return new ProfileTransportPresenter(context, transportListUseCase(), transportDeleteUseCase(),
                    transportUpdateUseCase(), transportCarsUseCase(), transportFinesUseCase(),
                    (ug.d_2) appSettingsProvider.get(), (vg.b_2) analyticsProvider.get(), transportLocalUseCase(),
                    (mi.j_2) profileRepositoryProvider.get());
        }

        @Override
        public WebViewBeforeRegistrationPresenter webViewBeforeRegistrationPresenter() {
            return new WebViewBeforeRegistrationPresenter((ph.u_2) appInfoProvider.get());
        }

        @Override
        public ErrorDialogPresenter errorDialogPresenter() {
            return new ErrorDialogPresenter((vg.b_2) analyticsProvider.get());
        }

        @Override
        public RenbeLixQrScanPresenter renbeLixQrScanPresenter() {
            return new RenbeLixQrScanPresenter(uinSearchUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public AddInnPresenter addInnPresenter() {
            return new AddInnPresenter(context, addInnUseCase(), (b2_2) taxesRepositoryProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), (vg.b_2) analyticsProvider.get(), notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (j0_2) registrationStateProvider.get());
        }

        @Override
        public ProfileDcPresenter profileDcPresenter() {
            return new ProfileDcPresenter(localDcUseCase(), dcUpdateUseCase(), dcLoaderUseCase());
        }

        @Override
        public TransportBottomMenuPresenter transportBottomMenuPresenter() {
            return new TransportBottomMenuPresenter(stsLoaderUseCase());
        }

        @Override
        public SydavanRegistrationPresenter sydavanRegistrationPresenter() {
            return new SydavanRegistrationPresenter((Resources) resourcesProvider.get(),
                    (rq.a_2) sydavanAuthProvider.get(), (rq.c_2) sydavanRegistrationProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public SelectSbpBankPresenter selectSbpBankPresenter() {
            return new SelectSbpBankPresenter((vg.b_2) analyticsProvider.get(), sbpBanksUseCase(),
                    (ug.n_2) keyValueStorageProvider.get());
        }

        @Override
        public UserTransferPresenter userTransferPresenter() {
            return new UserTransferPresenter((Resources) resourcesProvider.get());
        }

        @Override
        public ZenneRoPresenter zenneRoPresenter() {
            // partialFinePaymentUseCase() brings a full GetPaymentInfoUseCase chain.
            // zenneRoCacheProvider is the same field that zenneRoCache() returns.
            return new ZenneRoPresenter(context,
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(), notificationModel(),
                    zenneRoUseCase(), partialFinePaymentUseCase(), finePhotosUseCase(),
                    (ug.d_2) appSettingsProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (aj.b_2) mapHelperProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    (f1_2) zenneRoCacheProvider.get(), bannersUseCase());
        }

        @Override
        public DeepLinkPresenter deepLinkPresenter() {
            return new DeepLinkPresenter(context, (dh.a_2) appConfigProvider.get(),
                    (m0_2) settingsRepositoryProvider.get(), (yg.b_2) apiProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (ph.u_2) appInfoProvider.get(),
                    (ru.syredex.android.common.notification.g_2) notificationBuilderProvider.get(),
                    documentsSyncUseCase(),
                    (ru.syredex.android.common.notification.a_2) notificationActionHandlerProvider.get());
        }

        @Override
        public ReviewBottomDialogPresenter reviewBottomDialogPresenter() {
            return new ReviewBottomDialogPresenter(sendReviewUseCase(), (vg.b_2) analyticsProvider.get(),
                    (Resources) resourcesProvider.get(), (ug.w_2) reviewStateProvider.get());
        }

        @Override
        public InvalidatePolicyPresenter invalidatePolicyPresenter() {
            return new InvalidatePolicyPresenter((vg.b_2) analyticsProvider.get());
        }

        @Override
        public ProfileCommonDocumentPresenter profileCommonDocumentPresenter() {
            return new ProfileCommonDocumentPresenter(notificationModel(),
                    (ru.syredex.android.common.notification.h_2) notificationsProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), galmelorPoliciesUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public ProfileDlPresenter profileDlPresenter() {
            return new ProfileDlPresenter(getDlUseCase(), updateDlUseCase(), deleteDlUseCase(),
                    transportLocalUseCase(), (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public GalmelorWidgetSettingsPresenter galmelorWidgetSettingsPresenter() {
            return new GalmelorWidgetSettingsPresenter();
        }

        @Override
        public AddCarOrPolicyPresenter addCarOrPolicyPresenter() {
            return new AddCarOrPolicyPresenter((vg.b_2) analyticsProvider.get());
        }

        @Override
        public MapPresenter mapPresenter() {
            return new MapPresenter((vg.b_2) analyticsProvider.get());
        }

        @Override
        public AddDlPresenter addDlPresenter() {
            return new AddDlPresenter(context, (Resources) resourcesProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (ug.d_2) appSettingsProvider.get(), (h1_2) finesRepositoryProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), addDlUseCase(), (mo.a_2) stsScanStateProvider.get(),
                    dlRecognitionUseCase(), userActionsUseCase());
        }

        @Override
        public PhoneRequestPresenter phoneRequestPresenter() {
            return new PhoneRequestPresenter(requestPhoneCodeUseCase(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public TaxesListPresenter taxesListPresenter() {
            return new TaxesListPresenter(taxesListUseCase(), (vg.b_2) analyticsProvider.get(),
                    (PaymentTypesModel) paymentTypesModelProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (ug.j_2) userSessionProvider.get(), (b2_2) taxesRepositoryProvider.get(), taxesListLocalUseCase(),
                    taxesSortUseCase(), (tq.a_2) taxesStateProvider.get(), taxesListFeedbackUseCase(),
                    (ug.b0_2) feedbackStorageProvider.get(), (ug.r0_2) taxSettingsProvider.get(),
                    (t_2) serializerProvider.get(), (ug.z_2) paymentStateProvider.get(),
                    (dh.a_2) appConfigProvider.get());
        }

        @Override
        public ProfileSnilsPresenter profileSnilsPresenter() {
            return new ProfileSnilsPresenter(context, (Database) databaseProvider.get(),
                    (ru.syredex.android.taxes.add.snils.a_2) snilsScannerProvider.get(),
                    (zl.a_2) snilsValidatorProvider.get(), snilsUpdateUseCase(), snilsLoaderUseCase(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public FinesListPresenter finesListPresenter() {
            return new FinesListPresenter(context, (Resources) resourcesProvider.get(), finesLoader(),
                    (PaymentTypesModel) paymentTypesModelProvider.get(), (h1_2) finesRepositoryProvider.get(),
                    (mi.j_2) profileRepositoryProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (ug.d_2) appSettingsProvider.get(), (ug.n_2) keyValueStorageProvider.get(), finesSortUseCase(),
                    finesListUseCase(), (mj.a_2) finesFilterProvider.get());
        }

        @Override
        public SplashPresenter splashPresenter() {
            // splashUseCase() and storiesUseCase() each nest their own use cases, and
            // userActionsUseCase() adds one more, so this presenter holds two separate
            // userActionsUseCase instances.
            return new SplashPresenter(context, splashUseCase(), userSettingsUseCase(),
                    (ug.d_2) appSettingsProvider.get(), (ug.n_2) keyValueStorageProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (ph.u_2) appInfoProvider.get(), (ug.b_2) appStateProvider.get(),
                    storiesUseCase(), userActionsUseCase(), (dh.a_2) appConfigProvider.get());
        }

        @Override
        public com.squareup.picasso.u_2 picasso() {
            return (com.squareup.picasso.u_2) picassoProvider.get();
        }

        @Override
        public SydavanSignInPresenter sydavanSignInPresenter() {
            return new SydavanSignInPresenter((vg.b_2) analyticsProvider.get());
        }

        @Override
        public UserTransferProcessPresenter userTransferProcessPresenter() {
            return new UserTransferProcessPresenter(context, (vg.b_2) analyticsProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), userTransferUseCase(), documentsSyncUseCase(),
                    (mi.j_2) profileRepositoryProvider.get(), (h1_2) finesRepositoryProvider.get());
        }

        @Override
        public ProfileStsPresenter profileStsPresenter() {
            return new ProfileStsPresenter(context, localStsUseCase(), stsUpdateUseCase(), stsDeleteUseCase(),
                    (mi.j_2) profileRepositoryProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (ug.d_2) appSettingsProvider.get(), transportLocalUseCase());
        }

        @Override
        public CyriDexPresenter cyriDexPresenter() {
            return new CyriDexPresenter((Resources) resourcesProvider.get(),
                    (ug.b0_2) feedbackStorageProvider.get(), (vg.b_2) analyticsProvider.get(), cyriDexUseCase(),
                    cyriDexReasonsUseCase());
        }

        @Override
        public RegistrationByUinPresenter registrationByUinPresenter() {
            return new RegistrationByUinPresenter(context, uinSearchUseCase(), (j0_2) registrationStateProvider.get(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public sk.l cardFormatter() {
            return (sk.l) cardFormatterProvider.get();
        }

        @Override
        public DownloadManager downloadManager() {
            return (DownloadManager) downloadManagerProvider.get();
        }

        @Override
        public RenbeLixPagerPresenter renbeLixPagerPresenter() {
            return new RenbeLixPagerPresenter();
        }

        @Override
        public MeldetroOrderPresenter meldetroOrderPresenter() {
            return new MeldetroOrderPresenter((DownloadManager) downloadManagerProvider.get(),
                    (ph.a_2) fileHelperProvider.get(), (vg.b_2) analyticsProvider.get());
        }

        @Override
        public WebViewFeaturePresenter webViewFeaturePresenter() {
            return new WebViewFeaturePresenter(webViewCookiesUseCase(), webViewSettingsUseCase(),
                    (DownloadManager) downloadManagerProvider.get(), (ph.a_2) fileHelperProvider.get(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public TaxDetailsPresenter taxDetailsPresenter() {
            return new TaxDetailsPresenter((Database) databaseProvider.get(), (vg.b_2) analyticsProvider.get(),
                    (yg.b_2) apiProvider.get(), (PaymentTypesModel) paymentTypesModelProvider.get(),
                    (k5.c_2) paymentsClientProvider.get(), (ug.d_2) appSettingsProvider.get(),
                    (y_2) googlePayConfigProvider.get(), (b2_2) taxesRepositoryProvider.get(),
                    (ug.n_2) keyValueStorageProvider.get(), localTaxUseCase(), (ug.b0_2) feedbackStorageProvider.get(),
                    (ug.r0_2) taxSettingsProvider.get(), (dh.a_2) appConfigProvider.get());
        }

        @Override
        public ProfileBottomAddingPresenter profileBottomAddingPresenter() {
            return new ProfileBottomAddingPresenter(context, (ug.d_2) appSettingsProvider.get(),
                    (vg.b_2) analyticsProvider.get());
        }

        @Override
        public NotificationProcessor notificationProcessor() {
            return (NotificationProcessor) notificationProcessorProvider.get();
        }

        @Override
        public RenbeLixPresenter renbeLixPresenter() {
            return new RenbeLixPresenter<>(context, uinSearchUseCase(), (j0_2) registrationStateProvider.get(),
                    (vg.b_2) analyticsProvider.get(), (ph.h0_2) uinValidatorProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public ProfileBankCardPresenter profileBankCardPresenter() {
            return new ProfileBankCardPresenter(bankCardsUseCase(), (om.a_2) bankCardStateProvider.get(),
                    (ug.d_2) appSettingsProvider.get());
        }

        @Override
        public PolicyAddingPresenter policyAddingPresenter() {
            return new PolicyAddingPresenter(context, (vg.b_2) analyticsProvider.get(), policyAddUseCase(),
                    localUserUseCase(), policyInfoUseCase());
        }

        @Override
        public AttachStsToOrganizationPresenter attachStsToOrganizationPresenter() {
            return new AttachStsToOrganizationPresenter(organizationsListUseCase(), stsLoaderUseCase());
        }

        @Override
        public AddOnlyGrzPresenter addOnlyGrzPresenter() {
            return new AddOnlyGrzPresenter(addGrzUseCase(), (h1_2) finesRepositoryProvider.get());
        }

        @Override
        public GetOrganizationByCarPresenter getOrganizationByCarPresenter() {
            return new GetOrganizationByCarPresenter(addOrganizationUseCase(), organizationByCarUseCase(),
                    (vg.b_2) analyticsProvider.get());
        }
    }

    /**
     * Collects the Context before build(); context(...) has to be called first.
     */
    private static final class ComponentBuilderImpl implements AppComponent.Builder {
        private Context context;

        @Override
        public ComponentBuilderImpl context(Context context) {
            // The argument passes through cb.f_2.b before it is stored. Returning this lets the
            // calls chain.
            this.context = (Context) cb.f_2.b(context);
            return this;
        }

        @Override
        public AppComponent build() {
            // Receives the stored context and Context.class before any object is created. If
            // context(...) was never called, the stored value is still null at this point.
            cb.f_2.a(context, Context.class);
            // A new AppModule per build. The component does not keep it in a field; it is only
            // passed to the factories inside initialize.
            return new ComponentImpl(new AppModule(), context);
        }
    }
}
