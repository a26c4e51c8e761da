/*
 * Moxy view state for the autopayment registration screen. Each view method wraps its arguments in
 * a command, records it with viewCommands.beforeApply, and then, if any view is attached, forwards
 * the call to every attached view and reports it with afterApply. Stored commands let Moxy replay
 * calls to views that attach later, as far as each command's strategy allows. All commands use
 * OneExecutionStateStrategy except showAutoPayments and hideLoading, which use
 * AddToEndSingleStrategy.
 */
package autopayment;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.autopayment.entity.AutoPayment;
import ru.syredex.android.settings.autopayment.registration.AutoPaymentRegistrationView;

/**
 * Every override follows the same order: build the command, beforeApply, return early if no view
 * is attached, loop over views, afterApply. A new view method added to the interface needs a
 * matching command class and an override in this shape.
 */
public class RegistrationViewState extends MvpViewState<AutoPaymentRegistrationView> implements AutoPaymentRegistrationView {

    @Override
    public void showAutoPaymentError(String alert, AutoPayment.FineAmount amount) {
        ShowAutoPaymentErrorCommand command = new ShowAutoPaymentErrorCommand(alert, amount);
        // beforeApply runs before the view check so the command is queued even while no view is
        // attached. Moving it below the early return would lose calls made while the screen is
        // detached instead of replaying them on attach.
        viewCommands.beforeApply(command);

        // With no attached view the method returns before afterApply, so the command stays pending
        // and the strategy can deliver it when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (AutoPaymentRegistrationView view : views) {
            view.showAutoPaymentError(alert, amount);
        }

        // afterApply lets the strategy decide what to keep once the command is delivered. A
        // OneExecutionStateStrategy command is dropped here, so it is not shown again after the
        // view is recreated.
        viewCommands.afterApply(command);
    }

    @Override
    public void showAutoPayments(List actualAutoPayments) {
        // The list is passed by reference into the command. Because ShowAutoPaymentsCommand is
        // AddToEndSingle, only the most recent list is kept and re-applied to a view that attaches
        // again.
        ShowAutoPaymentsCommand command = new ShowAutoPaymentsCommand(actualAutoPayments);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentRegistrationView view : views) {
            view.showAutoPayments(actualAutoPayments);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // hideLoading is kept as AddToEndSingle while showLoading is one-shot, so a recreated view
        // receives the last hideLoading but never a stale showLoading.
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AutoPaymentRegistrationView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void exit(boolean success, Long autoPaymentId) {
        // autoPaymentId is a boxed Long and is forwarded unchanged, so it may be null, for example
        // together with success false.
        ExitCommand command = new ExitCommand(success, autoPaymentId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutoPaymentRegistrationView view : views) {
            view.exit(success, autoPaymentId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setDefaultChoice(String transport, AutoPayment.FineAmount fineAmount) {
        SetDefaultChoiceCommand command = new SetDefaultChoiceCommand(transport, fineAmount);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutoPaymentRegistrationView view : views) {
            view.setDefaultChoice(transport, fineAmount);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPayAmountPopup() {
        ShowPayAmountPopupCommand command = new ShowPayAmountPopupCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutoPaymentRegistrationView view : views) {
            view.showPayAmountPopup();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTransportPopup(List list) {
        ShowTransportPopupCommand command = new ShowTransportPopupCommand(list);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutoPaymentRegistrationView view : views) {
            view.showTransportPopup(list);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutoPaymentRegistrationView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutoPaymentRegistrationView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutoPaymentRegistrationView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Carries the arguments of setDefaultChoice so the call can be queued and applied later. Its
     * public final fields keep the values exactly as they were when the call was made.
     */
    public class SetDefaultChoiceCommand extends ViewCommand<AutoPaymentRegistrationView> {

        public final String transport;

        public final AutoPayment.FineAmount fineAmount;

        SetDefaultChoiceCommand(String transport, AutoPayment.FineAmount fineAmount) {
            // The tag string matches the view method name, and the strategy uses it to find
            // commands of the same kind in the queue.
            super("setDefaultChoice", OneExecutionStateStrategy.class);
            this.transport = transport;
            this.fineAmount = fineAmount;
        }

        @Override
        public void apply(AutoPaymentRegistrationView autoPaymentRegistrationView) {
            autoPaymentRegistrationView.setDefaultChoice(this.transport, this.fineAmount);
        }
    }

    /**
     * One-shot command that opens the transport popup with the list given at call time.
     */
    public class ShowTransportPopupCommand extends ViewCommand<AutoPaymentRegistrationView> {

        public final List transports;

        ShowTransportPopupCommand(List transports) {
            super("showTransportPopup", OneExecutionStateStrategy.class);
            this.transports = transports;
        }

        @Override
        public void apply(AutoPaymentRegistrationView autoPaymentRegistrationView) {
            autoPaymentRegistrationView.showTransportPopup(this.transports);
        }
    }

    /**
     * One-shot command with no arguments. Once delivered, it is not replayed to a recreated view.
     */
    public class ShowPayAmountPopupCommand extends ViewCommand<AutoPaymentRegistrationView> {
        ShowPayAmountPopupCommand() {
            super("showPayAmountPopup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentRegistrationView autoPaymentRegistrationView) {
            autoPaymentRegistrationView.showPayAmountPopup();
        }
    }

    /**
     * Holds the exit result, a success flag and an id that may be null. It is one-shot, so a view
     * that attaches after delivery does not exit again.
     */
    public class ExitCommand extends ViewCommand<AutoPaymentRegistrationView> {

        public final Long autoPaymentId;

        public final boolean success;

        ExitCommand(boolean success, Long autoPaymentId) {
            super("exit", OneExecutionStateStrategy.class);
            this.success = success;
            this.autoPaymentId = autoPaymentId;
        }

        @Override
        public void apply(AutoPaymentRegistrationView autoPaymentRegistrationView) {
            autoPaymentRegistrationView.exit(this.success, this.autoPaymentId);
        }
    }

    /**
     * One-shot, unlike HideLoadingCommand, so a loading indicator is not restored from the queue
     * when a view re-attaches.
     */
    public class ShowLoadingCommand extends ViewCommand<AutoPaymentRegistrationView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentRegistrationView autoPaymentRegistrationView) {
            autoPaymentRegistrationView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<AutoPaymentRegistrationView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutoPaymentRegistrationView autoPaymentRegistrationView) {
            autoPaymentRegistrationView.showContent();
        }
    }

    /**
     * Keeps the Bundle reference it was given, so later changes to that Bundle before the command
     * is applied are visible to the view.
     */
    public class ShowErrorCommand extends ViewCommand<AutoPaymentRegistrationView> {

        public final Bundle errorBundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = bundle;
        }

        @Override
        public void apply(AutoPaymentRegistrationView autoPaymentRegistrationView) {
            autoPaymentRegistrationView.showError(this.errorBundle);
        }
    }

    /**
     * One-shot command that pairs an alert text with the fine amount it concerns.
     */
    public class ShowAutoPaymentErrorCommand extends ViewCommand<AutoPaymentRegistrationView> {
        public final String alert;
        public final AutoPayment.FineAmount amount;

        ShowAutoPaymentErrorCommand(String alert, AutoPayment.FineAmount amount) {
            super("showAutoPaymentError", OneExecutionStateStrategy.class);
            this.alert = alert;
            this.amount = amount;
        }

        @Override
        public void apply(AutoPaymentRegistrationView mvpView) {
            mvpView.showAutoPaymentError(alert, amount);
        }
    }

    public class ShowAutoPaymentsCommand extends ViewCommand<AutoPaymentRegistrationView> {
        public final List actualAutoPayments;

        ShowAutoPaymentsCommand(List actualAutoPayments) {
            // AddToEndSingleStrategy removes any earlier command with the tag "showAutoPayments"
            // and adds this one at the end, so the queue holds at most one list.
            super("showAutoPayments", AddToEndSingleStrategy.class);
            this.actualAutoPayments = actualAutoPayments;
        }

        @Override
        public void apply(AutoPaymentRegistrationView mvpView) {
            mvpView.showAutoPayments(actualAutoPayments);
        }
    }

    public class HideLoadingCommand extends ViewCommand<AutoPaymentRegistrationView> {
        HideLoadingCommand() {
            // AddToEndSingle keeps only the newest hideLoading in the queue, so repeated calls do
            // not pile up for replay.
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AutoPaymentRegistrationView mvpView) {
            mvpView.hideLoading();
        }
    }
}
