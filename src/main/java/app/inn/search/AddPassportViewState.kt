/*
 * Every AddPassportView method here builds a command holding its arguments, hands it to the
 * command queue with beforeApply, calls the same method on each attached view and then calls
 * afterApply. The order matters: the command is queued before the attached-view check, so a call
 * made while no view is attached is still recorded and replayed once one attaches. The strategy
 * named in each inner command class decides what the queue keeps: AddToEndSingleStrategy keeps
 * only the newest call of that name, and OneExecutionStateStrategy keeps a call only until it has
 * run once. The presenter's showLoading, showContent and showError reach showDatePicker,
 * showDocumentDialog and showPayloadError through the interface's default methods, so they are
 * queued under those names.
 */
package app.inn.search

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AddPassportView while no view is attached and replays them by their strategy.
 */
class AddPassportViewState : MvpViewState<AddPassportView>(), AddPassportView {

    override fun validateFields() {
        val command = ValidateFieldsCommand()
        viewCommands.beforeApply(command)
        // With no view attached the method returns before afterApply, so even a one-shot command
        // stays in the queue until a view attaches and runs it.
        if (hasNotView()) return
        for (view in views) view.validateFields()
        // For OneExecutionStateStrategy this removes the command that has just run, so a view
        // attaching later does not get it again; for AddToEndSingleStrategy the command stays for
        // replay.
        viewCommands.afterApply(command)
    }

    /**
     * The tag string is what the strategy matches on when it looks for earlier commands of the
     * same name.
     */
    inner class ValidateFieldsCommand() : ViewCommand<AddPassportView>("validateFields", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.validateFields()
    }

    override fun showValidationErrors(validationResult: Map<Int, String>) {
        val command = ShowValidationErrorsCommand(validationResult)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showValidationErrors(validationResult)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy drops any earlier showValidationErrors command before queueing this
     * one, so after two calls a reattached view gets only the second map.
     */
    inner class ShowValidationErrorsCommand(val validationResult: Map<Int, String>) : ViewCommand<AddPassportView>("showValidationErrors", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.showValidationErrors(validationResult)
    }

    override fun openTaxesWithNumber(number: String) {
        val command = OpenTaxesWithNumberCommand(number)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openTaxesWithNumber(number)
        viewCommands.afterApply(command)
    }

    /**
     * One-shot, so the navigation runs once and a view attaching later does not open the taxes
     * screen again.
     */
    inner class OpenTaxesWithNumberCommand(val number: String) : ViewCommand<AddPassportView>("openTaxesWithNumber", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.openTaxesWithNumber(number)
    }

    override fun hideKeyboard() {
        val command = HideKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideKeyboard()
        viewCommands.afterApply(command)
    }

    inner class HideKeyboardCommand() : ViewCommand<AddPassportView>("hideKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.hideKeyboard()
    }

    override fun setRegistrationVisible(isVisible: Boolean) {
        val command = SetRegistrationVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setRegistrationVisible(isVisible)
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest value is kept, e.g. after true and then false a reattached view gets just
     * false.
     */
    inner class SetRegistrationVisibleCommand(val isVisible: Boolean) : ViewCommand<AddPassportView>("setRegistrationVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.setRegistrationVisible(isVisible)
    }

    override fun showDatePicker() {
        val command = ShowDatePickerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDatePicker()
        viewCommands.afterApply(command)
    }

    /**
     * showLoading reaches this command, so a reattached view gets the latest showDatePicker or
     * showDocumentDialog call under its own tag; the two tags are separate entries in the queue.
     */
    inner class ShowDatePickerCommand() : ViewCommand<AddPassportView>("showDatePicker", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.showDatePicker()
    }

    override fun showDocumentDialog() {
        val command = ShowDocumentDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDocumentDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowDocumentDialogCommand() : ViewCommand<AddPassportView>("showDocumentDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.showDocumentDialog()
    }

    override fun submitPassportData() {
        val command = SubmitPassportDataCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.submitPassportData()
        viewCommands.afterApply(command)
    }

    inner class SubmitPassportDataCommand() : ViewCommand<AddPassportView>("submitPassportData", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.submitPassportData()
    }

    override fun showPayloadError(payload: Bundle) {
        val command = ShowPayloadErrorCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPayloadError(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowPayloadErrorCommand(val payload: Bundle) : ViewCommand<AddPassportView>("showPayloadError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.showPayloadError(payload)
    }

    override fun onAcceptClick() {
        val command = OnAcceptClickCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.onAcceptClick()
        viewCommands.afterApply(command)
    }

    inner class OnAcceptClickCommand() : ViewCommand<AddPassportView>("onAcceptClick", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AddPassportView) = mvpView.onAcceptClick()
    }
}
