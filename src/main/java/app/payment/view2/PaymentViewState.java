/*
 * Queues every PaymentView call, including showLoading, showError and showContent inherited from
 * BaseView, as a Moxy command and forwards it to each attached view. Each method builds its
 * command, passes it to beforeApply, and returns early if no view is attached. Otherwise it calls
 * the method on every view and then afterApply. All eight commands use OneExecutionStateStrategy.
 * A call made while detached waits in the queue and is applied once on the next attach; a call
 * that reached a view is dropped by afterApply right away.
 */
package app.payment.view2;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    /**
     * cancelledReason is kept as a plain int in the command. Whatever value the presenter passes
     * is replayed as is.
     */
    @Override
    public void notifyCancelPayment(int cancelledReason) {
        NotifyCancelPaymentCommand command = new NotifyCancelPaymentCommand(cancelledReason);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command remains queued until a view attaches and
        // receives it.
        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.notifyCancelPayment(cancelledReason);
        }

        // afterApply removes the one-execution command. Without this step, every later attach
        // would report the cancellation again.
        viewCommands.afterApply(command);
    }

    /**
     * All five arguments, including possibly null strings or uinInfo, are copied by reference into
     * the command. A replay therefore sees the same objects, with any changes made to them in the
     * meantime.
     */
    @Override
    public void openErrorScreen(PaymentData paymentData, String statusText, String statusCodeText, String codeText, UinInfoNumberData uinInfo) {
        OpenErrorScreenCommand command = new OpenErrorScreenCommand(paymentData, statusText, statusCodeText, codeText, uinInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.openErrorScreen(paymentData, statusText, statusCodeText, codeText, uinInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The success screen receives no statusText or codeText, only the status code text and UIN
     * data.
     */
    @Override
    public void openSuccessScreen(PaymentData paymentData, String statusCodeText, UinInfoNumberData uinInfo) {
        OpenSuccessScreenCommand command = new OpenSuccessScreenCommand(paymentData, statusCodeText, uinInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.openSuccessScreen(paymentData, statusCodeText, uinInfo);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void exit() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.exit();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This takes the same three arguments as openSuccessScreen but queues a separate command with
     * its own tag, so the two are replayed independently.
     */
    @Override
    public void openPreSuccessScreen(PaymentData paymentData, String statusCodeText, UinInfoNumberData uinInfoNumberData) {
        OpenPreSuccessScreenCommand command = new OpenPreSuccessScreenCommand(paymentData, statusCodeText,
                uinInfoNumberData);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.openPreSuccessScreen(paymentData, statusCodeText, uinInfoNumberData);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This method comes from BaseView and is queued like the payment calls, so a loading request
     * made while detached shows up once on attach.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Bundle is held by reference in the command. If the caller changes it before a replay,
     * the view receives the changed contents.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView paymentView : views) {
            paymentView.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This holds the cancel reason for a deferred delivery. apply passes it straight back to the
     * view.
     */
    public class NotifyCancelPaymentCommand extends ViewCommand<PaymentView> {

        public final int cancelledReason;

        NotifyCancelPaymentCommand(int cancelledReason) {
            super("notifyCancelPayment", OneExecutionStateStrategy.class);
            this.cancelledReason = cancelledReason;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.notifyCancelPayment(cancelledReason);
        }
    }

    /**
     * Field order matches openErrorScreen's parameters, and apply relies on that order when it
     * passes them back.
     */
    public class OpenErrorScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData paymentData;
        public final String statusText;
        public final String statusCodeText;
        public final String codeText;
        public final UinInfoNumberData uinInfo;

        OpenErrorScreenCommand(PaymentData paymentData,
                               String statusText,
                               String statusCodeText,
                               String codeText,
                               UinInfoNumberData uinInfo) {
            super("openErrorScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.statusText = statusText;
            this.statusCodeText = statusCodeText;
            this.codeText = codeText;
            this.uinInfo = uinInfo;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openErrorScreen(paymentData, statusText, statusCodeText, codeText, uinInfo);
        }
    }

    /**
     * This stores only what openSuccessScreen needs. It has no status or code text, unlike
     * OpenErrorScreenCommand.
     */
    public class OpenSuccessScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData paymentData;
        public final String statusCodeText;

        public final UinInfoNumberData uinInfo;

        OpenSuccessScreenCommand(PaymentData paymentData, String statusCodeText, UinInfoNumberData uinInfo) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.statusCodeText = statusCodeText;
            this.uinInfo = uinInfo;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openSuccessScreen(paymentData, statusCodeText, uinInfo);
        }
    }

    public class ExitCommand extends ViewCommand<PaymentView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.exit();
        }
    }

    /**
     * The constructor names the UIN parameter uinInfo, while openPreSuccessScreen calls it
     * uinInfoNumberData. Both refer to the same value.
     */
    public class OpenPreSuccessScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData paymentData;
        public final String statusCodeText;
        public final UinInfoNumberData uinInfo;

        OpenPreSuccessScreenCommand(PaymentData paymentData,
                                    String statusCodeText,
                                    UinInfoNumberData uinInfo) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.statusCodeText = statusCodeText;
            this.uinInfo = uinInfo;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openPreSuccessScreen(paymentData, statusCodeText, uinInfo);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * The field is named errorBundle, but it is the same Bundle object that was given to
     * showError.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentView> {

        public final Bundle errorBundle;

        ShowErrorCommand(Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showError(errorBundle);
        }
    }

    public class ShowContentCommand extends ViewCommand<PaymentView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showContent();
        }
    }
}
