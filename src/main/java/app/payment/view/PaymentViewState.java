/*
 * Moxy view state for PaymentView that presenters call instead of the view. Every method turns its
 * arguments into a command object, lets the shared viewCommands queue record it, then forwards the
 * call to every attached view. The nested command classes keep the arguments so the queue can
 * replay a call, through apply, to a view that attaches later. Every command here is built with
 * OneExecutionStateStrategy, matching the annotations on PaymentView, so each reaches a view once
 * and is then dropped.
 */
package app.payment.view;

import android.os.Bundle;

import androidx.annotation.NonNull;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {
    /**
     * Order matters: beforeApply queues the command first, so if no view is attached the early
     * return leaves it queued for delivery on attach. afterApply runs only after a real dispatch
     * and, under OneExecutionStateStrategy, removes the command so it is not shown twice. Example:
     * showToast(id) with no view keeps one queued command, and the toast appears once a view
     * attaches.
     */
    @Override
    public void showToast(final int messageResId) {
        final ShowToastCommand command = new ShowToastCommand(messageResId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.showToast(messageResId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSupportDialog(@NonNull final String message) {
        final ShowSupportDialogCommand command = new ShowSupportDialogCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.showSupportDialog(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteDialog() {
        final ShowDeleteDialogCommand command = new ShowDeleteDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.showDeleteDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void exit() {
        final ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.exit();
        }
        viewCommands.afterApply(command);
    }

    /**
     * showLoading, showError and showContent are not declared in PaymentView, so they come through
     * BaseView; their commands follow the same one-shot queue rules as the rest.
     */
    @Override
    public void showLoading() {
        final showLoading command = new showLoading();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle errorData) {
        final showError command = new showError(errorData);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.showError(errorData);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The first constructor argument is the command's tag and the second picks the strategy the
     * queue applies. The strategy here must stay in step with the annotation on the interface
     * method, because the queue follows the class passed here.
     */
    public class showLoading extends ViewCommand {
        showLoading() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void dispatch(final PaymentView view) {
            view.showLoading();
        }

        /**
         * The queue calls apply when restoring a view; it narrows the MvpView to PaymentView and
         * reuses dispatch, so direct and replayed calls run the same code.
         */
        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }

    public class showError extends ViewCommand {
        /**
         * Stores the caller's Bundle reference without copying, so a queued command sees any later
         * changes to that Bundle.
         */
        public final Bundle errorData;

        showError(final Bundle errorData) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorData = errorData;
        }

        public void dispatch(final PaymentView view) {
            view.showError(errorData);
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }

    public class ShowContentCommand extends ViewCommand {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void dispatch(final PaymentView view) {
            view.showContent();
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }

    @Override
    public void showContent() {
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * These command classes are non-static inner classes, so each command keeps a reference to
     * this view state for as long as it is queued.
     */
    public class ExitCommand extends ViewCommand {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        public void dispatch(final PaymentView view) {
            view.exit();
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }
    public class ShowDeleteDialogCommand extends ViewCommand {
        ShowDeleteDialogCommand() {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
        }

        public void dispatch(final PaymentView view) {
            view.showDeleteDialog();
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }

    public class ShowSupportDialogCommand extends ViewCommand {
        public final String message;

        ShowSupportDialogCommand(@NonNull final String message) {
            super("showSupportDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void dispatch(final PaymentView view) {
            view.showSupportDialog(message);
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }

    public class ShowToastCommand extends ViewCommand {
        public final int messageResId;

        ShowToastCommand(final int messageResId) {
            super("showToast", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        public void dispatch(final PaymentView view) {
            view.showToast(messageResId);
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }

    /**
     * Keeps both showCard arguments in order, and dispatch passes them back unchanged: the first
     * is the card text and the second matches the interface's int icon parameter.
     */
    public class ShowCardCommand extends ViewCommand {
        public final String cardName;
        public final int cardIndex;

        ShowCardCommand(String cardName, final int cardIndex) {
            super("showCard", OneExecutionStateStrategy.class);
            this.cardName = cardName;
            this.cardIndex = cardIndex;
        }

        public void dispatch(final PaymentView view) {
            view.showCard(cardName, cardIndex);
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((PaymentView) view);
        }
    }

    /**
     * Same queue-then-dispatch flow as showToast. For a call like showCard(name, 2) with no view
     * attached, the queued command later replays exactly name and 2.
     */
    @Override
    public void showCard(String cardName, int cardIndex) {
        final ShowCardCommand command = new ShowCardCommand(cardName, cardIndex);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentView view : views) {
            view.showCard(cardName, cardIndex);
        }
        viewCommands.afterApply(command);
    }

}
