/*
 * Connects the add-policy presenter to its screen. Each AddOsagoPolicyView call becomes a command
 * named after its method, and that command goes into Moxy's command queue before any attached view
 * sees it. When no view is attached, the call stops after queueing, and the command waits for the
 * next attach; otherwise every attached view runs it, and then the strategy's afterApply step
 * runs. OneExecutionStateStrategy commands (help, close, scanner, date picker, policy added, error
 * bundle) leave the queue once they have run. AddToEndSingleStrategy commands (expiry date, series
 * title, field errors, number valid, loading, content) stay in the queue and are replayed to a
 * view that attaches again.
 */
package policy

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AddOsagoPolicyView while no view is attached and replays them by their strategy.
 */
class AddOsagoPolicyViewState : MvpViewState<AddOsagoPolicyView>(), AddOsagoPolicyView {

    /**
     * Every method keeps this order. beforeApply queues the command even with no view attached, so
     * a help request made while the screen is detached still reaches it on attach.
     */
    override fun showHelp() {
        val command = ShowHelpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showHelp()
        // For a one-shot command, this step removes it from the queue again, so a later attach
        // does not show the help a second time.
        viewCommands.afterApply(command)
    }

    inner class ShowHelpCommand() : ViewCommand<AddOsagoPolicyView>("showHelp", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showHelp()
    }

    /**
     * Under AddToEndSingleStrategy, a new call drops the setExpirationDate already queued. If a
     * first date and then a second date are set, a re-attached view replays only the second.
     */
    override fun setExpirationDate(date: String) {
        val command = SetExpirationDateCommand(date)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setExpirationDate(date)
        viewCommands.afterApply(command)
    }

    /**
     * The date text is stored on the command because the view may attach long after the call that
     * carried it has returned.
     */
    inner class SetExpirationDateCommand(val date: String) : ViewCommand<AddOsagoPolicyView>("setExpirationDate", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.setExpirationDate(date)
    }

    /**
     * If no view is attached, the close waits in the queue and fires on the next attach, then
     * leaves the queue.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<AddOsagoPolicyView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.close()
    }

    override fun onPolicyAdded() {
        val command = OnPolicyAddedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onPolicyAdded()
        viewCommands.afterApply(command)
    }

    inner class OnPolicyAddedCommand() : ViewCommand<AddOsagoPolicyView>("onPolicyAdded", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.onPolicyAdded()
    }

    override fun openScanner() {
        val command = OpenScannerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openScanner()
        viewCommands.afterApply(command)
    }

    inner class OpenScannerCommand() : ViewCommand<AddOsagoPolicyView>("openScanner", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.openScanner()
    }

    /**
     * showNumberValid takes no argument, so the queue holds at most one copy of it however often
     * it is called. showNumberError has its own tag, so both commands can be replayed, in the
     * order of their latest calls.
     */
    override fun showNumberValid() {
        val command = ShowNumberValidCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNumberValid()
        viewCommands.afterApply(command)
    }

    inner class ShowNumberValidCommand() : ViewCommand<AddOsagoPolicyView>("showNumberValid", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showNumberValid()
    }

    override fun showDatePicker() {
        val command = ShowDatePickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDatePicker()
        viewCommands.afterApply(command)
    }

    inner class ShowDatePickerCommand() : ViewCommand<AddOsagoPolicyView>("showDatePicker", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showDatePicker()
    }

    override fun showSeriesTitle(title: String) {
        val command = ShowSeriesTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSeriesTitle(title)
        viewCommands.afterApply(command)
    }

    inner class ShowSeriesTitleCommand(val title: String) : ViewCommand<AddOsagoPolicyView>("showSeriesTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showSeriesTitle(title)
    }

    /**
     * showLoading and showContent have different tags, so each keeps its own single queued copy,
     * and the later one decides what a re-attached view ends up showing. For example, loading,
     * content, loading leaves the queue as content then loading.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<AddOsagoPolicyView>("showContent", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showContent()
    }

    /**
     * The Bundle goes out under OneExecutionStateStrategy, so an error shown once is not shown
     * again to a view that re-attaches.
     */
    override fun showError(bundle: android.os.Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: android.os.Bundle) : ViewCommand<AddOsagoPolicyView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showError(bundle)
    }

    inner class ShowLoadingCommand() : ViewCommand<AddOsagoPolicyView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showLoading()
    }

    override fun showSeriesError(error: String) {
        val command = ShowSeriesErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSeriesError(error)
        viewCommands.afterApply(command)
    }

    /**
     * Each field's error is queued under its own tag, so series, number and date errors can all be
     * replayed together. A newer error for one field replaces only that field's older one.
     */
    inner class ShowSeriesErrorCommand(val error: String) : ViewCommand<AddOsagoPolicyView>("showSeriesError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showSeriesError(error)
    }

    override fun showNumberError(error: String) {
        val command = ShowNumberErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNumberError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowNumberErrorCommand(val error: String) : ViewCommand<AddOsagoPolicyView>("showNumberError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showNumberError(error)
    }

    override fun showExpirationDateError(error: String) {
        val command = ShowExpirationDateErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showExpirationDateError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowExpirationDateErrorCommand(val error: String) : ViewCommand<AddOsagoPolicyView>("showExpirationDateError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddOsagoPolicyView) = mvpView.showExpirationDateError(error)
    }
}
