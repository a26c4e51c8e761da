package menu

import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The profile help menu: app info, rate/contact/options/Meldetro entries and the screens they open.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileMenuView : BaseView {

    fun setAppRateVisible(visible: Boolean)

    /** The badge on the settings item that asks to fill in the contacts. */
    fun setSettingsBadgeVisible(visible: Boolean)

    fun setDocumentsBadgeVisible(visible: Boolean)

    /** The app info footer. */
    fun setProfileText(text: String)

    fun setMeldetroVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSettings()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMeldetro(profileUrl: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDocumentsScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProfileScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareApp()

    /** Opens the store listing to rate the app. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onAppRateClosed()

    /** Shows the rate dialog without a close button. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showError()

    /** Shows the rate dialog for the rating [messageId]. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorWithRetry(messageId: Int)

    // The names the presenter drives the same screen by.
    fun setRateVisible(visible: Boolean) = setAppRateVisible(visible)

    fun setContactVisible(visible: Boolean) = setSettingsBadgeVisible(visible)

    fun setOptionsVisible(visible: Boolean) = setDocumentsBadgeVisible(visible)

    fun setAppInfo(text: String) = setProfileText(text)

    fun showSettings() = openSettings()

    fun openCarbox() = goBack()

    fun openAbout() = openDocumentsScreen()

    fun openSupport() = showProfileScreen()

    fun openFeedback() = shareApp()

    fun openRate() = onAppRateClosed()

    fun showAppRateDialog() = showError()

    fun showRateInfo(requestId: Int) = showErrorWithRetry(requestId)
}
