/*
 * Declares the application-wide object graph as an interface. Abstract getters name each shared
 * service and screen presenter an implementation must serve, and default methods add further names
 * that forward to those getters. A component comes from the nested Builder, which takes an Android
 * Context through application() and produces the graph with build(). Every default calls exactly
 * one getter and keeps no state, with two exceptions: getPermissions builds a new
 * StoragePermissions from two getters, and contactFormNotifier returns a static instance. Renaming
 * or retyping a getter therefore means updating every default that forwards to it.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.feed.repository.WidgetListRepository;
import app.fines.TaxesLoader;
import app.fines.load.MapAndPhotosRelay;
import app.fines2.FineTabRepository;
import app.inject.AndroidVersion;
import app.inject.FlavorProvider;
import app.logs.LogArchiveFactory;
import app.logs.SendLogFileUseCase;
import app.review.AppPreferences;
import app.review.ContextOffersManager;
import app.review.FeatureStore;
import app.review.CyriDexStore;
import app.trust.TrustStoreLoader;
import app.review.UserRepository;
import app.session.SessionStore;
import app.session.UserDataManager;

import android.app.DownloadManager;
import android.content.Context;

import com.squareup.moshi.Moshi;

import ru.syredex.android.carbox.meldetro.main.MeldetroPresenter;
import ru.syredex.android.carbox.meldetro.order.MeldetroOrderPresenter;
import ru.syredex.android.carbox.meldetro.phone.confirmation.PhoneConfirmationPresenter;
import ru.syredex.android.carbox.meldetro.phone.request.PhoneRequestPresenter;
import ru.syredex.android.carbox.meldetro.profile.MeldetroProfilePresenter;
import ru.syredex.android.carbox.main.ShowcasePresenter;
import ru.syredex.android.common.contact.ContactFormPresenter;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.common.notification.NotificationHelper;
import ru.syredex.android.common.notification.NotificationModel;
import ru.syredex.android.common.notification.NotificationProcessor;
import ru.syredex.android.common.notification.NotificationSender;
import ru.syredex.android.common.notification.PushTokenSender;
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
import ru.syredex.android.common.ui.photo.StoragePermissions;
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

/**
 * Every abstract method takes no arguments, so the implementation alone decides lifetimes and
 * reuse; nothing here states whether a getter returns a shared object or a fresh one.
 */
public interface AppComponent {

    /**
     * Context is the only value supplied from outside, through Builder.application. Every other
     * getter is served by the implementation.
     */
    Context getContext();

    /**
     * database() returns this getter's result unchanged, so the type declared here is what both
     * names give callers.
     */
    Database getDatabase();

    /**
     * No alias forwards to this getter by name, but getPermissions passes its result, together
     * with getContext(), into each StoragePermissions it builds.
     */
    AndroidVersion getAndroidVersion();

    /**
     * Nothing in this interface forwards to getFlavorProvider, so callers reach it only by this
     * name, and renaming it breaks them directly.
     */
    FlavorProvider getFlavorProvider();

    /**
     * trustManagerProvider() returns this same result under another name; both are typed
     * TrustStoreLoader.
     */
    TrustStoreLoader getTrustStoreLoader();

    /**
     * Returns the Moshi instance under a different name. moshi() and getMoshi() both forward here,
     * so all three names yield whatever this getter yields.
     */
    Moshi getSerializer();

    /**
     * logArchiveFactory() forwards here.
     */
    LogArchiveFactory getLogArchiveFactory();

    /**
     * The Picasso type is fully qualified because it is not imported. picasso(), imageLoader() and
     * getImageLoader() all forward here, so changing this type changes three more methods.
     */
    com.squareup.picasso.Picasso getPicasso();

    SendLogFileUseCase getSendLogFileUseCase();

    CyriDexStore getCyriDexStore();

    DownloadManager getDownloadManager();

    /**
     * Five default methods forward here: analyticsTracker(), analytics(), analyticsManager(),
     * getAnalyticsManager() and getAnalytics(). A change to this getter's type or name reaches all
     * of them.
     */
    AnalyticsTracker getAnalyticsTracker();

    /**
     * Like getCyriDexStore and getSendLogFileUseCase, this getter has no alias, so its declared
     * name is the only way in.
     */
    TaxesLoader getTaxesLoader();

    /**
     * mainActivityPresenter() forwards here; that alias sits in the last block of defaults, not in
     * the first.
     */
    MainActivityPresenter getMainActivityPresenter();

    /**
     * mainFragmentPresenter() forwards here.
     */
    MainFragmentPresenter getMainFragmentPresenter();

    /**
     * splashPresenter() forwards here.
     */
    SplashPresenter getSplashPresenter();

    /**
     * reviewBottomDialogPresenter() forwards here.
     */
    ReviewBottomDialogPresenter getReviewBottomDialogPresenter();

    /* Main > Dialogs */
    CustomBottomDialogPresenter getCustomBottomDialogPresenter();

    /* Documents */
    DocumentPresenter getDocumentPresenter();

    /* Profile package */
    ProfilePresenter getProfilePresenter();

    /**
     * provideProfileInnPresenter() is the only alias that forwards here; there is no
     * profileInnPresenter() default.
     */
    ProfileInnPresenter getProfileInnPresenter();

    /**
     * profilePtsPresenter() forwards here.
     */
    ProfilePtsPresenter getProfilePtsPresenter();

    /**
     * profileDcPresenter() forwards here.
     */
    ProfileDcPresenter getProfileDcPresenter();

    /**
     * Two aliases forward here: profileBottomAddingPresenter() and provideBottomAddingPresenter();
     * both return the same getter's result.
     */
    ProfileBottomAddingPresenter getProfileBottomAddingPresenter();

    /**
     * profileOrganizationPresenter() forwards here.
     */
    ProfileOrganizationPresenter getProfileOrganizationPresenter();

    /**
     * fineDeletePresenter() forwards here, even though the presenter's type lives in the fines
     * package rather than the profile one.
     */
    FineDeletePresenter getFineDeletePresenter();

    AddingPresenter getAddingPresenter();

    /**
     * profileTransportPresenter() forwards here.
     */
    ProfileTransportPresenter getProfileTransportPresenter();

    ProfileBankCardPresenter getProfileBankCardPresenter();

    ProfileDlPresenter getProfileDlPresenter();

    ProfileStsPresenter getProfileStsPresenter();

    ProfileSnilsPresenter getProfileSnilsPresenter();

    /**
     * providePassportPresenter() is the only alias here; there is no profilePassportPresenter()
     * default.
     */
    ProfilePassportPresenter getProfilePassportPresenter();

    /**
     * profileCommonDocumentPresenter() forwards here.
     */
    ProfileCommonDocumentPresenter getProfileCommonDocumentPresenter();

    ProfileMenuPresenter getProfileMenuPresenter();

    TransportBottomMenuPresenter getTransportBottomMenuPresenter();

    /**
     * The doubled get prefix is the declared name. The default getOrganizationByCarPresenter()
     * forwards here, so the two names differ by one get, and both must be kept when either is
     * renamed.
     */
    GetOrganizationByCarPresenter getGetOrganizationByCarPresenter();

    AddOrganizationPresenter getAddOrganizationPresenter();

    /**
     * addManualOrganizationPresenter() forwards here, and addOrganizationPresenter() forwards to
     * the getter above.
     */
    AddManualOrganizationPresenter getAddManualOrganizationPresenter();

    /* Fines */
    InfoPresenter getInfoPresenter();

    /**
     * finesPagerPresenter() forwards here.
     */
    FinesPagerPresenter getFinesPagerPresenter();
    /**
     * getZenneRoPresenter has no alias, so callers use only this name.
     */
    ZenneRoPresenter getZenneRoPresenter();
    /**
     * presenter() forwards here, so a caller asking the component for a bare presenter() gets this
     * MapPresenter.
     */
    MapPresenter getMapPresenter();

    /**
     * mapAndPhotosSource() forwards here under a different name.
     */
    MapAndPhotosRelay getMapAndPhotosRelay();
    /**
     * getWidgetListRepository has no alias.
     */
    WidgetListRepository getWidgetListRepository();

    FinesListPresenter getFinesListPresenter();

    /**
     * addByUinPresenter() forwards here.
     */
    AddByUinPresenter getAddByUinPresenter();

    /**
     * getGalmelorAddCarOrPolicy() forwards here; that alias drops the Presenter suffix but returns
     * the same type.
     */
    AddCarOrPolicyPresenter getAddCarOrPolicyPresenter();

    AddInnPresenter getAddInnPresenter();
    AddPassportPresenter getAddPassportPresenter();
    AddSnilsPresenter getAddSnilsPresenter();
    AddTaxDocsPresenter getAddTaxDocsPresenter();
    /**
     * createFinesRegistrationPresenter() forwards here. That alias builds nothing itself, so
     * whether callers get a new presenter depends only on how the implementation serves this
     * getter.
     */
    FinesRegistrationPresenter getFinesRegistrationPresenter();
    FinesPreloadPresenter getFinesPreloadPresenter();
    AddStsPresenter getAddStsPresenter();
    AddZalreToBottomPresenter getAddZalreToBottomPresenter();
    AddGrzPresenter getAddGrzPresenter();
    AddDlPresenter getAddDlPresenter();
    /**
     * getChooseModelPresenter has no alias.
     */
    ChooseModelPresenter getChooseModelPresenter();

    /* Taxes */
    TaxesPagerPresenter getTaxesPagerPresenter();
    /**
     * taxesPagerPresenter() forwards to the getter just above; getTaxesPresenter itself has no
     * alias.
     */
    TaxesPresenter getTaxesPresenter();
    TaxesListPresenter getTaxesListPresenter();
    /**
     * taxesWelcomeTabPresenter() forwards here.
     */
    TaxesWelcomeTabPresenter getTaxesWelcomeTabPresenter();
    TaxDetailsPresenter getTaxDetailsPresenter();
    /**
     * aboutTaxStatusPresenter() forwards here.
     */
    AboutTaxStatusPresenter getAboutTaxStatusPresenter();
    /**
     * moveToPaidTaxPresenter() forwards here.
     */
    MoveToPaidTaxPresenter getMoveToPaidTaxPresenter();
    /**
     * soltaZoPresenter() forwards here, while getSoltaZoInfoPresenter below has no alias.
     */
    SoltaZoPresenter getSoltaZoPresenter();
    SoltaZoInfoPresenter getSoltaZoInfoPresenter();
    /**
     * cyriDexPresenter() forwards here.
     */
    CyriDexPresenter getCyriDexPresenter();

    /**
     * partialJalbeTiaPresenter() forwards here.
     */
    PartialJalbeTiaPresenter getPartialJalbeTiaPresenter();

    /**
     * getFineTabRepository has no alias.
     */
    FineTabRepository getFineTabRepository();

    /**
     * getPrepayPresenter has no alias, while prepayContainerPresenter() forwards to the next
     * getter.
     */
    PrepayPresenter getPrepayPresenter();

    PrepayContainerPresenter getPrepayContainerPresenter();

    PrepayWebPresenter getPrepayWebPresenter();

    /**
     * selectPayMethodPresenter() forwards here.
     */
    SelectPayMethodPresenter getSelectPayMethodPresenter();

    /**
     * selectSbpBankPresenter() forwards here.
     */
    SelectSbpBankPresenter getSelectSbpBankPresenter();

    /**
     * confirmBigSumPaymentPresenter() forwards here.
     */
    ConfirmBigSumPaymentPresenter getConfirmBigSumPaymentPresenter();

    /* Payment > Result */
    PaymentPreSuccessPresenter getPaymentPreSuccessPresenter();
    /**
     * getPaymentSuccessPresenter and getPaymentErrorPresenter have no aliases, unlike
     * getPaymentPreSuccessPresenter above.
     */
    PaymentSuccessPresenter getPaymentSuccessPresenter();
    PaymentErrorPresenter getPaymentErrorPresenter();

    /* Payment > Google pay */
    PaymentGooglePresenter getPaymentGooglePresenter();

    /* Payment > Sbp */
    PaymentSbpPresenter getPaymentSbpPresenter();

    /* Payment > Native */
    NativePaymentPresenter getNativePaymentPresenter();

    /**
     * nativePaymentInfoPresenter() forwards here; getNativePaymentPresenter has no alias.
     */
    NativePaymentInfoPresenter getNativePaymentInfoPresenter();

    PaymentWebPresenter getPaymentWebPresenter();

    /* Uin */
    RenbeLixPresenter getRenbeLixPresenter();

    /**
     * The only getter with a type argument: it returns PayByOrderPresenter bound to
     * PayByOrderView. payByOrderPresenter() repeats the same argument, so the two must change
     * together.
     */
    PayByOrderPresenter<PayByOrderView> getPayByOrderPresenter();

    /* Uin > Pager */
    RenbeLixPagerPresenter getRenbeLixPagerPresenter();

    /* Uin > Pager > Qr */
    RenbeLixQrScanPresenter getRenbeLixQrScanPresenter();

    /* Uin > Pager > Find */
    RenbeLixFindPresenter getRenbeLixFindPresenter();

    /**
     * getRegistrationByUinPresenter has no alias; renbeLixPresenter() and provideFindPresenter()
     * cover two of the getters above.
     */
    RegistrationByUinPresenter getRegistrationByUinPresenter();

    /**
     * receiptPresenter() forwards here.
     */
    ReceiptPresenter getReceiptPresenter();
    /**
     * showPolicyPresenter() forwards here.
     */
    ShowPolicyPresenter getShowPolicyPresenter();

    /**
     * This method has no get prefix, and its type is fully qualified because it is not imported;
     * it is abstract and no alias forwards to it.
     */
    ru.syredex.android.fines.filter.FilterFinesDialogPresenter filterFinesDialogPresenter();

    SettingsAutoPaymentPresenter getSettingsAutoPaymentPresenter();

    SettingsAutoPaymentDetailsPresenter getSettingsAutoPaymentDetailsPresenter();

    /**
     * settingsAutoPaymentRegistrationPresenter() forwards here; the other two auto-payment getters
     * have no aliases.
     */
    SettingsAutoPaymentRegistrationPresenter getSettingsAutoPaymentRegistrationPresenter();

    OffersPresenter getOffersPresenter();

    /**
     * deepLinkPresenter() forwards here.
     */
    DeepLinkPresenter getDeepLinkPresenter();

    /**
     * sydavanLandingPresenter() forwards here, and sydavanRegistrationPresenter() forwards to the
     * getter two lines below; getSydavanSignInPresenter has no alias.
     */
    SydavanLandingPresenter getSydavanLandingPresenter();

    SydavanSignInPresenter getSydavanSignInPresenter();

    SydavanRegistrationPresenter getSydavanRegistrationPresenter();

    /**
     * simplePopupPresenter() forwards here.
     */
    SimplePopupPresenter getSimplePopupPresenter();

    /**
     * provideFullscreenAddDlPresenter() forwards here; its name omits Popup but the return type is
     * the same.
     */
    FullscreenAddDlPopupPresenter getFullscreenAddDlPopupPresenter();

    /**
     * provideFullscreenStoriesPresenter() forwards here.
     */
    FullscreenStoriesPresenter getFullscreenStoriesPresenter();

    /**
     * fullscreenStoryPresenter() forwards here.
     */
    FullscreenStoryPresenter getFullscreenStoryPresenter();

    RegistrationPresenter getRegistrationPresenter();

    /**
     * helpPresenter() forwards here.
     */
    HelpPresenter getHelpPresenter();

    /**
     * settingsUserTransferPresenter() forwards here.
     */
    SettingsUserTransferPresenter getSettingsUserTransferPresenter();

    /**
     * feedPresenter() forwards here.
     */
    FeedPresenter getFeedPresenter();

    /**
     * userNotificationsPresenter() forwards here, while getSettingsNotificationPresenter below has
     * no alias.
     */
    UserNotificationsPresenter getUserNotificationsPresenter();
    SettingsNotificationPresenter getSettingsNotificationPresenter();
    /**
     * disableNotificationsPresenter() forwards here.
     */
    DisableNotificationsPresenter getDisableNotificationsPresenter();
    /**
     * errorDialogPresenter() forwards here.
     */
    ErrorDialogPresenter getErrorDialogPresenter();
    RestoredNotificationsPresenter getRestoredNotificationsPresenter();
    InvalidatePolicyPresenter getInvalidatePolicyPresenter();
    /**
     * valtaDexPresenter() forwards here.
     */
    ValtaDexPresenter getValtaDexPresenter();
    /**
     * galmelorInfoPresenter() forwards here.
     */
    GalmelorInfoPresenter getGalmelorInfoPresenter();
    /**
     * selviVanPresenter() forwards here.
     */
    SelviVanPresenter getSelviVanPresenter();
    /**
     * createMiviVexPresenter() forwards here; it creates nothing itself, so reuse depends on this
     * getter's implementation.
     */
    MiviVexPresenter getMiviVexPresenter();
    NotificationsSettingsPresenter getNotificationsSettingsPresenter();
    GalmelorWidgetSettingsPresenter getGalmelorWidgetSettingsPresenter();
    /**
     * getGalmelorChooseCarDialog() forwards here without the Presenter suffix.
     */
    ChooseCarDialogPresenter getChooseCarDialogPresenter();

    /**
     * addPolicyFormCarPresenter() forwards here, and addOnlyGrzPresenter() and
     * addOnlyStsPresenter() forward to the next two getters.
     */
    AddPolicyFormCarPresenter getAddPolicyFormCarPresenter();
    AddOnlyGrzPresenter getAddOnlyGrzPresenter();
    AddOnlyStsPresenter getAddOnlyStsPresenter();

    /**
     * getCollectEmailPresenter has no alias.
     */
    CollectEmailPresenter getCollectEmailPresenter();

    /**
     * trustedWebViewPresenter() forwards here, and webViewFeaturePresenter() forwards to the next
     * getter.
     */
    TrustedWebViewPresenter getTrustedWebViewPresenter();
    WebViewFeaturePresenter getWebViewFeaturePresenter();

    /**
     * communalPresenter() forwards here.
     */
    CommunalPresenter getCommunalPresenter();

    UserTransferPresenter getUserTransferPresenter();
    /**
     * userTransferProcessPresenter() forwards here; getUserTransferPresenter above has no alias.
     */
    UserTransferProcessPresenter getUserTransferProcessPresenter();
    /**
     * addGalmelorPolicyPresenter() forwards here.
     */
    AddGalmelorPolicyPresenter getAddGalmelorPolicyPresenter();
    GalmelorPhotoPresenter getGalmelorPhotoPresenter();
    /**
     * payPolicyPresenter() forwards here.
     */
    PayPolicyPresenter getPayPolicyPresenter();
    GalmelorPolicyInfoPresenter getGalmelorPolicyInfoPresenter();
    /**
     * welcomePresenter() forwards here.
     */
    WelcomePresenter getWelcomePresenter();
    /**
     * policyEditingPresenter() and policyAddingPresenter() forward to this getter and the next
     * one.
     */
    PolicyEditingPresenter getPolicyEditingPresenter();
    PolicyAddingPresenter getPolicyAddingPresenter();
    AddressPresenter getAddressPresenter();
    ShowHiddenInnsPresenter getShowHiddenInnsPresenter();
    /**
     * afterRegistrationPresenter() forwards to getAfterRegistrationPresenter two lines below;
     * neither web view registration getter has an alias.
     */
    WebViewAfterRegistrationPresenter getWebViewAfterRegistrationPresenter();
    WebViewBeforeRegistrationPresenter getWebViewBeforeRegistrationPresenter();
    AfterRegistrationPresenter getAfterRegistrationPresenter();

    /**
     * showcasePresenter() forwards here.
     */
    ShowcasePresenter getShowcasePresenter();
    /**
     * provideAttachStsToOrganizationPresenter() forwards here.
     */
    AttachStsToOrganizationPresenter getAttachStsToOrganizationPresenter();
    MeldetroPresenter getMeldetroPresenter();
    PhoneRequestPresenter getPhoneRequestPresenter();
    PhoneConfirmationPresenter getPhoneConfirmationPresenter();
    MeldetroOrderPresenter getMeldetroOrderPresenter();
    /**
     * fullscreenWebViewPresenter() forwards here.
     */
    FullscreenWebViewPresenter getFullscreenWebViewPresenter();
    MeldetroProfilePresenter getMeldetroProfilePresenter();
    /**
     * communalThanksPresenter() forwards here.
     */
    CommunalThanksPresenter getCommunalThanksPresenter();
    /**
     * contactFormPresenter() forwards here; contactFormNotifier() is unrelated to this getter and
     * reads a static instance instead.
     */
    ContactFormPresenter getContactFormPresenter();

    /**
     * getContextOffersManager has no alias.
     */
    ContextOffersManager getContextOffersManager();
    /**
     * featureManager() forwards here under a different name.
     */
    FeatureStore getFeatureStore();

    /**
     * preferences() and getPreferences() both forward here.
     */
    AppPreferences getAppPreferences();
    /** The in-memory data caches; migrations that rewrite tables reset them. */
    app.cache.MemCache dataRepository();

    /* Notifications */
    NotificationSender getNotificationSender();

    /**
     * pushTokenRepository() also returns PushTokenSender, but it is abstract rather than a default
     * that forwards here, so the implementation serves the two separately. Nothing in this
     * interface says they give the same object.
     */
    PushTokenSender getPushTokenSender();

    NotificationHelper getNotificationHelper();

    NotificationModel getNotificationModel();

    /**
     * notificationProcessor() forwards here.
     */
    NotificationProcessor getNotificationProcessor();

    /**
     * Screens ask for the same objects by method-style names (welcomePresenter(), picasso()) and by
     * a few older names; each of these returns what the getter it calls serves.
     */
    default AddByUinPresenter addByUinPresenter() { return getAddByUinPresenter(); }
    default AddGalmelorPolicyPresenter addGalmelorPolicyPresenter() { return getAddGalmelorPolicyPresenter(); }
    default AddManualOrganizationPresenter addManualOrganizationPresenter() { return getAddManualOrganizationPresenter(); }
    default AddOnlyGrzPresenter addOnlyGrzPresenter() { return getAddOnlyGrzPresenter(); }
    default AddOnlyStsPresenter addOnlyStsPresenter() { return getAddOnlyStsPresenter(); }
    default AddOrganizationPresenter addOrganizationPresenter() { return getAddOrganizationPresenter(); }
    default AddPolicyFormCarPresenter addPolicyFormCarPresenter() { return getAddPolicyFormCarPresenter(); }
    default AddSnilsPresenter addSnilsPresenter() { return getAddSnilsPresenter(); }
    default AddStsPresenter addStsPresenter() { return getAddStsPresenter(); }
    default AddTaxDocsPresenter addTaxDocsPresenter() { return getAddTaxDocsPresenter(); }
    default AddZalreToBottomPresenter addZalreToBottomPresenter() { return getAddZalreToBottomPresenter(); }
    default AddingPresenter addingPresenter() { return getAddingPresenter(); }
    default AfterRegistrationPresenter afterRegistrationPresenter() { return getAfterRegistrationPresenter(); }
    default AnalyticsTracker analyticsTracker() { return getAnalyticsTracker(); }
    default ConfirmBigSumPaymentPresenter confirmBigSumPaymentPresenter() { return getConfirmBigSumPaymentPresenter(); }
    default ContactFormPresenter contactFormPresenter() { return getContactFormPresenter(); }
    /**
     * Unlike the other defaults, this one reads no getter. It returns the static INSTANCE field of
     * ContactFormNotifier, so the value does not depend on this component unless an implementation
     * overrides the default.
     */
    default contactform.ContactFormNotifier contactFormNotifier() { return contactform.ContactFormNotifier.INSTANCE; }
    default Context context() { return getContext(); }
    default CustomBottomDialogPresenter customBottomDialogPresenter() { return getCustomBottomDialogPresenter(); }
    default CyriDexPresenter cyriDexPresenter() { return getCyriDexPresenter(); }
    default Database database() { return getDatabase(); }
    default DeepLinkPresenter deepLinkPresenter() { return getDeepLinkPresenter(); }
    default DocumentPresenter documentPresenter() { return getDocumentPresenter(); }
    default ErrorDialogPresenter errorDialogPresenter() { return getErrorDialogPresenter(); }
    default FeedPresenter feedPresenter() { return getFeedPresenter(); }
    default FinesPagerPresenter finesPagerPresenter() { return getFinesPagerPresenter(); }
    default FullscreenWebViewPresenter fullscreenWebViewPresenter() { return getFullscreenWebViewPresenter(); }
    default HelpPresenter helpPresenter() { return getHelpPresenter(); }
    default InfoPresenter infoPresenter() { return getInfoPresenter(); }
    default LogArchiveFactory logArchiveFactory() { return getLogArchiveFactory(); }
    default MainFragmentPresenter mainFragmentPresenter() { return getMainFragmentPresenter(); }
    default MoveToPaidTaxPresenter moveToPaidTaxPresenter() { return getMoveToPaidTaxPresenter(); }
    default NativePaymentInfoPresenter nativePaymentInfoPresenter() { return getNativePaymentInfoPresenter(); }
    default NotificationProcessor notificationProcessor() { return getNotificationProcessor(); }
    default OffersPresenter offersPresenter() { return getOffersPresenter(); }
    default PartialJalbeTiaPresenter partialJalbeTiaPresenter() { return getPartialJalbeTiaPresenter(); }
    default PaymentGooglePresenter paymentGooglePresenter() { return getPaymentGooglePresenter(); }
    default PaymentPreSuccessPresenter paymentPreSuccessPresenter() { return getPaymentPreSuccessPresenter(); }
    default com.squareup.picasso.Picasso picasso() { return getPicasso(); }
    default PolicyAddingPresenter policyAddingPresenter() { return getPolicyAddingPresenter(); }
    default PolicyEditingPresenter policyEditingPresenter() { return getPolicyEditingPresenter(); }
    default ProfileBankCardPresenter profileBankCardPresenter() { return getProfileBankCardPresenter(); }
    default ProfileBottomAddingPresenter profileBottomAddingPresenter() { return getProfileBottomAddingPresenter(); }
    default ProfileDcPresenter profileDcPresenter() { return getProfileDcPresenter(); }
    default ProfileDlPresenter profileDlPresenter() { return getProfileDlPresenter(); }
    default ProfileMenuPresenter profileMenuPresenter() { return getProfileMenuPresenter(); }
    default ProfileOrganizationPresenter profileOrganizationPresenter() { return getProfileOrganizationPresenter(); }
    default FineDeletePresenter fineDeletePresenter() { return getFineDeletePresenter(); }
    /**
     * Builds a new StoragePermissions on every call from getContext() and getAndroidVersion(), so
     * two calls give two distinct objects; a caller that needs one instance must keep the first.
     */
    default StoragePermissions getPermissions() { return new StoragePermissions(getContext(), getAndroidVersion()); }
    default ProfilePresenter profilePresenter() { return getProfilePresenter(); }
    default ProfileSnilsPresenter profileSnilsPresenter() { return getProfileSnilsPresenter(); }
    default ProfileStsPresenter profileStsPresenter() { return getProfileStsPresenter(); }
    default ProfileTransportPresenter profileTransportPresenter() { return getProfileTransportPresenter(); }
    default ReceiptPresenter receiptPresenter() { return getReceiptPresenter(); }
    default RenbeLixPresenter renbeLixPresenter() { return getRenbeLixPresenter(); }
    default PayByOrderPresenter<PayByOrderView> payByOrderPresenter() { return getPayByOrderPresenter(); }
    default ReviewBottomDialogPresenter reviewBottomDialogPresenter() { return getReviewBottomDialogPresenter(); }
    default SelectPayMethodPresenter selectPayMethodPresenter() { return getSelectPayMethodPresenter(); }
    default SelviVanPresenter selviVanPresenter() { return getSelviVanPresenter(); }
    default SettingsUserTransferPresenter settingsUserTransferPresenter() { return getSettingsUserTransferPresenter(); }
    default ShowPolicyPresenter showPolicyPresenter() { return getShowPolicyPresenter(); }
    default ShowcasePresenter showcasePresenter() { return getShowcasePresenter(); }
    default SoltaZoPresenter soltaZoPresenter() { return getSoltaZoPresenter(); }
    default SplashPresenter splashPresenter() { return getSplashPresenter(); }
    default SydavanLandingPresenter sydavanLandingPresenter() { return getSydavanLandingPresenter(); }
    default SydavanRegistrationPresenter sydavanRegistrationPresenter() { return getSydavanRegistrationPresenter(); }
    default TaxesPagerPresenter taxesPagerPresenter() { return getTaxesPagerPresenter(); }
    default TaxesWelcomeTabPresenter taxesWelcomeTabPresenter() { return getTaxesWelcomeTabPresenter(); }
    default TransportBottomMenuPresenter transportBottomMenuPresenter() { return getTransportBottomMenuPresenter(); }
    default TrustedWebViewPresenter trustedWebViewPresenter() { return getTrustedWebViewPresenter(); }
    default UserNotificationsPresenter userNotificationsPresenter() { return getUserNotificationsPresenter(); }
    default UserTransferProcessPresenter userTransferProcessPresenter() { return getUserTransferProcessPresenter(); }
    default ValtaDexPresenter valtaDexPresenter() { return getValtaDexPresenter(); }
    default WebViewFeaturePresenter webViewFeaturePresenter() { return getWebViewFeaturePresenter(); }
    default WelcomePresenter welcomePresenter() { return getWelcomePresenter(); }
    /**
     * These three, together with analyticsTracker() and getAnalytics(), are all names for
     * getAnalyticsTracker().
     */
    default AnalyticsTracker analytics() { return getAnalyticsTracker(); }
    default AnalyticsTracker analyticsManager() { return getAnalyticsTracker(); }
    default AnalyticsTracker getAnalyticsManager() { return getAnalyticsTracker(); }
    default FinesRegistrationPresenter createFinesRegistrationPresenter() { return getFinesRegistrationPresenter(); }
    default FeatureStore featureManager() { return getFeatureStore(); }
    /**
     * imageLoader() and getImageLoader() are further names for getPicasso(), alongside picasso().
     */
    default com.squareup.picasso.Picasso imageLoader() { return getPicasso(); }
    default com.squareup.picasso.Picasso getImageLoader() { return getPicasso(); }
    default MapAndPhotosRelay mapAndPhotosSource() { return getMapAndPhotosRelay(); }
    default Moshi moshi() { return getSerializer(); }
    default AppPreferences preferences() { return getAppPreferences(); }
    default AppPreferences getPreferences() { return getAppPreferences(); }
    default MapPresenter presenter() { return getMapPresenter(); }
    default AttachStsToOrganizationPresenter provideAttachStsToOrganizationPresenter() { return getAttachStsToOrganizationPresenter(); }
    default RenbeLixFindPresenter provideFindPresenter() { return getRenbeLixFindPresenter(); }
    default FullscreenAddDlPopupPresenter provideFullscreenAddDlPresenter() { return getFullscreenAddDlPopupPresenter(); }
    default FullscreenStoriesPresenter provideFullscreenStoriesPresenter() { return getFullscreenStoriesPresenter(); }
    default ProfilePassportPresenter providePassportPresenter() { return getProfilePassportPresenter(); }
    default TrustStoreLoader trustManagerProvider() { return getTrustStoreLoader(); }
    default AddCarOrPolicyPresenter getGalmelorAddCarOrPolicy() { return getAddCarOrPolicyPresenter(); }
    default ChooseCarDialogPresenter getGalmelorChooseCarDialog() { return getChooseCarDialogPresenter(); }

    /** SendTokenWorker's name for the push token sender. */
    PushTokenSender pushTokenRepository();

    /** App.onCreate reads these two once per process start. */
    UserDataManager getUserDataManager();

    /**
     * The name and the SessionStore return type differ; this method is abstract, and no alias
     * forwards here.
     */
    SessionStore getLaunchStateManager();

    /** WebViewAfterSplashFragment asks whether a user is signed up. */
    UserRepository getUserSession();

    /** The entity converters and migrations read the component through App.instance. */
    default Moshi getMoshi() { return getSerializer(); }
    /**
     * A second name for getContext() next to context(); all three return the same result.
     */
    default Context getAppContext() { return getContext(); }
    default MiviVexPresenter createMiviVexPresenter() { return getMiviVexPresenter(); }
    default SettingsAutoPaymentRegistrationPresenter settingsAutoPaymentRegistrationPresenter() { return getSettingsAutoPaymentRegistrationPresenter(); }
    default AboutTaxStatusPresenter aboutTaxStatusPresenter() { return getAboutTaxStatusPresenter(); }
    default AddInnPresenter addInnPresenter() { return getAddInnPresenter(); }
    default AnalyticsTracker getAnalytics() { return getAnalyticsTracker(); }
    default CommunalPresenter communalPresenter() { return getCommunalPresenter(); }
    default CommunalThanksPresenter communalThanksPresenter() { return getCommunalThanksPresenter(); }
    default DisableNotificationsPresenter disableNotificationsPresenter() { return getDisableNotificationsPresenter(); }
    default FinesPreloadPresenter finesPreloadPresenter() { return getFinesPreloadPresenter(); }
    default FullscreenStoryPresenter fullscreenStoryPresenter() { return getFullscreenStoryPresenter(); }
    default GalmelorInfoPresenter galmelorInfoPresenter() { return getGalmelorInfoPresenter(); }
    /**
     * The single get prefix here forwards to the doubled-prefix getter declared earlier.
     */
    default GetOrganizationByCarPresenter getOrganizationByCarPresenter() { return getGetOrganizationByCarPresenter(); }
    default MainActivityPresenter mainActivityPresenter() { return getMainActivityPresenter(); }
    default PayPolicyPresenter payPolicyPresenter() { return getPayPolicyPresenter(); }
    default PrepayContainerPresenter prepayContainerPresenter() { return getPrepayContainerPresenter(); }
    default ProfileCommonDocumentPresenter profileCommonDocumentPresenter() { return getProfileCommonDocumentPresenter(); }
    default ProfilePtsPresenter profilePtsPresenter() { return getProfilePtsPresenter(); }
    /**
     * A second alias for getProfileBottomAddingPresenter() beside profileBottomAddingPresenter().
     */
    default ProfileBottomAddingPresenter provideBottomAddingPresenter() { return getProfileBottomAddingPresenter(); }
    default ProfileInnPresenter provideProfileInnPresenter() { return getProfileInnPresenter(); }
    default SelectSbpBankPresenter selectSbpBankPresenter() { return getSelectSbpBankPresenter(); }
    default SimplePopupPresenter simplePopupPresenter() { return getSimplePopupPresenter(); }

    /**
     * application() returns the Builder itself so the call chains into build(); nothing else in
     * the Builder accepts a value.
     */
    interface Builder {

        /**
         * The Context passed here is the one value the component receives from outside.
         */
        Builder application(Context context);

        /**
         * Produces the component whose getters and defaults are declared above.
         */
        AppComponent build();
    }
}
