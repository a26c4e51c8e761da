/*
 * Wraps showTransferState in a command that holds both values, records it, forwards it to attached
 * views and lets AddToEndSingle keep it.
 */
package usertransfer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Records each SettingsUserTransferView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class SettingsUserTransferViewState extends MvpViewState<SettingsUserTransferView> implements SettingsUserTransferView {

    @Override
    public void showTransferState(final boolean enabled, final String userCode) {
        final ShowTransferStateCommand command = new ShowTransferStateCommand(enabled, userCode);
        // Recorded before the view check, so a state set while detached appears on the next
        // attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsUserTransferView view : views) {
            view.showTransferState(enabled, userCode);
        }
        // Leaves the command queued, so later views also get the current state.
        viewCommands.afterApply(command);
    }

    public class ShowTransferStateCommand extends ViewCommand<SettingsUserTransferView> {
        public final boolean enabled;
        public final String userCode;

        ShowTransferStateCommand(final boolean enabled, final String userCode) {
            // AddToEndSingle: showTransferState with true and then with false for the same code
            // leaves only the disabled state to replay.
            super("showTransferState", AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.userCode = userCode;
        }

        @Override
        public void apply(final SettingsUserTransferView view) {
            view.showTransferState(enabled, userCode);
        }
    }
}
