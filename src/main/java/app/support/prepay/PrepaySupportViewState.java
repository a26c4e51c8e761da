/*
 * Moxy view state that queues and forwards PrepaySupportView calls. Each method wraps its
 * arguments in a command, calls beforeApply, stops if no view is attached, and otherwise calls
 * each attached view and then afterApply. Display state (amount, transaction id, error, support
 * button) uses AddToEndSingleStrategy, so only the latest value of each is kept and restored on
 * attach; navigation, scrolling and the support dialog use OneExecutionStateStrategy, so they run
 * once and are then removed.
 */
package app.support.prepay;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public class PrepaySupportViewState extends MvpViewState<PrepaySupportView> implements PrepaySupportView {

    @Override
    public void showAmount(String amount) {
        ShowAmountCommand command = new ShowAmountCommand(amount);
        // Queued before the view check, so a view that attaches later still gets the latest
        // amount.
        viewCommands.beforeApply(command);
        // Skipping afterApply is harmless here; AddToEndSingleStrategy keeps the command either
        // way.
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.showAmount(amount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSupportScreen(String topic) {
        OpenSupportScreenCommand command = new OpenSupportScreenCommand(topic);
        // If no view is attached, opening the screen waits in the queue and fires once when the
        // first view attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.openSupportScreen(topic);
        }

        // afterApply removes this one-shot command so a view attached later does not open the
        // support screen again.
        viewCommands.afterApply(command);
    }

    @Override
    public void setTransactionId(String transactionId) {
        SetTransactionIdCommand command = new SetTransactionIdCommand(transactionId);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.setTransactionId(transactionId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String title, String message) {
        // The error is kept as state: after showError("A", "x") then showError("B", "y"), only the
        // second command stays queued, so a newly attached view sees only B.
        ShowErrorCommand command = new ShowErrorCommand(title, message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.showError(title, message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openFindNumberScreen(UinInfoNumberData data, DebtType type) {
        OpenFindNumberScreenCommand command = new OpenFindNumberScreenCommand(data, type);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.openFindNumberScreen(data, type);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setEnableSupportButton(boolean visible) {
        // Only the latest button state is queued, so true then false restores false on attach.
        SetEnableSupportButtonCommand command = new SetEnableSupportButtonCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.setEnableSupportButton(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void backToPrepayScreen(int condition) {
        // condition is passed through to each view unchanged; this code gives it no meaning.
        BackToPrepayScreenCommand command = new BackToPrepayScreenCommand(condition);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.backToPrepayScreen(condition);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void scrollBottom() {
        // A scroll is one-shot: it is not replayed when a view attaches later.
        ScrollBottomCommand command = new ScrollBottomCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.scrollBottom();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSupportDialog(String notification) {
        // A dialog request made while no view is attached is shown once, by the first view that
        // attaches.
        OpenSupportDialogCommand command = new OpenSupportDialogCommand(notification);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (PrepaySupportView view : views) {
            view.openSupportDialog(notification);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command classes capture a call's arguments; the queue calls apply on replay, which delegates
     * to invoke.
     */
    public class ShowAmountCommand extends ViewCommand<PrepaySupportView> {
        public final String amount;

        ShowAmountCommand(String amount) {
            // AddToEndSingleStrategy removes the previously queued amount command before adding
            // this one, so the queue holds at most one.
            super("showAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        public void invoke(PrepaySupportView view) {
            view.showAmount(amount);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class OpenSupportScreenCommand extends ViewCommand<PrepaySupportView> {
        public final String topic;

        OpenSupportScreenCommand(String topic) {
            // Applied once, then removed from the queue.
            super("openSupportScreen", OneExecutionStateStrategy.class);
            this.topic = topic;
        }

        public void invoke(PrepaySupportView view) {
            view.openSupportScreen(topic);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class SetTransactionIdCommand extends ViewCommand<PrepaySupportView> {
        public final String transactionId;

        SetTransactionIdCommand(String transactionId) {
            super("setTransactionId", AddToEndSingleStrategy.class);
            this.transactionId = transactionId;
        }

        public void invoke(PrepaySupportView view) {
            view.setTransactionId(transactionId);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PrepaySupportView> {
        public final String title;
        public final String message;

        ShowErrorCommand(String title, String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.title = title;
            this.message = message;
        }

        public void invoke(PrepaySupportView view) {
            view.showError(title, message);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class OpenFindNumberScreenCommand extends ViewCommand<PrepaySupportView> {
        public final UinInfoNumberData numberData;
        public final DebtType debtType;

        OpenFindNumberScreenCommand(UinInfoNumberData numberData, DebtType debtType) {
            // Opening the find-number screen is delivered once and not restored to later views.
            super("openFindNumberScreen", OneExecutionStateStrategy.class);
            this.numberData = numberData;
            this.debtType = debtType;
        }

        public void invoke(PrepaySupportView view) {
            view.openFindNumberScreen(numberData, debtType);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class SetEnableSupportButtonCommand extends ViewCommand<PrepaySupportView> {
        public final boolean visible;

        SetEnableSupportButtonCommand(boolean visible) {
            super("setEnableSupportButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        public void invoke(PrepaySupportView view) {
            view.setEnableSupportButton(visible);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class BackToPrepayScreenCommand extends ViewCommand<PrepaySupportView> {
        public final int condition;

        BackToPrepayScreenCommand(int condition) {
            // One-shot like the other navigation commands, so a reattached view is not sent back
            // again.
            super("backToPrepayScreen", OneExecutionStateStrategy.class);
            this.condition = condition;
        }

        public void invoke(PrepaySupportView view) {
            view.backToPrepayScreen(condition);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class ScrollBottomCommand extends ViewCommand<PrepaySupportView> {
        ScrollBottomCommand() {
            super("scrollBottom", OneExecutionStateStrategy.class);
        }

        public void invoke(PrepaySupportView view) {
            view.scrollBottom();
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }

    public class OpenSupportDialogCommand extends ViewCommand<PrepaySupportView> {
        public final String text;

        OpenSupportDialogCommand(String text) {
            // text carries what openSupportDialog received, unchanged.
            super("openSupportDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void invoke(PrepaySupportView view) {
            view.openSupportDialog(text);
        }

        @Override
        public void apply(PrepaySupportView view) {
            invoke(view);
        }
    }
}
