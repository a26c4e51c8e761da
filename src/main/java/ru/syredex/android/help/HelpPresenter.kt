/*
 * Drives the help screen through a UserTransferView view state. On first attach it loads the user
 * id, decides whether to show the user-transfer entry and its one-time tooltip, and logs an
 * analytics event. Every attach also re-initialises the version label and tooltip setup. The
 * public open* and share methods forward UI actions to the view state.
 */
package ru.syredex.android.help

import android.content.Context
import app.analytics.AnalyticsTracker
import callbacks.SuccessCallback
import app.inject.FlavorProvider
import app.inject.copyToClipboard
import app.inject.logError
import app.review.AppPreferences
import app.review.UserRepository
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.usertransfer.UserTransferView
import app.vehicle.User

class HelpPresenter(
    private val context: Context,
    private val userController: UserRepository,
    private val analyticsManager: AnalyticsTracker,
    private val preferencesManager: AppPreferences,
    private val flavorProvider: FlavorProvider
) : BasePresenter<UserTransferView>() {

    /**
     * Always false, so every view call below receives the same layout flag.
     */
    private val isNewLayout = false

    /**
     * Runs once per presenter. The async user load is only started here; the tooltip and analytics
     * steps do not wait for it.
     */
    override fun onFirstViewAttach() {
        loadUser()
        showUserTransferTooltip()
        logHelpScreenEvent()
    }

    /**
     * Runs on every attach, including re-attaches after recreation, so the version and tooltip
     * setup are applied again each time.
     */
    override fun attachView(view: UserTransferView) {
        super.attachView(view)
        viewState.initAppVersion(isNewLayout)
        viewState.setupUserTransferTooltip(isNewLayout)
    }

    private fun loadUser() {
        subscribeSingle(userController.getUser(), object : SuccessCallback<User>() {
            override fun onSuccess(user: User) {
                // A user without an id leaves the id field untouched, and no error is shown.
                if (user.hasId()) {
                    viewState.setUserId(user.id.toString(), isNewLayout)
                }
            }

            // Failures are only logged, and the view is not told.
            override fun onError(error: Throwable) {
                logError(error)
            }
        })
    }

    /**
     * The copied text is the two values joined by one space, e.g. "42" and "3.1" give "42 3.1".
     */
    fun shareUserInfo(userId: String, appVersion: String) {
        copyToClipboard(context, "$userId $appVersion")
        viewState.showCopiedMessage()
    }

    fun openGuarantee() {
        viewState.openGuaranteeScreen()
    }

    fun openPersonalDataPolicy() {
        viewState.openPersonalDataPolicyScreen()
    }

    fun openPrivacyPolicy() {
        viewState.openPrivacyPolicyScreen()
    }

    fun openUserAgreement() {
        viewState.openUserAgreementScreen()
    }

    fun openUserTransferInfo() {
        viewState.openUserTransferInfo()
    }

    fun hideUserTransferTooltip() {
        viewState.hideUserTransferTooltip(isNewLayout)
    }

    private fun showUserTransferTooltip() {
        // True when any one of the five flavor checks holds. Otherwise the transfer entry is
        // hidden and no tooltip is shown.
        val isTransferSupported = flavorProvider.isSyreDex ||
            flavorProvider.isRosTaxes ||
            flavorProvider.isRosGibdd ||
            flavorProvider.isRosInsurance ||
            flavorProvider.isRosDebt
        viewState.showUserTransfer(isTransferSupported)

        // The tooltip is shown only once
        if (isTransferSupported && !preferencesManager.getBoolean(PREF_USER_TRANSFER_TOOLTIP_SHOWN)) {
            viewState.showUserTransferTooltip(isNewLayout)
            // The flag is stored in preferences, so it outlives this presenter, and later screens
            // skip the tooltip.
            preferencesManager.putBoolean(PREF_USER_TRANSFER_TOOLTIP_SHOWN, true)
        }
    }

    private fun logHelpScreenEvent() {
        analyticsManager.sendEvent(R.string.event_help_screen)
    }

    companion object {
        private const val PREF_USER_TRANSFER_TOOLTIP_SHOWN = "pref_user_transfer_tooltip_shown"
    }
}
