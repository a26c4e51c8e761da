/*
 * Both PayPolicyView calls become OneExecution commands: each is queued, run on every attached
 * view, and then removed from the queue.
 */
package paypolicy;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each PayPolicyView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class PayPolicyViewState extends MvpViewState<PayPolicyView> implements PayPolicyView {

    @Override
    public void openUrl(final String url) {
        final OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);
        // Returning before afterApply keeps the command queued, so a URL requested while no view
        // is attached opens once on the next attach.
        if (hasNotView()) {
            return;
        }
        for (final PayPolicyView view : views) {
            view.openUrl(url);
        }
        // afterApply runs after all views have handled the call. For OneExecution it removes the
        // command, so a later attach does not open the URL again.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayPolicyView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    public class OpenUrlCommand extends ViewCommand<PayPolicyView> {
        public final String url;

        OpenUrlCommand(final String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final PayPolicyView view) {
            view.openUrl(url);
        }
    }

    public class CloseCommand extends ViewCommand<PayPolicyView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayPolicyView view) {
            view.close();
        }
    }
}
