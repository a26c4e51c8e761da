/*
 * Stands between the presenter and any attached AddTaxDocsView. Each view method builds a command
 * object, hands it to the command queue, calls the same method on every attached view, and then
 * lets the queue finish the command. The queue keeps commands made while no view is attached, so a
 * view that attaches later is brought up to date. Commands for lasting screen state (the pages,
 * the back button, the selected tab and the document type) use AddToEndSingleStrategy, so only the
 * newest of each kind is kept and replayed. One-off actions and loading and error changes use
 * OneExecutionStateStrategy, so each runs once and is then dropped.
 */
package taxdocs

import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem
import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AddTaxDocsView while no view is attached and replays them by their strategy.
 */
class AddTaxDocsViewState : MvpViewState<AddTaxDocsView>(), AddTaxDocsView {

    /**
     * beforeApply comes before the attach check so that the call is stored even when no view is
     * there. For example, with pages A and then B sent while detached, the queue keeps only the
     * ShowPagesCommand for B.
     */
    override fun showPages(pages: List<AddTaxDocsPagerItem>) {
        val command = ShowPagesCommand(pages)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, and the command stays queued for the view that attaches
        // next.
        if (hasNotView()) return
        // views may hold more than one view, and each one gets the same list.
        for (view in views) view.showPages(pages)
        // AddToEndSingleStrategy removes nothing after delivery, so this list is shown again to a
        // view that attaches later.
        viewCommands.afterApply(command)
    }

    /**
     * Replacement goes by command kind. A second showPages call removes this command from the
     * queue before the new one is added.
     */
    inner class ShowPagesCommand(val pages: List<AddTaxDocsPagerItem>) : ViewCommand<AddTaxDocsView>("showPages", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.showPages(pages)
    }

    override fun setBackButtonVisible(visible: Boolean) {
        val command = SetBackButtonVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setBackButtonVisible(visible)
        viewCommands.afterApply(command)
    }

    /**
     * This command is replayed on reattach, so a restored view gets the last visibility. Calls
     * with true and then false leave only false.
     */
    inner class SetBackButtonVisibleCommand(val visible: Boolean) : ViewCommand<AddTaxDocsView>("setBackButtonVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.setBackButtonVisible(visible)
    }

    override fun updatePagerHeight() {
        val command = UpdatePagerHeightCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.updatePagerHeight()
        viewCommands.afterApply(command)
    }

    /**
     * The command is queued while detached, run once on the next attach and then removed. Two
     * calls made while detached run twice.
     */
    inner class UpdatePagerHeightCommand() : ViewCommand<AddTaxDocsView>("updatePagerHeight", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.updatePagerHeight()
    }

    override fun showOnboarding() {
        val command = ShowOnboardingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showOnboarding()
        viewCommands.afterApply(command)
    }

    /**
     * showOnboarding and hideOnboarding are separate one-off commands. A view that attaches after
     * both were sent runs them in the order they were sent, and neither is replayed after that.
     */
    inner class ShowOnboardingCommand() : ViewCommand<AddTaxDocsView>("showOnboarding", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.showOnboarding()
    }

    override fun showAboutDialog() {
        val command = ShowAboutDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAboutDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowAboutDialogCommand() : ViewCommand<AddTaxDocsView>("showAboutDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.showAboutDialog()
    }

    override fun selectTab(position: Int) {
        val command = SelectTabCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.selectTab(position)
        viewCommands.afterApply(command)
    }

    /**
     * selectTab(1) and then selectTab(3) while detached leave only the command for 3, so the view
     * that attaches lands on tab 3.
     */
    inner class SelectTabCommand(val position: Int) : ViewCommand<AddTaxDocsView>("selectTab", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.selectTab(position)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() : ViewCommand<AddTaxDocsView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.hideKeyboard()
    }

    override fun openMain() {
        val command = OpenMainCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openMain()
        viewCommands.afterApply(command)
    }

    inner class OpenMainCommand() : ViewCommand<AddTaxDocsView>("openMain", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.openMain()
    }

    override fun animateTabsScroll() {
        val command = AnimateTabsScrollCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.animateTabsScroll()
        viewCommands.afterApply(command)
    }

    inner class AnimateTabsScrollCommand() : ViewCommand<AddTaxDocsView>("animateTabsScroll", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.animateTabsScroll()
    }

    override fun hideOnboarding() {
        val command = HideOnboardingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideOnboarding()
        viewCommands.afterApply(command)
    }

    inner class HideOnboardingCommand() : ViewCommand<AddTaxDocsView>("hideOnboarding", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.hideOnboarding()
    }

    override fun showOnboardingFrom(position: Int) {
        val command = ShowOnboardingFromCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showOnboardingFrom(position)
        viewCommands.afterApply(command)
    }

    /**
     * The position travels with the command, so a delayed delivery still starts the tooltips from
     * the tab that was asked for.
     */
    inner class ShowOnboardingFromCommand(val position: Int) : ViewCommand<AddTaxDocsView>("showOnboardingFrom", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.showOnboardingFrom(position)
    }

    override fun selectDocType(type: TaxDocType) {
        val command = SelectDocTypeCommand(type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.selectDocType(type)
        viewCommands.afterApply(command)
    }

    /**
     * The selected document type is replayed to a recreated view, and a newer selection replaces
     * the older one in the queue.
     */
    inner class SelectDocTypeCommand(val type: TaxDocType) : ViewCommand<AddTaxDocsView>("selectDocType", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.selectDocType(type)
    }

    override fun scrollToTop() {
        val command = ScrollToTopCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.scrollToTop()
        viewCommands.afterApply(command)
    }

    inner class ScrollToTopCommand() : ViewCommand<AddTaxDocsView>("scrollToTop", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.scrollToTop()
    }

    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    /**
     * Loading commands are one-off, so this queue does not show the loading again to a view
     * recreated during loading.
     */
    inner class ShowLoadingCommand() : ViewCommand<AddTaxDocsView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.showLoading()
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoading()
        viewCommands.afterApply(command)
    }

    inner class HideLoadingCommand() : ViewCommand<AddTaxDocsView>("hideLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.hideLoading()
    }

    /**
     * The state records showContent as a command of its own instead of using the interface's
     * default. Its own hideLoading is not called and no HideLoadingCommand is queued; the attached
     * view runs its own showContent.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<AddTaxDocsView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.showContent()
    }

    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    /**
     * The error bundle is delivered once and is not replayed after the view is recreated.
     */
    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<AddTaxDocsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddTaxDocsView) = mvpView.showError(bundle)
    }
}
