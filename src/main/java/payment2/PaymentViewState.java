/*
 * Buffers PaymentView calls as Moxy view commands for the payment flow. Each method wraps its
 * arguments in a command, records it through viewCommands.beforeApply, passes the call to every
 * attached view and then calls afterApply. When no view is attached it returns early, so the
 * recorded command waits for one. Every command here uses OneExecutionStateStrategy, so each call
 * reaches a view once and is never replayed after that.
 */
package payment2;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    /**
     * showLoading, showError and showContent override methods that PaymentView inherits from
     * BaseView, and follow the same record-then-dispatch order.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        // Returning before afterApply keeps the one-shot command queued; Moxy applies it when a
        // view attaches and removes it then.
        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showLoading();
        }

        // For OneExecutionStateStrategy, afterApply removes the command, so a view attached later
        // will not see loading again.
        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentView> {

        ShowLoadingCommand() {
            // Loading, content and error are one-shot here. Example: showLoading then showContent
            // while detached delivers both, in that order, to the next view, and neither is
            // replayed after that.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showLoading();
        }
    }


    @Override
    public void showError(Bundle arguments) {
        ShowErrorCommand command = new ShowErrorCommand(arguments);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showError(arguments);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<PaymentView> {

        /**
         * Stores the Bundle reference as given, so the view receives the same object on apply.
         */
        public final Bundle args;

        ShowErrorCommand(Bundle args) {
            super("showError", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showError(args);
        }
    }


    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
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

    @Override
    public void notifyCancelPayment(int errorPayment) {
        NotifyCancelPaymentCommand command = new NotifyCancelPaymentCommand(errorPayment);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.notifyCancelPayment(errorPayment);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyCancelPaymentCommand extends ViewCommand<PaymentView> {

        /**
         * Holds the errorPayment code given to notifyCancelPayment and hands it back unchanged on
         * apply.
         */
        public final int reason;

        NotifyCancelPaymentCommand(int reason) {
            super("notifyCancelPayment", OneExecutionStateStrategy.class);
            this.reason = reason;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.notifyCancelPayment(reason);
        }
    }


    @Override
    public void openErrorScreen(PaymentData paymentData, String title, String
            description, String identity, UinInfoNumberData uinNumber) {
        // Arguments go into the command by position, in the same order as the view call below.
        OpenErrorScreenCommand command = new OpenErrorScreenCommand(paymentData,
                title, description, identity, uinNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openErrorScreen(paymentData, title, description, identity, uinNumber);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The field names differ from openErrorScreen's parameters: message holds description and
     * buttonText holds identity. apply passes them back in the same positions, so the view sees
     * the original argument order.
     */
    public class OpenErrorScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData paymentData;

        public final String title;

        public final String message;

        public final String buttonText;

        public final UinInfoNumberData uinInfo;

        OpenErrorScreenCommand(PaymentData paymentData, String title, String
                message, String buttonText, UinInfoNumberData uinInfo) {
            super("openErrorScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
            this.uinInfo = uinInfo;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openErrorScreen(paymentData, title, message, buttonText, uinInfo);
        }
    }


    @Override
    public void openSuccessScreen(PaymentData paymentData, String title,
                                  UinInfoNumberData uinInfo) {
        // The success screen call is one-shot, so after it has reached a view it is not shown
        // again on a later attach.
        OpenSuccessScreenCommand command = new OpenSuccessScreenCommand(paymentData, title, uinInfo);

        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openSuccessScreen(paymentData, title, uinInfo);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Carries the same three values as the pre-success command but is a separate class; if both
     * are issued while detached, both are delivered in call order.
     */
    public class OpenSuccessScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData paymentData;

        public final String title;

        public final UinInfoNumberData uinInfo;

        OpenSuccessScreenCommand(PaymentData paymentData, String title, UinInfoNumberData uinInfo) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.title = title;
            this.uinInfo = uinInfo;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openSuccessScreen(paymentData, title, uinInfo);
        }
    }

    @Override
    public void exit() {
        // An exit issued while no view is attached is kept, delivered to the next attached view
        // and then dropped.
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.exit();
        }

        viewCommands.afterApply(command);
    }

    public class ExitCommand extends ViewCommand<PaymentView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.exit();
        }
    }

    @Override
    public void openPreSuccessScreen(PaymentData paymentData, String title, UinInfoNumberData uinInfo) {
        OpenPreSuccessScreenCommand command = new OpenPreSuccessScreenCommand(paymentData, title, uinInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PaymentView view : views) {
            view.openPreSuccessScreen(paymentData, title, uinInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the pre-success screen's values until a view receives them once.
     */
    public class OpenPreSuccessScreenCommand extends ViewCommand<PaymentView> {

        public final PaymentData paymentData;

        public final String title;

        public final UinInfoNumberData uinInfo;

        OpenPreSuccessScreenCommand(PaymentData paymentData, String title, UinInfoNumberData uinInfo) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.title = title;
            this.uinInfo = uinInfo;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openPreSuccessScreen(paymentData, title, uinInfo);
        }
    }
}
