/*
 * Queues presenter calls to PaymentView with Moxy so that a view attaching later still receives
 * them. Each method builds a command, records it with viewCommands.beforeApply, forwards the call
 * to every attached view, then calls afterApply. Tax details and loading use
 * AddToEndSingleStrategy, so they stay in the queue for replay on reattachment and only the newest
 * command of each kind is kept. Success, error and close use OneExecutionStateStrategy and are
 * dropped once delivered.
 */
package app.payment4;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Error;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    @Override
    public void showMoveToPaidSuccess() {
        ShowMoveToPaidSuccessCommand command = new ShowMoveToPaidSuccessCommand();
        viewCommands.beforeApply(command);

        // With no view attached, the command recorded by beforeApply stays queued and is delivered
        // when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showMoveToPaidSuccess();
        }

        viewCommands.afterApply(command);
    }

    public class ShowMoveToPaidSuccessCommand extends ViewCommand<PaymentView> {

        ShowMoveToPaidSuccessCommand() {
            super("showMoveToPaidSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showMoveToPaidSuccess();
        }
    }

    @Override
    public void showTaxValue(long taxId, String purpose, String summa, String date) {
        // Example: calling showTaxValue twice with different sums keeps only the second command,
        // so a reattaching view is shown just the latest tax values.
        ShowTaxValueCommand command = new ShowTaxValueCommand(taxId, purpose, summa, date);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showTaxValue(taxId, purpose, summa, date);
        }

        viewCommands.afterApply(command);
    }

    public class ShowTaxValueCommand extends ViewCommand<PaymentView> {
        public final long taxId;
        public final String purpose;
        public final String summa;
        public final String date;

        ShowTaxValueCommand(long taxId, String purpose, String summa, String date) {
            // With AddToEndSingleStrategy, afterApply leaves this command queued, so every
            // reattachment replays it.
            super("showTaxValue", AddToEndSingleStrategy.class);
            this.taxId = taxId;
            this.purpose = purpose;
            this.summa = summa;
            this.date = date;
        }

        @Override
        public void apply(PaymentView view) {
            view.showTaxValue(taxId, purpose, summa, date);
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot: once delivered it is removed, so a recreated view is not closed again when it
     * attaches.
     */
    public class CloseCommand extends ViewCommand<PaymentView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.close();
        }
    }

    @Override
    public void showMoveToPaidError(Error error) {
        ShowMoveToPaidErrorCommand command = new ShowMoveToPaidErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showMoveToPaidError(error);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMoveToPaidErrorCommand extends ViewCommand<PaymentView> {
        /**
         * The Error is held by reference until the command is applied.
         */
        public final Error error;

        ShowMoveToPaidErrorCommand(Error error) {
            super("showMoveToPaidError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(PaymentView view) {
            view.showMoveToPaidError(error);
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentView> {

        ShowLoadingCommand() {
            // Unlike the other no-argument commands here, showLoading stays queued after delivery,
            // so a reattaching view is shown loading again until a newer ShowLoadingCommand
            // replaces it.
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showLoading();
        }
    }
}
