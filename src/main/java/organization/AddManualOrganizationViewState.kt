/*
 * Records each AddManualOrganizationView call as a Moxy ViewCommand and passes it to every
 * attached view. Each method follows one pattern: it builds the command, lets
 * viewCommands.beforeApply file it by its strategy, returns early while no view is attached, and
 * otherwise calls each view before afterApply finishes the strategy. showLoading, showContent and
 * showError are not overridden here. On this state they run the interface defaults, so they are
 * recorded as the showPicker, showHelp and startIntent commands.
 */
package organization

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import android.os.Bundle

/**
 * Queues the commands for AddManualOrganizationView while no view is attached and replays them by their strategy.
 */
class AddManualOrganizationViewState : MvpViewState<AddManualOrganizationView>(), AddManualOrganizationView {

    /**
     * Under AddToEndSingleStrategy, beforeApply drops an earlier command of the same kind. A view
     * that attaches after updateSaveButton(false) and then updateSaveButton(true) replays only
     * true.
     */
    override fun updateSaveButton(enabled: Boolean) {
        val command = UpdateSaveButtonCommand(enabled)
        viewCommands.beforeApply(command)
        // Leaves the command queued, so a view that attaches later gets it replayed.
        if (hasNotView()) return
        for (view in views) view.updateSaveButton(enabled)
        // With AddToEndSingleStrategy the command stays queued after delivery, so a recreated view
        // gets the latest save state again.
        viewCommands.afterApply(command)
    }

    inner class UpdateSaveButtonCommand(val enabled: Boolean) : ViewCommand<AddManualOrganizationView>("updateSaveButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.updateSaveButton(enabled)
    }

    /**
     * Under the one-execution strategy the command is queued while detached, delivered once, then
     * removed by afterApply. Two calls made while detached both replay, in order.
     */
    override fun showOrgTypeMenu() {
        val command = ShowOrgTypeMenuCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showOrgTypeMenu()
        viewCommands.afterApply(command)
    }

    inner class ShowOrgTypeMenuCommand() : ViewCommand<AddManualOrganizationView>("showOrgTypeMenu", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.showOrgTypeMenu()
    }

    /**
     * The default showLoading also reaches this method, so a loading request is queued as
     * ShowPickerCommand.
     */
    override fun showPicker() {
        val command = ShowPickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPicker()
        viewCommands.afterApply(command)
    }

    inner class ShowPickerCommand() : ViewCommand<AddManualOrganizationView>("showPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.showPicker()
    }

    override fun openNextScreen() {
        val command = OpenNextScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openNextScreen()
        viewCommands.afterApply(command)
    }

    inner class OpenNextScreenCommand() : ViewCommand<AddManualOrganizationView>("openNextScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.openNextScreen()
    }

    /**
     * The default showError lands here. The command keeps the given Bundle until it is delivered.
     */
    override fun startIntent(payload: Bundle) {
        val command = StartIntentCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.startIntent(payload)
        viewCommands.afterApply(command)
    }

    inner class StartIntentCommand(val payload: Bundle) : ViewCommand<AddManualOrganizationView>("startIntent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.startIntent(payload)
    }

    /**
     * The default showContent reaches this method as well.
     */
    override fun showHelp() {
        val command = ShowHelpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showHelp()
        viewCommands.afterApply(command)
    }

    inner class ShowHelpCommand() : ViewCommand<AddManualOrganizationView>("showHelp", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.showHelp()
    }

    override fun navigateBack() {
        val command = NavigateBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.navigateBack()
        viewCommands.afterApply(command)
    }

    inner class NavigateBackCommand() : ViewCommand<AddManualOrganizationView>("navigateBack", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.navigateBack()
    }

    /**
     * Only the latest name is kept for replay.
     */
    override fun setOrganizationName(name: String) {
        val command = SetOrganizationNameCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setOrganizationName(name)
        viewCommands.afterApply(command)
    }

    inner class SetOrganizationNameCommand(val name: String) : ViewCommand<AddManualOrganizationView>("setOrganizationName", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.setOrganizationName(name)
    }

    /**
     * The latest visibility wins on replay. For example, true then false leaves the KPP field
     * hidden on a newly attached view.
     */
    override fun setKppVisible(isVisible: Boolean) {
        val command = SetKppVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setKppVisible(isVisible)
        viewCommands.afterApply(command)
    }

    inner class SetKppVisibleCommand(val isVisible: Boolean) : ViewCommand<AddManualOrganizationView>("setKppVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddManualOrganizationView) = mvpView.setKppVisible(isVisible)
    }
}

