/*
 * Stands between the registration presenter and any attached RegistrationView, queuing each call
 * as a command so that a view attaching later is brought up to date. Each method queues its
 * command first and returns if no view is attached. Otherwise it calls every attached view and
 * then lets the strategy finish. Form contents, field errors, error clearing and progress use
 * AddToEndSingleStrategy and are replayed, keeping only the newest of each kind. Dialogs, keyboard
 * hiding, toasts and closing use OneExecutionStateStrategy and run once.
 */
package taxes.registration

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for RegistrationView while no view is attached and replays them by their strategy.
 */
class RegistrationViewState : MvpViewState<RegistrationView>(), RegistrationView {

    /**
     * The command is queued before the attach check, so saved contacts given before the view
     * exists fill the form when it attaches. Nulls are passed through as they are.
     */
    override fun restoreFields(name: String?, surname: String?, phone: String?, email: String?) {
        val command = RestoreFieldsCommand(name, surname, phone, email)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.restoreFields(name, surname, phone, email)
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest restoreFields call is kept, and a recreated view is refilled with it.
     */
    inner class RestoreFieldsCommand(val name: String?, val surname: String?, val phone: String?, val email: String?) : ViewCommand<RegistrationView>("restoreFields", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.restoreFields(name, surname, phone, email)
    }

    /**
     * Each field error is its own command kind. A name error and an email error are therefore both
     * kept and replayed, while a second name error replaces the first.
     */
    override fun showNameError(error: String) {
        val command = ShowNameErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNameError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowNameErrorCommand(val error: String) : ViewCommand<RegistrationView>("showNameError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showNameError(error)
    }

    override fun showSurnameError(error: String) {
        val command = ShowSurnameErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSurnameError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowSurnameErrorCommand(val error: String) : ViewCommand<RegistrationView>("showSurnameError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showSurnameError(error)
    }

    override fun showPhoneError(error: String) {
        val command = ShowPhoneErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhoneError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowPhoneErrorCommand(val error: String) : ViewCommand<RegistrationView>("showPhoneError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showPhoneError(error)
    }

    override fun showEmailError(error: String) {
        val command = ShowEmailErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showEmailError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowEmailErrorCommand(val error: String) : ViewCommand<RegistrationView>("showEmailError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showEmailError(error)
    }

    override fun showAgreementDialog(link: String) {
        val command = ShowAgreementDialogCommand(link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAgreementDialog(link)
        viewCommands.afterApply(command)
    }

    /**
     * The agreement dialog opens once, and a recreated view does not reopen it.
     */
    inner class ShowAgreementDialogCommand(val link: String) : ViewCommand<RegistrationView>("showAgreementDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showAgreementDialog(link)
    }

    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogCommand() : ViewCommand<RegistrationView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showInfoDialog()
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() : ViewCommand<RegistrationView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.hideKeyboard()
    }

    override fun showToast(error: String) {
        val command = ShowToastCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showToast(error)
        viewCommands.afterApply(command)
    }

    /**
     * A toast is shown once and is not repeated after the view is recreated.
     */
    inner class ShowToastCommand(val error: String) : ViewCommand<RegistrationView>("showToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.showToast(error)
    }

    /**
     * Calls with true and then false leave only the false command, so a view attaching afterwards
     * shows no progress.
     */
    override fun setProgressVisible(visible: Boolean) {
        val command = SetProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setProgressVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetProgressVisibleCommand(val visible: Boolean) : ViewCommand<RegistrationView>("setProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.setProgressVisible(visible)
    }

    /**
     * clearErrors does not remove the queued error commands; it only moves itself to the end.
     * After showNameError, clearErrors and showEmailError, replay shows the name error, clears it
     * and then shows the email error, leaving just the email error.
     */
    override fun clearErrors() {
        val command = ClearErrorsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearErrors()
        viewCommands.afterApply(command)
    }

    inner class ClearErrorsCommand() : ViewCommand<RegistrationView>("clearErrors", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.clearErrors()
    }

    /**
     * closeScreen is one-off. If it is sent while detached, it runs on the next attach and is then
     * dropped, so it cannot close the screen a second time.
     */
    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<RegistrationView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: RegistrationView) = mvpView.closeScreen()
    }
}
