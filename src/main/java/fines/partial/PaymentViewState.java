/*
 * Queues calls to PaymentView as Moxy commands so a screen that is not attached, or is recreated,
 * still gets them. Each method builds a command holding its arguments and registers it. It then
 * forwards the call to every attached view and reports the command applied. Two strategies are
 * mixed. The support dialog and the pay-button error run once, while fillFine, showProgress,
 * initPayButtons, payment and showError stay queued, each keeping only its latest call, and are
 * replayed in order to every view that attaches.
 */
package fines.partial;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    @Override
    public void fillFine(Fine fine) {
        FillFineCommand command = new FillFineCommand(fine);
        // Under add-to-end-single this removes any earlier FillFineCommand and appends this one,
        // so only the newest fine is kept for replay.
        viewCommands.beforeApply(command);

        // With no view attached the call is only queued; it reaches the next view that attaches
        // through FillFineCommand.apply.
        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.fillFine(fine);
        }

        viewCommands.afterApply(command);
    }

    public class FillFineCommand extends ViewCommand<PaymentView> {
        public final Fine fine;

        FillFineCommand(Fine fine) {
            super("fillFine", AddToEndSingleStrategy.class);
            this.fine = fine;
        }

        @Override
        public void apply(PaymentView view) {
            // Also run on replay, with the fine saved when the command was built.
            view.fillFine(fine);
        }
    }

    @Override
    public void showPayButtonError(int errorCode) {
        ShowPayButtonErrorCommand command = new ShowPayButtonErrorCommand(errorCode);
        // The one-execution strategy appends this command; it leaves the queue after afterApply
        // runs, or after it is delivered to the next attaching view.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showPayButtonError(errorCode);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPayButtonErrorCommand extends ViewCommand<PaymentView> {
        public final int errorCode;

        ShowPayButtonErrorCommand(int errorCode) {
            super("showPayButtonError", OneExecutionStateStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void apply(PaymentView view) {
            view.showPayButtonError(errorCode);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<PaymentView> {

        ShowProgressCommand() {
            // Kept queued like fillFine, so replay order follows the latest calls: showProgress,
            // fillFine(a), showProgress leaves fillFine(a) then showProgress in the queue.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showProgress();
        }
    }

    @Override
    public void openSupportDialog() {
        OpenSupportDialogCommand command = new OpenSupportDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.openSupportDialog();
        }

        // Drops the one-execution command so a recreated screen does not reopen the support
        // dialog.
        viewCommands.afterApply(command);
    }

    public class OpenSupportDialogCommand extends ViewCommand<PaymentView> {

        OpenSupportDialogCommand() {
            super("openSupportDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.openSupportDialog();
        }
    }

    @Override
    public void initPayButtons(PaymentTypesModel.PaymentTypes paymentTypes, boolean showArchiveInfo, long uin) {
        // All three arguments are saved in the command so a view attaching later rebuilds the same
        // buttons for the same uin.
        InitPayButtonsCommand command = new InitPayButtonsCommand(paymentTypes, showArchiveInfo, uin);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.initPayButtons(paymentTypes, showArchiveInfo, uin);
        }

        viewCommands.afterApply(command);
    }

    public class InitPayButtonsCommand extends ViewCommand<PaymentView> {
        public final PaymentTypesModel.PaymentTypes paymentTypes;
        public final boolean showArchiveInfo;
        public final long uin;

        InitPayButtonsCommand(PaymentTypesModel.PaymentTypes paymentTypes, boolean showArchiveInfo, long uin) {
            super("initPayButtons", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
            this.showArchiveInfo = showArchiveInfo;
            this.uin = uin;
        }

        @Override
        public void apply(PaymentView view) {
            view.initPayButtons(paymentTypes, showArchiveInfo, uin);
        }
    }

    @Override
    public void payment(long uin, PaymentType paymentType) {
        PaymentCommand command = new PaymentCommand(uin, paymentType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.payment(uin, paymentType);
        }

        viewCommands.afterApply(command);
    }

    public class PaymentCommand extends ViewCommand<PaymentView> {
        public final long uin;
        public final PaymentType paymentType;

        PaymentCommand(long uin, PaymentType paymentType) {
            // Kept in state, so each view that attaches later is also called with the latest uin
            // and payment type.
            super("payment", AddToEndSingleStrategy.class);
            this.uin = uin;
            this.paymentType = paymentType;
        }

        @Override
        public void apply(PaymentView view) {
            view.payment(uin, paymentType);
        }
    }

    @Override
    public void showError(String message, Integer type, boolean cancelable) {
        ShowErrorCommand command = new ShowErrorCommand(message, type, cancelable);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showError(message, type, cancelable);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<PaymentView> {
        public final String message;
        public final Integer type;
        public final boolean cancelable;

        ShowErrorCommand(String message, Integer type, boolean cancelable) {
            // Add-to-end-single keeps the latest error for replay until another showError call
            // replaces it; the boxed type is stored and passed on unchanged, null included.
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
            this.type = type;
            this.cancelable = cancelable;
        }

        @Override
        public void apply(PaymentView view) {
            view.showError(message, type, cancelable);
        }
    }

}
