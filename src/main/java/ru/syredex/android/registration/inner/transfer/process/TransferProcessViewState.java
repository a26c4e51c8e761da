/*
 * Records each TransferProcessView call in Moxy's command queue before forwarding it, so a call
 * made while no view is attached still reaches the next view. Each public method builds its
 * command and hands it to viewCommands.beforeApply. It then calls the method on each attached view
 * and finishes with afterApply. The nested commands hold the call's arguments and replay the same
 * call through apply. The strategy class given in each command's constructor decides whether the
 * command stays queued after it has run.
 */
package ru.syredex.android.registration.inner.transfer.process;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each TransferProcessView call as a command and forwards it to the attached views; a view
 * that attaches later gets the queued commands replayed by each command's strategy.
 *
 * The view declares no strategies: the status, the error and the action button's listener (close)
 * are kept for a recreated view; navigation and the BaseView calls run once.
 */
public class TransferProcessViewState extends MvpViewState<TransferProcessView> implements TransferProcessView {

    @Override
    public void goBack() {
        // OneExecutionStateStrategy appends the command in beforeApply and removes it in
        // afterApply, so a view receives goBack once; if no view is attached, the command waits in
        // the queue until one attaches.
        GoBackCommand command = new GoBackCommand();
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued and is applied when a view
        // attaches; for one-shot commands that later run is their only delivery.
        if (hasNotView()) {
            return;
        }

        for (TransferProcessView view : views) {
            view.goBack();
        }

        // Runs only after each attached view got the call, so the strategy can now drop one-shot
        // commands and keep the single-type ones.
        viewCommands.afterApply(command);
    }

    @Override
    public void showTransferError(String message) {
        // AddToEndSingleStrategy removes any earlier ShowTransferErrorCommand before appending
        // this one, so a reattached view sees only the latest error message, not every error in
        // turn.
        ShowTransferErrorCommand command = new ShowTransferErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TransferProcessView view : views) {
            view.showTransferError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // One-shot: once delivered, the loading state is not replayed to a view recreated later.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TransferProcessView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTransferStatus(String message) {
        // AddToEndSingleStrategy removes only commands of the same class, so a queued error and a
        // queued status can both replay, in the order they were called.
        ShowTransferStatusCommand command = new ShowTransferStatusCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TransferProcessView view : views) {
            view.showTransferStatus(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // Kept in the queue after it runs, so a view recreated after close is closed again on
        // attach.
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TransferProcessView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetState() {
        ResetStateCommand command = new ResetStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TransferProcessView view : views) {
            view.resetState();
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

        for (TransferProcessView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle bundle) {
        // The bundle is held by the command until it is applied, which can be after a view
        // attaches.
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TransferProcessView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The string passed to super is the command's tag; the strategy class is what sets its replay
     * behaviour.
     */
    public class GoBackCommand extends ViewCommand<TransferProcessView> {
        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransferProcessView view) {
            view.goBack();
        }
    }

    /**
     * message is stored so that a replay passes the view the same text as the original call.
     */
    public class ShowTransferErrorCommand extends ViewCommand<TransferProcessView> {
        public final String message;

        ShowTransferErrorCommand(String message) {
            super("showTransferError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TransferProcessView view) {
            view.showTransferError(message);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<TransferProcessView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransferProcessView view) {
            view.showLoading();
        }
    }

    public class ShowTransferStatusCommand extends ViewCommand<TransferProcessView> {
        public final String message;

        ShowTransferStatusCommand(String message) {
            super("showTransferStatus", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TransferProcessView view) {
            view.showTransferStatus(message);
        }
    }

    public class CloseCommand extends ViewCommand<TransferProcessView> {
        CloseCommand() {
            super("close", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TransferProcessView view) {
            view.close();
        }
    }

    /**
     * One-shot, like showContent and showError, so a reset is not repeated on a later attach.
     */
    public class ResetStateCommand extends ViewCommand<TransferProcessView> {
        ResetStateCommand() {
            super("resetState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransferProcessView view) {
            view.resetState();
        }
    }

    public class ShowContentCommand extends ViewCommand<TransferProcessView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TransferProcessView view) {
            view.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<TransferProcessView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(TransferProcessView view) {
            view.showError(bundle);
        }
    }
}
