/*
 * Stands between presenter and payment sheet: each PaymentView call becomes a ViewCommand that is
 * recorded in viewCommands, applied to every attached view, and then settled by its strategy.
 * Calls made while no view is attached are kept and delivered when one attaches, so the presenter
 * can call at any time. Every method follows the same four steps, and each command class pairs the
 * method name with the strategy declared on PaymentView.
 */
package app.payment3

import javax.net.ssl.TrustManagerFactory
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfo

/**
 * Queues the PaymentView calls as commands with the strategies declared on it: AddToEndSingle commands are
 * replayed to a view that attaches later, OneExecution commands run once.
 */
class PaymentViewState : MvpViewState<PaymentView>(), PaymentView {

    /**
     * Order matters: beforeApply records the command before the view check, so a call made with no
     * view attached is kept for later. Once the command is applied, afterApply lets the strategy
     * drop it or keep it.
     */
    override fun setAmounts(sumAmount: String, feeAmount: String) {
        val command = SetAmountsCommand(sumAmount, feeAmount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // views can hold more than one attached view, and each one receives the call.
        for (view in views) view.setAmounts(sumAmount, feeAmount)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps only the latest command of this kind, so if setAmounts("100", "5") and
     * then setAmounts("200", "5") are called while detached, only the second is replayed.
     */
    inner class SetAmountsCommand(val sumAmount: String, val feeAmount: String) : ViewCommand<PaymentView>("setAmounts", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.setAmounts(sumAmount, feeAmount)
    }

    override fun setFullName(fullName: String) {
        val command = SetFullNameCommand(fullName)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setFullName(fullName)
        viewCommands.afterApply(command)
    }

    /**
     * A later setFullName replaces a pending earlier one.
     */
    inner class SetFullNameCommand(val fullName: String) : ViewCommand<PaymentView>("setFullName", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.setFullName(fullName)
    }

    override fun setAgreementText(text: String, span: String) {
        val command = SetAgreementTextCommand(text, span)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAgreementText(text, span)
        viewCommands.afterApply(command)
    }

    /**
     * Text and span travel in one command, so a replay always restores a matching pair.
     */
    inner class SetAgreementTextCommand(val text: String, val span: String) : ViewCommand<PaymentView>("setAgreementText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.setAgreementText(text, span)
    }

    override fun expandWebView() {
        val command = ExpandWebViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.expandWebView()
        viewCommands.afterApply(command)
    }

    /**
     * OneExecution: queued if no view is attached, applied once, then removed by afterApply, so a
     * re-attached sheet does not expand again.
     */
    inner class ExpandWebViewCommand() : ViewCommand<PaymentView>("expandWebView", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.expandWebView()
    }

    /**
     * Opening a link runs once, so returning to the sheet does not reopen it.
     */
    override fun openLink(link: String) {
        val command = OpenLinkCommand(link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openLink(link)
        viewCommands.afterApply(command)
    }

    inner class OpenLinkCommand(val link: String) : ViewCommand<PaymentView>("openLink", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.openLink(link)
    }

    /**
     * withRetry travels with the message, so a queued dialog keeps its retry choice until a view
     * shows it.
     */
    override fun showErrorDialog(errorMessage: String, withRetry: Boolean) {
        val command = ShowErrorDialogCommand(errorMessage, withRetry)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorDialog(errorMessage, withRetry)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand(val errorMessage: String, val withRetry: Boolean) : ViewCommand<PaymentView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.showErrorDialog(errorMessage, withRetry)
    }

    /**
     * The payment info object is held by reference in the command until the command runs.
     */
    override fun showNativePaymentInfo(nativePaymentInfo: NativePaymentInfo) {
        val command = ShowNativePaymentInfoCommand(nativePaymentInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNativePaymentInfo(nativePaymentInfo)
        viewCommands.afterApply(command)
    }

    inner class ShowNativePaymentInfoCommand(val nativePaymentInfo: NativePaymentInfo) : ViewCommand<PaymentView>("showNativePaymentInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.showNativePaymentInfo(nativePaymentInfo)
    }

    /**
     * Pre-success and success are separate commands; each carries the payment data and transaction
     * id it needs and runs once.
     */
    override fun showPreSuccess(paymentData: PaymentData, transactionId: String) {
        val command = ShowPreSuccessCommand(paymentData, transactionId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPreSuccess(paymentData, transactionId)
        viewCommands.afterApply(command)
    }

    inner class ShowPreSuccessCommand(val paymentData: PaymentData, val transactionId: String) : ViewCommand<PaymentView>("showPreSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.showPreSuccess(paymentData, transactionId)
    }

    override fun showSuccess(paymentData: PaymentData, transactionId: String) {
        val command = ShowSuccessCommand(paymentData, transactionId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSuccess(paymentData, transactionId)
        viewCommands.afterApply(command)
    }

    inner class ShowSuccessCommand(val paymentData: PaymentData, val transactionId: String) : ViewCommand<PaymentView>("showSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.showSuccess(paymentData, transactionId)
    }

    /**
     * fnsId, errorMessage and errorDescription may be null, and the command stores them as given.
     */
    override fun showError(paymentData: PaymentData, fnsId: String?, errorMessage: String?, errorDescription: String?) {
        val command = ShowErrorCommand(paymentData, fnsId, errorMessage, errorDescription)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(paymentData, fnsId, errorMessage, errorDescription)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val paymentData: PaymentData, val fnsId: String?, val errorMessage: String?, val errorDescription: String?) : ViewCommand<PaymentView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.showError(paymentData, fnsId, errorMessage, errorDescription)
    }

    /**
     * showLoading uses AddToEndSingle so that only the latest state survives: true and then false
     * while detached replays just false.
     */
    override fun showLoading(isLoading: Boolean) {
        val command = ShowLoadingCommand(isLoading)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading(isLoading)
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand(val isLoading: Boolean) : ViewCommand<PaymentView>("showLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.showLoading(isLoading)
    }

    /**
     * The trust manager factory is optional and is passed to the view exactly as given, null
     * included.
     */
    override fun openPaymentUrl(url: String, tmf: TrustManagerFactory?) {
        val command = OpenPaymentUrlCommand(url, tmf)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPaymentUrl(url, tmf)
        viewCommands.afterApply(command)
    }

    /**
     * Holds the factory reference until the command runs, since OneExecution keeps it queued while
     * no view is attached.
     */
    inner class OpenPaymentUrlCommand(val url: String, val tmf: TrustManagerFactory?) : ViewCommand<PaymentView>("openPaymentUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.openPaymentUrl(url, tmf)
    }

    /**
     * Each script call is its own OneExecution command, so several calls made while detached all
     * run, in order, when a view attaches.
     */
    override fun evaluateJs(jsFunction: String) {
        val command = EvaluateJsCommand(jsFunction)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.evaluateJs(jsFunction)
        viewCommands.afterApply(command)
    }

    inner class EvaluateJsCommand(val jsFunction: String) : ViewCommand<PaymentView>("evaluateJs", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.evaluateJs(jsFunction)
    }

    /**
     * close and destroyWebView run once; since they are not replayed, a view attached afterwards
     * does not receive them again.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<PaymentView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.close()
    }

    override fun destroyWebView() {
        val command = DestroyWebViewCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.destroyWebView()
        viewCommands.afterApply(command)
    }

    /**
     * A command with no arguments; the name string alone identifies it.
     */
    inner class DestroyWebViewCommand() : ViewCommand<PaymentView>("destroyWebView", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PaymentView) = mvpView.destroyWebView()
    }
}
