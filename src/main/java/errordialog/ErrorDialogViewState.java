/*
 * Each call becomes a command that is handed to the view command queue first, then run on every
 * attached view, and only then reported as applied. Both commands use the one-execution strategy,
 * so a call made with no view attached waits in the queue and runs once on the next view.
 */
package errordialog;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each ErrorDialogView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class ErrorDialogViewState extends MvpViewState<ErrorDialogView> implements ErrorDialogView {

    @Override
    public void showSupportDialog() {
        final ShowSupportDialogCommand command = new ShowSupportDialogCommand();
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, which leaves the command queued for the next view to
        // attach.
        if (hasNotView()) {
            return;
        }
        for (final ErrorDialogView view : views) {
            view.showSupportDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSupport() {
        final ShowSupportCommand command = new ShowSupportCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ErrorDialogView view : views) {
            // A view that keeps the interface default turns this into its own showSupportDialog
            // call, which does not pass through this state.
            view.showSupport();
        }
        viewCommands.afterApply(command);
    }

    public class ShowSupportDialogCommand extends ViewCommand<ErrorDialogView> {
        ShowSupportDialogCommand() {
            super("showSupportDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ErrorDialogView view) {
            view.showSupportDialog();
        }
    }

    public class ShowSupportCommand extends ViewCommand<ErrorDialogView> {
        ShowSupportCommand() {
            super("showSupport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ErrorDialogView view) {
            view.showSupport();
        }
    }
}
