package ui.invalidatepolicy;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each InvalidatePolicyView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class InvalidatePolicyViewState extends MvpViewState<InvalidatePolicyView> implements InvalidatePolicyView {

    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final InvalidatePolicyView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    public class CloseCommand extends ViewCommand<InvalidatePolicyView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final InvalidatePolicyView view) {
            view.close();
        }
    }
}
