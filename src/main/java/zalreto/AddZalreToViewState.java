/*
 * Stands between a presenter and its AddZalreToView views. Each method wraps the call in a command
 * and hands it to the command queue. It then forwards the call to every attached view and tells
 * the queue the command was applied. The queue decides, by strategy, what a later view still
 * receives. AddToEndSingleStrategy keeps the latest showLoading, while OneExecutionStateStrategy
 * drops a command once it has run. The inner command classes carry each argument and replay the
 * call through apply.
 */
package zalreto;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each AddZalreToView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class AddZalreToViewState extends MvpViewState<AddZalreToView> implements AddZalreToView {

    @Override
    public void showLoading(final boolean isLoading) {
        final ShowLoadingCommand command = new ShowLoadingCommand(isLoading);
        // beforeApply comes first so the command is queued even with no view attached. The early
        // return then skips afterApply, and the queue replays the command when a view attaches.
        // Example: showLoading(true) then showLoading(false) with no view leaves only the false
        // command for the next view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddZalreToView view : views) {
            view.showLoading(isLoading);
        }
        // afterApply runs only after every view got the call; under this strategy the command
        // stays queued as the current loading state.
        viewCommands.afterApply(command);
    }

    @Override
    public void notifyParentListener() {
        final NotifyParentListenerCommand command = new NotifyParentListenerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddZalreToView view : views) {
            view.notifyParentListener();
        }
        // Under the one-execution strategy afterApply takes the command out of the queue, so a
        // view attaching later is not notified a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddZalreToView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(final String message) {
        final ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddZalreToView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final String message) {
        // showError is queued as its own command under the tag showError, not as showMessage; a
        // view keeping the default body still ends in showMessage.
        final ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddZalreToView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRemindRequestSent() {
        // Only this command is queued; a view's default body turns it into notifyParentListener
        // without a NotifyParentListenerCommand being queued.
        final ShowRemindRequestSentCommand command = new ShowRemindRequestSentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddZalreToView view : views) {
            view.showRemindRequestSent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The tag and strategy class passed to super let AddToEndSingleStrategy replace an earlier
     * showLoading command with this one.
     */
    public class ShowLoadingCommand extends ViewCommand<AddZalreToView> {
        /**
         * Final, so apply replays exactly the value given when the command was queued.
         */
        public final boolean isLoading;

        ShowLoadingCommand(final boolean isLoading) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(final AddZalreToView view) {
            view.showLoading(isLoading);
        }
    }

    public class NotifyParentListenerCommand extends ViewCommand<AddZalreToView> {
        NotifyParentListenerCommand() {
            super("notifyParentListener", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddZalreToView view) {
            view.notifyParentListener();
        }
    }

    public class CloseCommand extends ViewCommand<AddZalreToView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddZalreToView view) {
            view.close();
        }
    }

    public class ShowMessageCommand extends ViewCommand<AddZalreToView> {
        public final String message;

        ShowMessageCommand(final String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(final AddZalreToView view) {
            view.showMessage(message);
        }
    }

    public class ShowErrorCommand extends ViewCommand<AddZalreToView> {
        public final String message;

        ShowErrorCommand(final String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(final AddZalreToView view) {
            view.showError(message);
        }
    }

    public class ShowRemindRequestSentCommand extends ViewCommand<AddZalreToView> {
        ShowRemindRequestSentCommand() {
            super("showRemindRequestSent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddZalreToView view) {
            view.showRemindRequestSent();
        }
    }
}
