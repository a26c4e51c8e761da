/*
 * Each call is turned into a command, handed to the queue's strategy and then applied to every
 * attached view. The title, explanation, date, partial payment card, pay button and payment
 * features are kept, only the latest call of each, and replayed to a recreated view. The support
 * email, receipt, close and document error run once and are then dropped.
 */
package taxstatus

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the commands for AboutTaxStatusView while no view is attached and replays them by their strategy.
 */
class AboutTaxStatusViewState : MvpViewState<AboutTaxStatusView>(), AboutTaxStatusView {

    /**
     * Every method below follows this pattern. beforeApply lets the strategy update the queue
     * before any view sees the call. With no view the method stops there, so the command waits for
     * the next attach. afterApply runs only after delivery, which lets a one-execution command
     * leave the queue.
     */
    override fun setTitle(title: Int) {
        val command = SetTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setTitle(title)
        viewCommands.afterApply(command)
    }

    /**
     * With AddToEndSingle a second setTitle drops the first from the queue, so a re-attached view
     * gets only the newest title resource.
     */
    inner class SetTitleCommand(val title: Int) : ViewCommand<AboutTaxStatusView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.setTitle(title)
    }

    override fun showExplanation(textResId: Int) {
        val command = ShowExplanationCommand(textResId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showExplanation(textResId)
        viewCommands.afterApply(command)
    }

    inner class ShowExplanationCommand(val textResId: Int) : ViewCommand<AboutTaxStatusView>("showExplanation", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.showExplanation(textResId)
    }

    override fun showDate(date: String) {
        val command = ShowDateCommand(date)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDate(date)
        viewCommands.afterApply(command)
    }

    inner class ShowDateCommand(val date: String) : ViewCommand<AboutTaxStatusView>("showDate", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.showDate(date)
    }

    override fun showSupportEmail(message: String) {
        val command = ShowSupportEmailCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSupportEmail(message)
        viewCommands.afterApply(command)
    }

    /**
     * One-execution: a support message that was shown once is not shown again when the view is
     * recreated. If no view was attached, it runs on the next attach instead.
     */
    inner class ShowSupportEmailCommand(val message: String) : ViewCommand<AboutTaxStatusView>("showSupportEmail", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.showSupportEmail(message)
    }

    override fun openReceipt(taxId: Long, fileUrl: String) {
        val command = OpenReceiptCommand(taxId, fileUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openReceipt(taxId, fileUrl)
        viewCommands.afterApply(command)
    }

    /**
     * Carries both the tax id and the file URL, so a receipt requested while detached opens with
     * the same arguments once a view attaches.
     */
    inner class OpenReceiptCommand(val taxId: Long, val fileUrl: String) : ViewCommand<AboutTaxStatusView>("openReceipt", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.openReceipt(taxId, fileUrl)
    }

    override fun closeWithResult() {
        val command = CloseWithResultCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeWithResult()
        viewCommands.afterApply(command)
    }

    /**
     * One-execution, so a recreated view is not closed a second time.
     */
    inner class CloseWithResultCommand() : ViewCommand<AboutTaxStatusView>("closeWithResult", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.closeWithResult()
    }

    override fun showPartialPayment(paidAmountText: String, fullAmountText: String, progress: Int, historyItems: List<Any>) {
        val command = ShowPartialPaymentCommand(paidAmountText, fullAmountText, progress, historyItems)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPartialPayment(paidAmountText, fullAmountText, progress, historyItems)
        viewCommands.afterApply(command)
    }

    /**
     * All four values travel in one command, so a replay restores the paid text, full text,
     * progress and history together, and a later call replaces the whole set.
     */
    inner class ShowPartialPaymentCommand(val paidAmountText: String, val fullAmountText: String, val progress: Int, val historyItems: List<Any>) : ViewCommand<AboutTaxStatusView>("showPartialPayment", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.showPartialPayment(paidAmountText, fullAmountText, progress, historyItems)
    }

    override fun enablePayButton() {
        val command = EnablePayButtonCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.enablePayButton()
        viewCommands.afterApply(command)
    }

    /**
     * AboutTaxStatusView has no call that disables the button, so once this command is queued
     * every re-attached view gets the button enabled.
     */
    inner class EnablePayButtonCommand() : ViewCommand<AboutTaxStatusView>("enablePayButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.enablePayButton()
    }

    override fun showPaymentFeatures() {
        val command = ShowPaymentFeaturesCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPaymentFeatures()
        viewCommands.afterApply(command)
    }

    inner class ShowPaymentFeaturesCommand() : ViewCommand<AboutTaxStatusView>("showPaymentFeatures", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.showPaymentFeatures()
    }

    override fun showDocumentError() {
        val command = ShowDocumentErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDocumentError()
        viewCommands.afterApply(command)
    }

    /**
     * One-execution: the document error appears once and is not replayed after the view is
     * recreated.
     */
    inner class ShowDocumentErrorCommand() : ViewCommand<AboutTaxStatusView>("showDocumentError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AboutTaxStatusView) = mvpView.showDocumentError()
    }
}
