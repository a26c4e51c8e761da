/*
 * Each method queues a command through viewCommands and forwards the call to every attached view,
 * then runs afterApply. With no view attached, it returns after queuing. Content, loading and the
 * input error state use AddToEndSingleStrategy: a new command replaces any queued one of the same
 * class and moves to the end, and it stays queued after running. Error, finish, retry and close
 * use OneExecutionStateStrategy and leave the queue once applied.
 */
package kp;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.network.response.HiddenInnsContent;

/**
 * Moxy view state for HiddenInnsView: screen content is kept and replayed on attach, one-shot
 * actions run once.
 */
public class HiddenInnsViewState extends MvpViewState<HiddenInnsView> implements HiddenInnsView {

    @Override
    public void showHiddenInns(HiddenInnsContent content) {
        ShowHiddenInnsCommand command = new ShowHiddenInnsCommand(content);
        // Queuing comes first, so the content is recorded even when no view is attached.
        viewCommands.beforeApply(command);

        // Returning early skips afterApply. For AddToEndSingleStrategy, afterApply does nothing
        // anyway, but for the one-shot commands below it is what removes them.
        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.showHiddenInns(content);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // ShowLoadingCommand and ShowHiddenInnsCommand are different classes, so a later
        // showHiddenInns does not remove a queued loading command; on attach both replay in the
        // order they were last issued.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // A message sent with no view attached waits in the queue and is shown once on the next
        // attach.
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showInputError(int errorStringId) {
        ShowInputErrorCommand command = new ShowInputErrorCommand(errorStringId);
        // Input error and clearing are separate classes, so both can sit in the queue, and replay
        // ends with whichever was issued last. For example, show then clear gives [show, clear]
        // and a cleared field, while a further show removes the first one, giving [clear, show]
        // and ending with the error.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.showInputError(errorStringId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearInputError() {
        ClearInputErrorCommand command = new ClearInputErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.clearInputError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void finishWithSuccess() {
        FinishWithSuccessCommand command = new FinishWithSuccessCommand();
        // This is queued even with no view, so leaving the screen is not lost if the call comes
        // while detached.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.finishWithSuccess();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void retry() {
        RetryCommand command = new RetryCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.retry();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }
        for (HiddenInnsView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(command);
    }

    public class ShowHiddenInnsCommand extends ViewCommand<HiddenInnsView> {
        public final HiddenInnsContent content;

        ShowHiddenInnsCommand(HiddenInnsContent content) {
            // The content is held by reference and replayed on every attach until another
            // showHiddenInns replaces it.
            super("showHiddenInns", AddToEndSingleStrategy.class);
            this.content = content;
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.showHiddenInns(content);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<HiddenInnsView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<HiddenInnsView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowInputErrorCommand extends ViewCommand<HiddenInnsView> {
        public final int errorStringId;

        ShowInputErrorCommand(int errorStringId) {
            // Only the latest error id is kept, since AddToEndSingleStrategy drops the previous
            // ShowInputErrorCommand.
            super("showInputError", AddToEndSingleStrategy.class);
            this.errorStringId = errorStringId;
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.showInputError(errorStringId);
        }
    }

    public class ClearInputErrorCommand extends ViewCommand<HiddenInnsView> {
        ClearInputErrorCommand() {
            super("clearInputError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.clearInputError();
        }
    }

    public class FinishWithSuccessCommand extends ViewCommand<HiddenInnsView> {
        FinishWithSuccessCommand() {
            super("finishWithSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.finishWithSuccess();
        }
    }

    public class RetryCommand extends ViewCommand<HiddenInnsView> {
        RetryCommand() {
            // Retry is one-shot: it runs once on the view and is not repeated on later attaches.
            super("retry", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.retry();
        }
    }

    public class CloseScreenCommand extends ViewCommand<HiddenInnsView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HiddenInnsView mvpView) {
            mvpView.closeScreen();
        }
    }
}
