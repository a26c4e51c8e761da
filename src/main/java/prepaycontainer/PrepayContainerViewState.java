/*
 * Queues and forwards the two PrepayContainerView commands through Moxy. Each method builds its
 * command and lets the strategy record it. It then either stops when no view is attached, or calls
 * every attached view and lets the strategy drop the delivered command.
 */
package prepaycontainer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each PrepayContainerView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class PrepayContainerViewState extends MvpViewState<PrepayContainerView> implements PrepayContainerView {

    @Override
    public void openWebPrepay() {
        final OpenWebPrepayCommand command = new OpenWebPrepayCommand();
        // Recording comes before the view check, so a call made while detached still reaches the
        // next view to attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PrepayContainerView view : views) {
            view.openWebPrepay();
        }
        // With the one-execution strategy this removes the delivered command, so later attaches
        // don't repeat it.
        viewCommands.afterApply(command);
    }

    @Override
    public void openPrepay() {
        final OpenPrepayCommand command = new OpenPrepayCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PrepayContainerView view : views) {
            view.openPrepay();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Inner, not static, so each command belongs to this state instance; its tag matches the
     * method it replays.
     */
    public class OpenWebPrepayCommand extends ViewCommand<PrepayContainerView> {
        OpenWebPrepayCommand() {
            super("openWebPrepay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PrepayContainerView view) {
            view.openWebPrepay();
        }
    }

    public class OpenPrepayCommand extends ViewCommand<PrepayContainerView> {
        OpenPrepayCommand() {
            super("openPrepay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PrepayContainerView view) {
            view.openPrepay();
        }
    }
}
