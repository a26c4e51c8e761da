/*
 * Records each ProfileOrganizationView call as a Moxy ViewCommand and forwards it to the attached
 * views. Every method builds its command, lets viewCommands.beforeApply file it by its strategy,
 * returns early while no view is attached, and otherwise calls each view before afterApply
 * completes the strategy. Unlike the other view states, this one overrides showLoading,
 * showContent and showError and queues them as one-execution commands of their own. The
 * presenter-facing names such as setItems and showTransport are not overridden, so on this state
 * they run the interface defaults and are recorded under the commands they forward to.
 */
package organizationview

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for ProfileOrganizationView while no view is attached and replays them by their strategy.
 */
class ProfileOrganizationViewState : MvpViewState<ProfileOrganizationView>(), ProfileOrganizationView {

    /**
     * Recorded as ShowLoadingCommand, not ShowLoaderCommand. The view then runs its own
     * showLoading, which by default calls showLoader.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        // Skipping afterApply keeps the command queued, so the next attached view gets it once.
        if (hasNotView()) return
        for (view in views) view.showLoading()
        // For a one-execution command this removes it after every attached view has run it.
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<ProfileOrganizationView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.showLoading()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<ProfileOrganizationView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.showContent()
    }

    /**
     * The Bundle travels in the command until it is delivered. The view's default showError turns
     * it into handlePayload.
     */
    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<ProfileOrganizationView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.showError(bundle)
    }

    /**
     * Calling setItems on this state reaches here through the interface default.
     */
    override fun showItems(items: List<Any>) {
        val command = ShowItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showItems(items)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops an earlier ShowItemsCommand, so two lists sent while detached
     * replay as just the second.
     */
    inner class ShowItemsCommand(val items: List<Any>) : ViewCommand<ProfileOrganizationView>("showItems", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.showItems(items)
    }

    /**
     * Reached from setTransportCountVisible. Only the last flag is replayed.
     */
    override fun setCheckFinesVisible(isVisible: Boolean) {
        val command = SetCheckFinesVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setCheckFinesVisible(isVisible)
        viewCommands.afterApply(command)
    }

    inner class SetCheckFinesVisibleCommand(val isVisible: Boolean) : ViewCommand<ProfileOrganizationView>("setCheckFinesVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.setCheckFinesVisible(isVisible)
    }

    /**
     * Called directly, this queues its own command. The view-side default of showLoading calls the
     * view's showLoader without passing through here.
     */
    override fun showLoader() {
        val command = ShowLoaderCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoader()
        viewCommands.afterApply(command)
    }

    inner class ShowLoaderCommand() : ViewCommand<ProfileOrganizationView>("showLoader", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.showLoader()
    }

    /**
     * The same holds for hideLoader and the view's default showContent.
     */
    override fun hideLoader() {
        val command = HideLoaderCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoader()
        viewCommands.afterApply(command)
    }

    inner class HideLoaderCommand() : ViewCommand<ProfileOrganizationView>("hideLoader", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.hideLoader()
    }

    override fun handlePayload(payload: Bundle) {
        val command = HandlePayloadCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.handlePayload(payload)
        viewCommands.afterApply(command)
    }

    inner class HandlePayloadCommand(val payload: Bundle) : ViewCommand<ProfileOrganizationView>("handlePayload", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.handlePayload(payload)
    }

    /**
     * Reached from showOrganizationName with the organization's name.
     */
    override fun showConfirmDialog(name: String) {
        val command = ShowConfirmDialogCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showConfirmDialog(name)
        viewCommands.afterApply(command)
    }

    inner class ShowConfirmDialogCommand(val name: String) : ViewCommand<ProfileOrganizationView>("showConfirmDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.showConfirmDialog(name)
    }

    /**
     * Reached from showTransportList and runs once.
     */
    override fun openFines() {
        val command = OpenFinesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openFines()
        viewCommands.afterApply(command)
    }

    inner class OpenFinesCommand() : ViewCommand<ProfileOrganizationView>("openFines", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.openFines()
    }

    /**
     * Reached from showAppRate.
     */
    override fun showSendEmailDialog() {
        val command = ShowSendEmailDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSendEmailDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowSendEmailDialogCommand() : ViewCommand<ProfileOrganizationView>("showSendEmailDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.showSendEmailDialog()
    }

    /**
     * Reached from showTransport. The id is kept in the command until a view runs it.
     */
    override fun openTransportDocument(transportId: Long) {
        val command = OpenTransportDocumentCommand(transportId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openTransportDocument(transportId)
        viewCommands.afterApply(command)
    }

    inner class OpenTransportDocumentCommand(val transportId: Long) : ViewCommand<ProfileOrganizationView>("openTransportDocument", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.openTransportDocument(transportId)
    }

    /**
     * showOrganizationEdit passes the organization id here as transportId.
     */
    override fun openAddingScreen(transportId: Long) {
        val command = OpenAddingScreenCommand(transportId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAddingScreen(transportId)
        viewCommands.afterApply(command)
    }

    inner class OpenAddingScreenCommand(val transportId: Long) : ViewCommand<ProfileOrganizationView>("openAddingScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.openAddingScreen(transportId)
    }

    /**
     * Two goBack calls made while detached both replay, in order, on the next attach.
     */
    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.goBack()
        viewCommands.afterApply(command)
    }

    inner class GoBackCommand() : ViewCommand<ProfileOrganizationView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileOrganizationView) = mvpView.goBack()
    }
}
