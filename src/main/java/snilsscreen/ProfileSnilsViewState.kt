/*
 * Every ProfileSnilsView call made on this object becomes a command, recorded through
 * viewCommands.beforeApply and, when views are attached, run on each of them before afterApply.
 * The shown SNILS, the number error, clearError and the field validation errors use
 * AddToEndSingleStrategy, so the newest of each kind replays whenever a view attaches. Dialogs,
 * messages, keyboard, closing and the showLoading, showContent and showError(Bundle) overrides run
 * once. The presenter-facing aliases such as showError(Int) or close are not overridden here, so
 * their interface defaults call this object's own methods and are recorded under those commands.
 */
package snilsscreen

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.profile.entities.Snils

/**
 * Queues the commands for ProfileSnilsView while no view is attached and replays them by their strategy.
 */
class ProfileSnilsViewState : MvpViewState<ProfileSnilsView>(), ProfileSnilsView {

    /**
     * Overridden so it is recorded as its own one-shot command. When it is applied, the view's
     * showLoading runs, which by the interface default calls showSnilsInfo on that view unless the
     * view overrides it, so no ShowSnilsInfoCommand is recorded.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<ProfileSnilsView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showLoading()
    }

    /**
     * Works like showLoading, but on the view it ends in hideInfoDialog by default. Both are
     * one-shot kinds, so a showLoading and then a showContent queued while detached run on attach
     * in that order.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<ProfileSnilsView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showContent()
    }

    /**
     * Recorded as a one-shot showError with the bundle. showError(Int) is a different method that
     * this class does not override, and it lands in showSnilsError instead.
     */
    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<ProfileSnilsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showError(bundle)
    }

    /**
     * The newest SNILS replaces any earlier ShowSnilsCommand, so a view that attaches after
     * several loads is given only the last one.
     */
    override fun showSnils(snils: Snils) {
        val command = ShowSnilsCommand(snils)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSnils(snils)
        viewCommands.afterApply(command)
    }

    inner class ShowSnilsCommand(val snils: Snils) : ViewCommand<ProfileSnilsView>("showSnils", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showSnils(snils)
    }

    override fun showSnilsError(errorRes: Int) {
        val command = ShowSnilsErrorCommand(errorRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSnilsError(errorRes)
        viewCommands.afterApply(command)
    }

    inner class ShowSnilsErrorCommand(val errorRes: Int) : ViewCommand<ProfileSnilsView>("showSnilsError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showSnilsError(errorRes)
    }

    /**
     * Also reached through resetDialog. It is a separate kind from showSnilsError, so an error
     * followed by clearError replays as an error and then a clear, and the field ends cleared.
     */
    override fun clearError() {
        val command = ClearErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearError()
        viewCommands.afterApply(command)
    }

    inner class ClearErrorCommand() : ViewCommand<ProfileSnilsView>("clearError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.clearError()
    }

    /**
     * showCredentialsErrors reaches here through the interface default, passing its Map<Int,
     * String> where this method takes nullable values.
     */
    override fun showValidationErrors(validationResult: Map<Int, String?>) {
        val command = ShowValidationErrorsCommand(validationResult)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showValidationErrors(validationResult)
        viewCommands.afterApply(command)
    }

    inner class ShowValidationErrorsCommand(val validationResult: Map<Int, String?>) : ViewCommand<ProfileSnilsView>("showValidationErrors", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showValidationErrors(validationResult)
    }

    /**
     * Also reached through showNumber. One-shot, so the confirmation for this number appears once,
     * on the current view or on the next one to attach.
     */
    override fun showConfirmDialog(snilsNumber: String) {
        val command = ShowConfirmDialogCommand(snilsNumber)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showConfirmDialog(snilsNumber)
        viewCommands.afterApply(command)
    }

    inner class ShowConfirmDialogCommand(val snilsNumber: String) : ViewCommand<ProfileSnilsView>("showConfirmDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showConfirmDialog(snilsNumber)
    }

    override fun showSnilsInfo() {
        val command = ShowSnilsInfoCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSnilsInfo()
        viewCommands.afterApply(command)
    }

    inner class ShowSnilsInfoCommand() : ViewCommand<ProfileSnilsView>("showSnilsInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showSnilsInfo()
    }

    override fun hideInfoDialog() {
        val command = HideInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class HideInfoDialogCommand() : ViewCommand<ProfileSnilsView>("hideInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.hideInfoDialog()
    }

    override fun showMessage(payload: Bundle) {
        val command = ShowMessageCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showMessage(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val payload: Bundle) : ViewCommand<ProfileSnilsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showMessage(payload)
    }

    /**
     * hideCredentialsDialog on the interface calls this method, so those calls are recorded as
     * showDocumentPicker.
     */
    override fun showDocumentPicker() {
        val command = ShowDocumentPickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDocumentPicker()
        viewCommands.afterApply(command)
    }

    inner class ShowDocumentPickerCommand() : ViewCommand<ProfileSnilsView>("showDocumentPicker", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.showDocumentPicker()
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() : ViewCommand<ProfileSnilsView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.hideKeyboard()
    }

    /**
     * close() reaches here through the interface default. A close requested while detached runs
     * once, when a view attaches.
     */
    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<ProfileSnilsView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileSnilsView) = mvpView.closeScreen()
    }
}
