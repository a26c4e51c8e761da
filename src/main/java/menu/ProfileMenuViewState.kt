/*
 * Implements ProfileMenuView by recording each call as a Moxy command, passing it to the attached
 * views, and replaying kept commands to views that attach later. Visibility and text setters use
 * AddToEndSingleStrategy, so only the newest command of each class is kept. Loading, content,
 * errors, navigation, sharing and rating use OneExecutionStateStrategy, so each is delivered once.
 * The presenter's alias methods, such as setRateVisible and openCarbox, come from the interface's
 * default bodies. They call the overridden methods here, so each alias is recorded under the
 * command of the method it maps to.
 */
package menu

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for ProfileMenuView while no view is attached and replays them by their strategy.
 */
class ProfileMenuViewState : MvpViewState<ProfileMenuView>(), ProfileMenuView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // Queued before the view check, so a call made with no attached view is still delivered
        // when a view attaches.
        viewCommands.beforeApply(command)
        // With no attached view, the method stops here and leaves the command queued without
        // afterApply.
        if (hasNotView()) return
        for (view in views) view.showLoading()
        // For a one-execution command this removes it after delivery, so a view that attaches
        // later does not show the loading state again.
        viewCommands.afterApply(command)
    }

    /**
     * Loading is delivered once and not replayed, so a view recreated later only gets the current
     * loading state if the presenter calls showLoading again.
     */
    inner class ShowLoadingCommand() : ViewCommand<ProfileMenuView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.showLoading()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<ProfileMenuView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.showContent()
    }

    /**
     * The bundle comes from the BaseView error path. The command stores the same Bundle object, so
     * a delayed delivery shows its contents as they are at that time.
     */
    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<ProfileMenuView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.showError(bundle)
    }

    /**
     * setRateVisible reaches this method through the interface default, so setRateVisible(true)
     * queues a SetAppRateVisibleCommand and shows the rate entry.
     */
    override fun setAppRateVisible(visible: Boolean) {
        val command = SetAppRateVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAppRateVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * Example: setAppRateVisible(true) and then setAppRateVisible(false) with no view attached
     * leave only the false command. A view attaching later hides the rate entry.
     */
    inner class SetAppRateVisibleCommand(val visible: Boolean) : ViewCommand<ProfileMenuView>("setAppRateVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.setAppRateVisible(visible)
    }

    override fun setSettingsBadgeVisible(visible: Boolean) {
        val command = SetSettingsBadgeVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setSettingsBadgeVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetSettingsBadgeVisibleCommand(val visible: Boolean) : ViewCommand<ProfileMenuView>("setSettingsBadgeVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.setSettingsBadgeVisible(visible)
    }

    override fun setDocumentsBadgeVisible(visible: Boolean) {
        val command = SetDocumentsBadgeVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setDocumentsBadgeVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetDocumentsBadgeVisibleCommand(val visible: Boolean) : ViewCommand<ProfileMenuView>("setDocumentsBadgeVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.setDocumentsBadgeVisible(visible)
    }

    override fun setProfileText(text: String) {
        val command = SetProfileTextCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setProfileText(text)
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest footer text is kept, so a reattached view shows the last text passed to
     * setProfileText or setAppInfo.
     */
    inner class SetProfileTextCommand(val text: String) : ViewCommand<ProfileMenuView>("setProfileText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.setProfileText(text)
    }

    override fun setMeldetroVisible(visible: Boolean) {
        val command = SetMeldetroVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setMeldetroVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetMeldetroVisibleCommand(val visible: Boolean) : ViewCommand<ProfileMenuView>("setMeldetroVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.setMeldetroVisible(visible)
    }

    override fun openSettings() {
        val command = OpenSettingsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openSettings()
        viewCommands.afterApply(command)
    }

    inner class OpenSettingsCommand() : ViewCommand<ProfileMenuView>("openSettings", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.openSettings()
    }

    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.goBack()
        viewCommands.afterApply(command)
    }

    inner class GoBackCommand() : ViewCommand<ProfileMenuView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.goBack()
    }

    /**
     * The URL goes into the one-execution command, so the screen opens once with the URL from this
     * call.
     */
    override fun openMeldetro(profileUrl: String) {
        val command = OpenMeldetroCommand(profileUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openMeldetro(profileUrl)
        viewCommands.afterApply(command)
    }

    inner class OpenMeldetroCommand(val profileUrl: String) : ViewCommand<ProfileMenuView>("openMeldetro", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.openMeldetro(profileUrl)
    }

    override fun openDocumentsScreen() {
        val command = OpenDocumentsScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDocumentsScreen()
        viewCommands.afterApply(command)
    }

    inner class OpenDocumentsScreenCommand() : ViewCommand<ProfileMenuView>("openDocumentsScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.openDocumentsScreen()
    }

    override fun showProfileScreen() {
        val command = ShowProfileScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showProfileScreen()
        viewCommands.afterApply(command)
    }

    inner class ShowProfileScreenCommand() : ViewCommand<ProfileMenuView>("showProfileScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.showProfileScreen()
    }

    override fun shareApp() {
        val command = ShareAppCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.shareApp()
        viewCommands.afterApply(command)
    }

    inner class ShareAppCommand() : ViewCommand<ProfileMenuView>("shareApp", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.shareApp()
    }

    override fun onAppRateClosed() {
        val command = OnAppRateClosedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onAppRateClosed()
        viewCommands.afterApply(command)
    }

    inner class OnAppRateClosedCommand() : ViewCommand<ProfileMenuView>("onAppRateClosed", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.onAppRateClosed()
    }

    /**
     * This is the no-argument overload that the showAppRateDialog alias reaches, and it is
     * separate from showError(bundle). It gets its own command class.
     */
    override fun showError() {
        val command = ShowError2Command()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError()
        viewCommands.afterApply(command)
    }

    /**
     * Shares the tag "showError" with ShowErrorCommand. Both are one-execution commands, and each
     * is kept in the queue as its own entry.
     */
    inner class ShowError2Command() : ViewCommand<ProfileMenuView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.showError()
    }

    override fun showErrorWithRetry(messageId: Int) {
        val command = ShowErrorWithRetryCommand(messageId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorWithRetry(messageId)
        viewCommands.afterApply(command)
    }

    /**
     * Carries the id that showRateInfo passes through. Each call is delivered once with its own
     * id.
     */
    inner class ShowErrorWithRetryCommand(val messageId: Int) : ViewCommand<ProfileMenuView>("showErrorWithRetry", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileMenuView) = mvpView.showErrorWithRetry(messageId)
    }
}
