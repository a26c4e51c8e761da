/*
 * Runs the profile help menu. On first attach it sets the app info text, logs a screen event, and
 * starts subscriptions to the rated flag and to transport data; in the Carbox flavor it also
 * subscribes to the Meldetro status. Each result shows or hides a menu entry on the view state.
 * Every attach re-reads the rate state and reloads the user to decide the contact-help entry.
 * Clicks mostly forward to view navigation, except Meldetro, which needs the id stored by its
 * status subscription.
 */
package ru.syredex.android.profile.top

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import app.analytics.AnalyticsTracker
import meldetro.MeldetroStatusSubscription
import app.review.AppPreferences
import app.review.FeatureStore
import app.inject.AppRateManager
import app.inject.DateUtils
import app.inject.FlavorProvider
import app.inject.applyIoMainFlowable
import app.inject.ignore
import app.inject.logMessage
import io.reactivex.rxkotlin.addTo
import menu.ProfileMenuView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.rostaxes.android.R
import app.di.presenters.TransportInfoRepository
import profile.transport.data.UserDataUseCase

class ProfileMenuPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val preferencesManager: AppPreferences,
    private val featureManager: FeatureStore,
    private val flavorProvider: FlavorProvider,
    private val getUserUseCase: UserDataUseCase,
    private val subscribeToTransportAndDlTables: TransportInfoRepository,
    private val subscribeMeldetroUserStatusUseCase: MeldetroStatusSubscription,
) : BasePresenter<ProfileMenuView>() {

    companion object

    /**
     * Written only by subscribeMeldetroStatus and read by onMeldetroClicked, so it stays null
     * until the first status arrives.
     */
    private var meldetroId: String? = null

    private var arguments: Bundle? = null

    override fun attachView(view: ProfileMenuView?) {
        super.attachView(view)
        // This is read again on every attach. subscribeAppRated covers changes that happen while
        // the view is attached.
        viewState.setRateVisible(!AppRateManager.isRated())

        interact(getUserUseCase) {
            setOnStart(false)
            setOnFinish(false)
            setOnSuccess(false) {
                // Contact help stays hidden only when notifications are enabled and both contacts are filled in
                val notificationsEnabled = NotificationHelper.areNotificationsEnabled(context)
                // For example, with notifications on, an email filled in and msisdn empty, the
                // entry is visible.
                val contactHelpVisible = !notificationsEnabled || it.email.isNullOrEmpty() || it.msisdn.isNullOrEmpty()
                viewState.setContactVisible(contactHelpVisible)
            }
        }
    }

    override fun onFirstViewAttach() {
        setAppInfo()
        subscribeAppRated()
        logHelpScreenEvent()
        subscribeTransportStatus()
        if (flavorProvider.isCarboxFlavor()) {
            // Other flavors never subscribe, so meldetroId stays null and onMeldetroClicked does
            // nothing.
            subscribeMeldetroStatus()
        }
    }

    private fun setAppInfo() {
        viewState.setAppInfo(buildAppInfoText())
    }

    private fun buildAppInfoText(): String {
        // The year shown is never earlier than 2023
        val currentYear = DateUtils.getCurrentYear().coerceAtLeast(2023)
        return if (flavorProvider.isCarboxFlavor()) {
            context.getString(R.string.help_app_info_carbox, currentYear)
        } else {
            context.getString(R.string.help_app_info, currentYear)
        }
    }

    private fun subscribeAppRated() {
        // Any emission for this key hides the rate entry, whatever the stored value is. An error
        // is only logged, with level 6.
        preferencesManager.observeKeys("sp_key_app_is_rated")
            .applyIoMainFlowable()
            .subscribe({
                viewState.setRateVisible(false)
            }, {
                logMessage(6, it.message)
            })
            .addTo(disposables)
    }

    private fun logHelpScreenEvent() {
        analyticsManager.sendEvent(R.string.event_help_screen)
    }

    private fun subscribeTransportStatus() {
        interact(subscribeToTransportAndDlTables) {
            setOnStart(false)
            setOnComplete(false)
            setOnNext {
                // it.first is the transport list. Plate numbers taken from it are matched against
                // it.second.
                val grzTransportIds = it.first.mapNotNull { transport ->
                    transport.grzNumber
                }
                // This needs feature 290 and a shared plate. For example, plates ["A1","B2"]
                // against ["B2"] intersect to {"B2"}, so it is true.
                val hasVisibleDrivingLicense = featureManager.hasFeature(290) &&
                        grzTransportIds.intersect(it.second.toSet()).isNotEmpty()
                val isStsError127Enabled = featureManager.hasFeature(301)
                // True for a transport that has no plate but has a non-blank sts number.
                val hasVisibleTransports = it.first.any { transport ->
                    transport.grzNumber == null && !transport.stsNumber.isNullOrBlank()
                }
                // This needs feature 301 and at least one transport with is127Error set.
                val is127Error = isStsError127Enabled &&
                        it.first.map { transport -> transport.is127Error }
                    .contains(true)

                // Any one of the three conditions shows the options entry. For example, a
                // transport with a null plate and sts "77AB" is enough.
                viewState.setOptionsVisible(hasVisibleTransports || is127Error || hasVisibleDrivingLicense)
            }
            // Errors are ignored, so the options entry keeps its last visibility.
            setOnError(false) { ignore(it) }
        }
    }

    private fun subscribeMeldetroStatus() {
        interact(subscribeMeldetroUserStatusUseCase) {
            setOnStart(false)
            setOnNext {
                // The id is kept for onMeldetroClicked. A null or blank url hides the entry.
                meldetroId = it.userProfileUrl
                viewState.setMeldetroVisible(!meldetroId.isNullOrBlank())
            }
            setOnComplete(false)
            setOnError(false) { ignore(it) }
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun onMenuItemSelected(@IdRes menuItem: Int) {
        when (menuItem) {
            // Any other id is ignored.
            R.id.action_settings -> viewState.showSettings()
        }
    }

    fun onCarboxClicked() {
        viewState.openCarbox()
    }

    fun onMeldetroClicked() {
        // Does nothing while no status has arrived, outside the Carbox flavor, or when the stored
        // url is null.
        meldetroId?.let { viewState.openMeldetro(it) }
    }

    fun onAboutClicked() {
        viewState.openAbout()
    }

    fun onSupportClicked() {
        viewState.openSupport()
    }

    fun onFeedbackClicked() {
        viewState.openFeedback()
    }

    fun onRateClicked() {
        viewState.openRate()
    }

    fun onHelpDialogRequested(requestId: Int) {
        // The same requestId is passed on to showRateInfo when the rate manager takes the negative
        // path.
        AppRateManager.requestRate(
            requestId,
            AppRateManager.RateSource.HELP,
            positiveRateAction = { viewState.showAppRateDialog() },
            negativeRateAction = { viewState.showRateInfo(requestId) },
        )
    }

}
