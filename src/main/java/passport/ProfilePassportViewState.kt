/*
 * Each ProfilePassportView call becomes a Moxy command that goes to the command queue and then
 * runs on each attached view. The loading, content and error calls are overridden here with
 * commands of their own, so they are queued under those names and not as the PassportView calls
 * their interface defaults map to. Passport data, validation results and the date picker show and
 * hide calls use AddToEndSingle and run again on each attach. Keyboard, navigation, submit,
 * confirm and result calls use OneExecution and are dropped once they have run. A call made while
 * no view is attached only changes the queue.
 */
package passport

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.profile.entities.Passport

/**
 * Queues the commands for ProfilePassportView while no view is attached and replays them by their strategy.
 */
class ProfilePassportViewState : MvpViewState<ProfilePassportView>(), ProfilePassportView {

    /**
     * The attached view runs its own showLoading. With the ProfilePassportView default, that
     * becomes showDatePicker on the view itself, so no ShowDatePickerCommand is queued. Because
     * this command is OneExecution, a view that attaches after it has run does not get it.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<ProfilePassportView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showLoading()
    }

    /**
     * The content call is queued as a OneExecution ShowContentCommand, so after it has run once, a
     * view that attaches later does not get it.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<ProfilePassportView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showContent()
    }

    /**
     * The command holds the Bundle until a view has run it. The ProfilePassportView default then
     * passes the Bundle on to showResult on that view.
     */
    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<ProfilePassportView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showError(bundle)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() : ViewCommand<ProfilePassportView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.hideKeyboard()
    }

    override fun goBack() {
        val command = GoBackCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.goBack()
        viewCommands.afterApply(command)
    }

    inner class GoBackCommand() : ViewCommand<ProfilePassportView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.goBack()
    }

    /**
     * Example: showValidationErrors(mapOf(1 to "bad")) followed by
     * showValidationErrors(emptyMap()) leaves only the empty map queued, so a view that attaches
     * later gets no errors. A null value in the map is passed through as given.
     */
    override fun showValidationErrors(validationResult: Map<Int, String?>) {
        val command = ShowValidationErrorsCommand(validationResult)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showValidationErrors(validationResult)
        viewCommands.afterApply(command)
    }

    inner class ShowValidationErrorsCommand(val validationResult: Map<Int, String?>) : ViewCommand<ProfilePassportView>("showValidationErrors", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showValidationErrors(validationResult)
    }

    /**
     * submitForm runs once on the views attached at the time, or on the first view to attach if
     * there is none.
     */
    override fun submitForm() {
        val command = SubmitFormCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.submitForm()
        viewCommands.afterApply(command)
    }

    inner class SubmitFormCommand() : ViewCommand<ProfilePassportView>("submitForm", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.submitForm()
    }

    /**
     * Only the most recent showPassport call stays in the queue, and it runs again on each attach.
     */
    override fun showPassport(passport: Passport) {
        val command = ShowPassportCommand(passport)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPassport(passport)
        viewCommands.afterApply(command)
    }

    inner class ShowPassportCommand(val passport: Passport) : ViewCommand<ProfilePassportView>("showPassport", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showPassport(passport)
    }

    /**
     * Show and hide are separate AddToEndSingle kinds, so each keeps its own latest instance.
     * After showDatePicker() and then hideDatePicker(), both stay queued, and a view that attaches
     * later gets show and then hide, in call order.
     */
    override fun showDatePicker() {
        val command = ShowDatePickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDatePicker()
        viewCommands.afterApply(command)
    }

    inner class ShowDatePickerCommand() : ViewCommand<ProfilePassportView>("showDatePicker", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showDatePicker()
    }

    /**
     * The number string is stored in the OneExecution command. A view attaching after the call
     * gets the dialog once, and later attaches do not.
     */
    override fun showConfirmDialog(passportNumber: String) {
        val command = ShowConfirmDialogCommand(passportNumber)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showConfirmDialog(passportNumber)
        viewCommands.afterApply(command)
    }

    inner class ShowConfirmDialogCommand(val passportNumber: String) : ViewCommand<ProfilePassportView>("showConfirmDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showConfirmDialog(passportNumber)
    }

    override fun showResult(payload: Bundle) {
        val command = ShowResultCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showResult(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowResultCommand(val payload: Bundle) : ViewCommand<ProfilePassportView>("showResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.showResult(payload)
    }

    override fun hideDatePicker() {
        val command = HideDatePickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideDatePicker()
        viewCommands.afterApply(command)
    }

    inner class HideDatePickerCommand() : ViewCommand<ProfilePassportView>("hideDatePicker", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfilePassportView) = mvpView.hideDatePicker()
    }
}
