/*
 * Queues the PaymentView calls that open partial payment and close the dialog as one-shot
 * commands. Each is delivered at once to attached views and dropped, or kept until a view attaches
 * and then replayed through apply. Neither command carries arguments, so replay simply repeats the
 * call.
 */
package app.payment5;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    @Override
    public void openPartialPayment() {
        OpenPartialPaymentCommand openPartialPaymentCommand = new OpenPartialPaymentCommand();
        viewCommands.beforeApply(openPartialPaymentCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentView paymentView : views) {
            paymentView.openPartialPayment();
        }

        // Skipped on the early return, which is what keeps an undelivered command queued.
        viewCommands.afterApply(openPartialPaymentCommand);
    }

    public class OpenPartialPaymentCommand extends ViewCommand<PaymentView> {
        OpenPartialPaymentCommand() {
            super("openPartialPayment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openPartialPayment();
        }
    }

    @Override
    public void closeDialog() {
        CloseDialogCommand dialogCommand = new CloseDialogCommand();
        // Queued before the view check so that a close issued while no view is attached still
        // reaches the next view that attaches.
        viewCommands.beforeApply(dialogCommand);

        if (hasNotView()) {
            return;
        }

        for (PaymentView paymentView : views) {
            paymentView.closeDialog();
        }

        viewCommands.afterApply(dialogCommand);
    }

    public class CloseDialogCommand extends ViewCommand<PaymentView> {
        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.closeDialog();
        }
    }
}
