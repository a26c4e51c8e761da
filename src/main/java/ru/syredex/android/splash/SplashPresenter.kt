/*
 * Runs the splash startup flow: on attach it either asks the view for notification permission or
 * starts registration, then picks a screen from the registration result, stored preference flags
 * and feature checks. Registration, promo, web-view and user loads go through launchSingle or
 * launchSingleWith with the loading indicator off. Registration, promo and web-view handlers end
 * by calling a viewState navigation method. Registration failures become an ErrorState dialog, and
 * that dialog's second action comes back through onErrorAction, where RETRY reruns registerUser.
 * The user load only sets identifiers in crash-reporting, analytics and attribution libraries.
 */
package ru.syredex.android.splash

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import api.ApiException
import app.analytics.AnalyticsTracker
import app.analytics.YandexAnalytics
import app.connectivity.AppStartupBuilder
import app.connectivity.ConnectivityChecker
import app.di.AmountFormatter
import app.error.ErrorBottomSheetDialog
import app.feature.FeatureDataLoader
import app.inject.FlavorProvider
import app.inject.ignore
import app.inject.isNetworkError
import app.review.AppPreferences
import app.review.CrashReporter
import app.review.FeatureStore
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import profile.transport.data.UserDataUseCase
import promo.PromoLoader
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.registration.welcome.WelcomeFragment
import ru.rostaxes.android.R

class SplashPresenter(
        private val context: Context,
        private val registerUseCase: AppStartupBuilder,
        private val getUserUseCase: UserDataUseCase,
        private val featureManager: FeatureStore,
        private val preferencesManager: AppPreferences,
        private val analyticsManager: AnalyticsTracker,
        private val flavorProvider: FlavorProvider,
        private val crashlyticsManager: CrashReporter,
        private val getPromoDataUseCase: PromoLoader,
        private val getWebViewFeatureDataUseCase: FeatureDataLoader,
        private val stringProvider: AmountFormatter,
) : BasePresenter<SplashView>() {

    /**
     * On the very first attach registration is skipped: the view gets requestNotificationPermission
     * and the flag is stored, so registerUser runs only on a later attach or through onRetry.
     */
    override fun onFirstViewAttach() {
        // The flag is read before it is written below, so only the first attach after the flag is
        // absent takes the permission branch.
        if (preferencesManager.getBoolean(SP_KEY_REGISTRATION_IS_NOTIFICATION_PERMISSION_REQUESTED_BEFORE)) {
            registerUser()
        } else {
            viewState.requestNotificationPermission()
            preferencesManager.putBoolean(SP_KEY_REGISTRATION_IS_NOTIFICATION_PERMISSION_REQUESTED_BEFORE, true)
        }
        // Runs on both branches, after the routing call above has been made.
        analyticsManager.setSource(stringProvider.getString(R.string.event_source_splash))
    }

    /**
     * Restarts the registration chain only; the permission request is not shown again.
     */
    fun onRetry() = registerUser()

    private fun handleLoadError(t: Throwable) {
        // Checks run in order, so an ApiException wins over the connectivity cases. For example,
        // NetworkUnavailableException gets the server-connection text with the default support
        // button, while other network errors get a settings button instead.
        val errorState = when {
            t is ApiException -> ErrorState(t.error.message ?: context.getString(R.string.splash_error))
            t is ConnectivityChecker.NetworkUnavailableException -> ErrorState(context.getString(R.string.error_splash_server_connection))
            t.isNetworkError() || t is ConnectivityChecker.GoogleUnavailableException -> ErrorState(
                    context.getString(R.string.error_connection),
                    R.string.error_bottom_dialog_settings,
                    ErrorBottomSheetDialog.SecondActionType.SETTINGS
            )
            else -> {
                // Only the unmatched case is sent to crash reporting; the mapped cases are not
                // reported.
                crashlyticsManager.logException(t)
                ErrorState(context.getString(R.string.error_splash_open_app))
            }
        }
        with(errorState) {
            viewState.showErrorDialog(errorText, errorButtonRes, secondAction)
        }
        trackEvent(R.string.event_splash_error_show)
        t.ignore()
    }

    private fun proceedFromStart() {
        // Falls back to the start path unless the flavor allows web view, feature 441 is on and
        // the main screen was never opened. A user who has already opened the main screen never
        // gets the web-view link here.
        if (!flavorProvider.isWebViewAvailable() || !isWebViewFeatureEnabled() || isMainScreenWasOpen()) {
            if (isMainFeatureEnabled()) {
                loadPromoThen { viewState.showStart() }
            } else {
                viewState.showStart()
            }
        } else {
            loadWebViewFeature()
        }
    }

    private fun proceedFromResume() {
        // Promo is tried only when both checks pass; otherwise the welcome, start or registration
        // choice is made from flags.
        if (isMainFeatureEnabled() && isMainScreenWasOpen()) {
            loadPromoThen { viewState.showStart() }
        } else {
            navigateToWelcomeOrMain()
        }
    }

    private fun showRegistrationError(result: AppStartupBuilder.Result.OnlyGrzData) {
        // Users who already reached the main screen go to start even with partial data; others get
        // registration prefilled from the result.
        if (isMainScreenWasOpen()) {
            viewState.showStart()
        } else {
            viewState.openRegistration(result.carId, result.vehicleNumber, result.vehicleRegion)
        }
    }

    private fun handleRegistrationError(result: AppStartupBuilder.Result.OnlyGrzData) {
        if (isMainFeatureEnabled()) {
            loadPromoThen { showRegistrationError(result) }
        } else {
            showRegistrationError(result)
        }
    }

    private fun isMainScreenWasOpen(): Boolean {
        // A missing key reads as false, so an install without the flag is treated as never having
        // opened the main screen.
        return preferencesManager.getBoolean(PREF_MAIN_SCREEN_WAS_OPEN, false)
    }

    private fun isMainFeatureEnabled(): Boolean {
        return featureManager.hasFeature(10002)
    }

    private fun isWebViewFeatureEnabled(): Boolean {
        return featureManager.hasFeature(441)
    }

    private fun navigateToWelcomeOrMain() {
        // Order matters: feature 424 beats 305 when both are on, and once the welcome flag is set
        // both are skipped. Registration with no prefill is the last choice when 427 is off.
        val wasShownWelcome = preferencesManager.getBoolean(PREF_WELCOME_SCREEN_WAS_SHOWN, false)
        if (featureManager.hasFeature(424) && !wasShownWelcome) {
            viewState.showWelcome(WelcomeFragment.WelcomeType.ANIMATION)
        } else if (featureManager.hasFeature(305) && !wasShownWelcome) {
            viewState.showWelcome(WelcomeFragment.WelcomeType.TAXES)
        } else if (featureManager.hasFeature(427)) {
            viewState.showStart()
        } else {
            viewState.openRegistration(null, null, null)
        }
    }

    private fun loadUserWithCallbacks() {
        // Runs alongside the routing in registerUser; its errors are ignored, so it never changes
        // which screen opens.
        launchSingle(action = getUserUseCase) {
            isLoadingEnabled(false)
            onSuccess(false) {
                // Without an id no identifier is set; with one, the same string goes to
                // Crashlytics, analytics and AppsFlyer.
                if (it.hasId()) {
                    val userId = it.id.toString()
                    FirebaseCrashlytics.getInstance().setUserId(userId)
                    setNotificationUserId(userId)
                    setAppsFlyerCustomerUserId(userId)
                }
            }
            onError(false) { it.ignore() }
        }
    }

    private fun registerUser() {
        launchSingle(action = registerUseCase) {
            isLoadingEnabled(false)
            onSuccess(false) {
                // Only auto-registration flavors send this event, through sendOnce with its own
                // preference key.
                if (flavorProvider.isAutoRegistration()) {
                    analyticsManager.sendOnce(
                            R.string.event_auto_reg_completed,
                            predicatePrefKey = "sp_key_reg_track_without_show_reg_screen"
                    )
                }
                // These steps run for every successful result before routing, so the token upload
                // and user load happen whatever screen follows.
                trackEvent(R.string.event_splash_screen)
                loadUserWithCallbacks()
                viewState.enqueueTokenUpload()
                // HasData takes the start path, NoData the resume path, and OnlyGrzData goes to
                // prefilled registration or start.
                when (it) {
                    is AppStartupBuilder.Result.HasData -> proceedFromStart()
                    is AppStartupBuilder.Result.NoData -> proceedFromResume()
                    is AppStartupBuilder.Result.OnlyGrzData -> handleRegistrationError(it)
                }
            }
            // Every registration failure ends in the error dialog; none of them navigates on its
            // own.
            onError(false) { t -> handleLoadError(t) }
        }
    }

    private fun setNotificationUserId(userId: String) {
        YandexAnalytics.setUserIdentifier(userId)
        // Notification state is read at this moment, so it reflects the system setting only at
        // splash time.
        YandexAnalytics.setNotificationsEnabled(NotificationHelper.areNotificationsEnabled(context))
    }

    private fun setAppsFlyerCustomerUserId(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    private fun loadWebViewFeature() {
        launchSingleWith(
                action = getWebViewFeatureDataUseCase,
                argument = 441
        ) {
            isLoadingEnabled(false)
            onSuccess(false) {
                val url = it.url
                // The main-screen flag is checked again when the response arrives; a null or blank
                // url also leads to start.
                if (url.isNullOrBlank() || isMainScreenWasOpen()) {
                    viewState.showStart()
                } else {
                    viewState.showLink(url)
                }
            }
            // A failed load still navigates to start rather than leaving the splash screen up.
            onError(false) {
                it.ignore()
                viewState.showStart()
            }
        }
    }

    // Shows a full-screen promo if there is one, otherwise runs onNoPromo
    private fun loadPromoThen(onNoPromo: () -> Unit) {
        launchSingleWith(
                action = getPromoDataUseCase,
                argument = 10002
        ) {
            isLoadingEnabled(false)
            // Any promo type other than FullScreen is treated like no promo: the as? cast yields
            // null and onNoPromo runs.
            onSuccess(false) { wrapper ->
                wrapper.promoType
                        .let { it as? PromoLoader.PromoType.FullScreen }
                        ?.let { viewState.showWebViewAfterSplashScreen(it.url) }
                        ?: onNoPromo()
            }
            // Errors also run onNoPromo, so each call of this method ends in exactly one
            // navigation.
            onError(false) {
                it.ignore()
                onNoPromo()
            }
        }
    }

    private fun trackEvent(@StringRes action: Int) {
        analyticsManager.sendEvent(action)
    }

    fun onErrorAction(type: ErrorBottomSheetDialog.SecondActionType, extras: Bundle?) {
        // Types not listed here are ignored.
        when (type) {
            ErrorBottomSheetDialog.SecondActionType.SUPPORT -> {
                // When extras or the message_extra entry is missing, the support dialog gets an
                // empty string instead of the formatted template.
                val msg = extras?.getString("message_extra")?.let {
                    context.getString(R.string.splash_text_to_support, it)
                } ?: ""
                trackEvent(R.string.event_splash_error_support_click)
                viewState.showSupportDialog(msg)
            }
            ErrorBottomSheetDialog.SecondActionType.RETRY -> {
                trackEvent(R.string.event_splash_error_retry_click)
                registerUser()
            }
            ErrorBottomSheetDialog.SecondActionType.SETTINGS -> {
                trackEvent(R.string.event_splash_error_settings_click)
                // Settings only tracks the click and opens the system settings here.
                viewState.openSystemSettings()
            }
            else -> Unit
        }
    }

    /**
     * The defaults give the support button and SUPPORT action; only the connectivity branch
     * overrides both.
     */
    private class ErrorState(
            val errorText: String,
            @StringRes val errorButtonRes: Int = R.string.progress_pay_button_support,
            val secondAction: ErrorBottomSheetDialog.SecondActionType = ErrorBottomSheetDialog.SecondActionType.SUPPORT
    )

    /**
     * The first two keys are only read in this class; the third is both read and written in
     * onFirstViewAttach.
     */
    companion object {
        private const val PREF_MAIN_SCREEN_WAS_OPEN = "pref_main_screen_was_open"
        private const val PREF_WELCOME_SCREEN_WAS_SHOWN = "pref_was_shown_welcome"
        private const val SP_KEY_REGISTRATION_IS_NOTIFICATION_PERMISSION_REQUESTED_BEFORE =
                "sp_key_reg_is_notification_permission_requested_before"
    }

}
