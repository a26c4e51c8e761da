/*
 * Records every FeedbackView call as a Moxy view command, so a view that detaches and attaches
 * again is brought back to the current screen state. Each method builds a command, hands it to
 * viewCommands.beforeApply, forwards the call to every attached view and then calls afterApply.
 * With no view attached it returns right after beforeApply, and the command stays queued. Most
 * commands use AddToEndSingleStrategy and are replayed, while hideKeyboard and close use
 * OneExecutionStateStrategy and run only once.
 */
package feedback;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class FeedbackViewState extends MvpViewState<FeedbackView> implements FeedbackView {

    @Override
    public void showError(String message, String title) {
        ShowErrorCommand command = new ShowErrorCommand(message, title);
        // beforeApply must come before the early return: it stores the command according to its
        // strategy, which is what lets a call made while detached still reach the next view.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here; the recorded command is applied by Moxy
        // when a view attaches.
        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.showError(message, title);
        }

        // Reached only after every attached view got the call; for a one-shot strategy this is the
        // step that drops the command from the queue.
        viewCommands.afterApply(command);
    }

    /**
     * Holds the two error strings for replay. apply passes them in the order showError received
     * them, so message lands in the view's description parameter and title in its emailContact
     * parameter.
     */
    public class ShowErrorCommand extends ViewCommand<FeedbackView> {

        public final String message;

        public final String title;

        ShowErrorCommand(String message, String title) {
            // AddToEndSingleStrategy keeps only the newest command of this class, so after two
            // showError calls only the second is replayed to a view that attaches again.
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
            this.title = title;
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.showError(message, title);
        }
    }


    @Override
    public void showSuccess() {
        // The success command stays in the state and is replayed on every attach, together with
        // the other persistent commands, in the order they were last issued.
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    public class ShowSuccessCommand extends ViewCommand<FeedbackView> {

        ShowSuccessCommand() {
            super("showSuccess", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.showSuccess();
        }
    }


    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<FeedbackView> {

        ShowProgressCommand() {
            // Progress, success and error are separate command classes, so each keeps one entry.
            // Example: showProgress then showSuccess replays progress first and success last. A
            // second showProgress after that moves progress to the end.
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.showProgress();
        }
    }


    @Override
    public void showDislikeForm() {
        ShowDislikeFormCommand command = new ShowDislikeFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.showDislikeForm();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDislikeFormCommand extends ViewCommand<FeedbackView> {

        ShowDislikeFormCommand() {
            super("showDislikeForm", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.showDislikeForm();
        }
    }


    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    public class HideKeyboardCommand extends ViewCommand<FeedbackView> {

        HideKeyboardCommand() {
            // One-shot: if no view is attached the command waits in the queue. Once it has been
            // applied, either here through afterApply or on attach, it is removed, so a later
            // attach does not hide the keyboard again.
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.hideKeyboard();
        }
    }


    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    public class CloseCommand extends ViewCommand<FeedbackView> {

        CloseCommand() {
            // A close issued while detached runs when the next view attaches and is then
            // discarded, so a view attached after that is not closed again.
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.close();
        }
    }


    @Override
    public void enableSendButton(boolean enabled) {
        EnableSendButtonCommand command = new EnableSendButtonCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.enableSendButton(enabled);
        }

        viewCommands.afterApply(command);
    }

    public class EnableSendButtonCommand extends ViewCommand<FeedbackView> {

        /**
         * The flag that apply replays to the view.
         */
        public final boolean enabled;

        EnableSendButtonCommand(boolean enabled) {
            // Only the latest flag survives: enableSendButton(true) followed by
            // enableSendButton(false) leaves a single command with enabled false for replay.
            super("enableSendButton", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.enableSendButton(enabled);
        }
    }


    @Override
    public void showLikeForm() {
        ShowLikeFormCommand command = new ShowLikeFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.showLikeForm();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLikeFormCommand extends ViewCommand<FeedbackView> {

        ShowLikeFormCommand() {
            // Like and dislike forms are separate command classes, so both can sit in the state at
            // once and are replayed in call order.
            super("showLikeForm", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.showLikeForm();
        }
    }


    @Override
    public void setListeners() {
        SetListenersCommand command = new SetListenersCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedbackView view : views) {
            view.setListeners();
        }

        viewCommands.afterApply(command);
    }

    public class SetListenersCommand extends ViewCommand<FeedbackView> {

        SetListenersCommand() {
            // Persistent like the others, so every view that attaches again has its listeners set
            // again by replay.
            super("setListeners", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FeedbackView mvpView) {
            mvpView.setListeners();
        }
    }
}
