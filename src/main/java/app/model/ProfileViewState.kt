/*
 * Every ProfileView call passes through here on its way to the screen. It is wrapped in a command
 * named after the method and recorded in viewCommands by its strategy, then passed to every
 * attached view. AddToEndSingleStrategy commands keep only their latest call per name, and those
 * are replayed to a view that attaches later. OneExecutionStateStrategy commands stay queued only
 * until some view has run them once. The alias methods of ProfileView are not overridden here, so
 * their interface defaults run against this object and are recorded under the command they forward
 * to.
 */
package app.model

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

/**
 * Queues the commands for ProfileView while no view is attached and replays them by their strategy.
 */
class ProfileViewState : MvpViewState<ProfileView>(), ProfileView {

    /**
     * Overridden so the call is recorded as its own showLoading command. Its interface default,
     * showEmpty, then runs on the attached view itself, so no ShowEmptyCommand is queued for it.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        // The command is recorded before the view check, so a call made while no view is attached
        // is still kept and replayed when one attaches.
        viewCommands.beforeApply(command)
        // With no view, afterApply is skipped too, so a one-execution command stays queued instead
        // of being dropped.
        if (hasNotView()) return
        // Every attached view gets the same call; with none, nothing runs now.
        for (view in views) view.showLoading()
        // After delivery, a one-execution command leaves the queue, so a view attaching later does
        // not get the loading state again.
        viewCommands.afterApply(command)
    }

    /**
     * The name string is the tag strategies match commands by. The one-execution strategy makes
     * this a single delivery rather than part of the restored state.
     */
    inner class ShowLoadingCommand() : ViewCommand<ProfileView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showLoading()
    }

    /**
     * Mirrors showLoading: the view's default turns it into hideProgress, and a
     * HideProgressCommand is recorded only when hideProgress is called on this object directly.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<ProfileView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showContent()
    }

    /**
     * The view's default forwards the bundle to showErrorMessage on the view, so a
     * ShowErrorMessageCommand is queued only when showErrorMessage is called here.
     */
    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<ProfileView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showError(bundle)
    }

    /**
     * showDocuments lands here through its interface default. Under AddToEndSingleStrategy each
     * call replaces the earlier setItems command. So after setItems(a) then setItems(b) with no
     * view attached, an attaching view gets only b.
     */
    override fun setItems(items: List<Any>) {
        val command = SetItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setItems(items)
        viewCommands.afterApply(command)
    }

    inner class SetItemsCommand(val items: List<Any>) : ViewCommand<ProfileView>("setItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.setItems(items)
    }

    /**
     * highlightPositions lands here. Its tag differs from setItems, so both the latest item list
     * and the latest positions are replayed, in the order they were last set.
     */
    override fun setGridPositions(gridPositions: List<Int>) {
        val command = SetGridPositionsCommand(gridPositions)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setGridPositions(gridPositions)
        viewCommands.afterApply(command)
    }

    inner class SetGridPositionsCommand(val gridPositions: List<Int>) : ViewCommand<ProfileView>("setGridPositions", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.setGridPositions(gridPositions)
    }

    /**
     * showSupportWidgetLoading lands here. Loading, widget and hide have three different tags, and
     * each keeps only its latest call, moved to the end. For example, loading,
     * showSupportWidget(url), hideSupportBanner, showSupportWidget(url) leaves loading, hide,
     * widget in the queue, so replay ends with the widget shown.
     */
    override fun showSupportBannerLoading() {
        val command = ShowSupportBannerLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSupportBannerLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowSupportBannerLoadingCommand() : ViewCommand<ProfileView>("showSupportBannerLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showSupportBannerLoading()
    }

    /**
     * The url is kept in the command, so a view attaching later loads the same one.
     */
    override fun showSupportWidget(url: String) {
        val command = ShowSupportWidgetCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSupportWidget(url)
        viewCommands.afterApply(command)
    }

    inner class ShowSupportWidgetCommand(val url: String) : ViewCommand<ProfileView>("showSupportWidget", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showSupportWidget(url)
    }

    /**
     * hideSupportWidget lands here.
     */
    override fun hideSupportBanner() {
        val command = HideSupportBannerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideSupportBanner()
        viewCommands.afterApply(command)
    }

    inner class HideSupportBannerCommand() : ViewCommand<ProfileView>("hideSupportBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.hideSupportBanner()
    }

    /**
     * notifyItemChanged lands here. As a one-execution command it is not restored after it has
     * run, so a view that attaches again does not show the INN tooltip a second time.
     */
    override fun showInnTooltipWhenReady(position: Int) {
        val command = ShowInnTooltipWhenReadyCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInnTooltipWhenReady(position)
        viewCommands.afterApply(command)
    }

    inner class ShowInnTooltipWhenReadyCommand(val position: Int) : ViewCommand<ProfileView>("showInnTooltipWhenReady", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showInnTooltipWhenReady(position)
    }

    /**
     * setAddItemsEnabled lands here, passing its flag on as animate.
     */
    override fun dismissInnTooltip(animate: Boolean) {
        val command = DismissInnTooltipCommand(animate)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.dismissInnTooltip(animate)
        viewCommands.afterApply(command)
    }

    inner class DismissInnTooltipCommand(val animate: Boolean) : ViewCommand<ProfileView>("dismissInnTooltip", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.dismissInnTooltip(animate)
    }

    /**
     * showTransportTooltip lands here, and notifySupportWidgetShown reaches hideTooltipShowcase
     * below. Both are one-execution, so a show followed by a hide while detached replays both, in
     * that order.
     */
    override fun showTooltipShowcase() {
        val command = ShowTooltipShowcaseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTooltipShowcase()
        viewCommands.afterApply(command)
    }

    inner class ShowTooltipShowcaseCommand() : ViewCommand<ProfileView>("showTooltipShowcase", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showTooltipShowcase()
    }

    override fun hideTooltipShowcase() {
        val command = HideTooltipShowcaseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideTooltipShowcase()
        viewCommands.afterApply(command)
    }

    inner class HideTooltipShowcaseCommand() : ViewCommand<ProfileView>("hideTooltipShowcase", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.hideTooltipShowcase()
    }

    override fun showErrorMessage(payload: Bundle) {
        val command = ShowErrorMessageCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorMessage(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorMessageCommand(val payload: Bundle) : ViewCommand<ProfileView>("showErrorMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showErrorMessage(payload)
    }

    override fun showEmpty() {
        val command = ShowEmptyCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showEmpty()
        viewCommands.afterApply(command)
    }

    inner class ShowEmptyCommand() : ViewCommand<ProfileView>("showEmpty", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showEmpty()
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideProgress()
        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand() : ViewCommand<ProfileView>("hideProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.hideProgress()
    }

    /**
     * The open commands below are one-execution. One issued while no view is attached waits in the
     * queue and runs once on the next view that attaches, then is gone. So the same screen is not
     * opened again when a view attaches later.
     */
    override fun openAddDocument(type: DocumentType2, eventRes: Int) {
        val command = OpenAddDocumentCommand(type, eventRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAddDocument(type, eventRes)
        viewCommands.afterApply(command)
    }

    inner class OpenAddDocumentCommand(val type: DocumentType2, val eventRes: Int) : ViewCommand<ProfileView>("openAddDocument", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.openAddDocument(type, eventRes)
    }

    /**
     * openDocument lands here, passing its documentId as id.
     */
    override fun openDocumentScreen(type: DocumentType2, id: Long) {
        val command = OpenDocumentScreenCommand(type, id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDocumentScreen(type, id)
        viewCommands.afterApply(command)
    }

    inner class OpenDocumentScreenCommand(val type: DocumentType2, val id: Long) : ViewCommand<ProfileView>("openDocumentScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.openDocumentScreen(type, id)
    }

    override fun openBankCard(type: DocumentType2, bankCard: PaymentRecurringInfoResponse.BankCard) {
        val command = OpenBankCardCommand(type, bankCard)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openBankCard(type, bankCard)
        viewCommands.afterApply(command)
    }

    inner class OpenBankCardCommand(val type: DocumentType2, val bankCard: PaymentRecurringInfoResponse.BankCard) : ViewCommand<ProfileView>("openBankCard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.openBankCard(type, bankCard)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUrl(url)
        viewCommands.afterApply(command)
    }

    inner class OpenUrlCommand(val url: String) : ViewCommand<ProfileView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.openUrl(url)
    }

    /**
     * openLink lands here.
     */
    override fun openAction(action: String) {
        val command = OpenActionCommand(action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAction(action)
        viewCommands.afterApply(command)
    }

    inner class OpenActionCommand(val action: String) : ViewCommand<ProfileView>("openAction", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.openAction(action)
    }

    /**
     * openUri lands here. The two-argument openDeepLink is a different overload and reaches
     * showPayPolicy instead.
     */
    override fun openDeepLink(deeplink: String) {
        val command = OpenDeepLinkCommand(deeplink)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDeepLink(deeplink)
        viewCommands.afterApply(command)
    }

    inner class OpenDeepLinkCommand(val deeplink: String) : ViewCommand<ProfileView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.openDeepLink(deeplink)
    }

    /**
     * openSupportWidgetUrl lands here.
     */
    override fun openUserNotifications(url: String) {
        val command = OpenUserNotificationsCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUserNotifications(url)
        viewCommands.afterApply(command)
    }

    inner class OpenUserNotificationsCommand(val url: String) : ViewCommand<ProfileView>("openUserNotifications", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.openUserNotifications(url)
    }

    /**
     * Reached through the two-argument openDeepLink(action, eventClick) default.
     */
    override fun showPayPolicy(action: String, eventClick: String) {
        val command = ShowPayPolicyCommand(action, eventClick)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPayPolicy(action, eventClick)
        viewCommands.afterApply(command)
    }

    inner class ShowPayPolicyCommand(val action: String, val eventClick: String) : ViewCommand<ProfileView>("showPayPolicy", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) = mvpView.showPayPolicy(action, eventClick)
    }
}
