/*
 * Moxy view state between the presenter and the restored-notifications views. Each method builds a
 * command, lets viewCommands record it, forwards the call to every attached view and then reports
 * the command as applied. The nested command classes replay one call on a view that attaches
 * later. All five commands use the one-execution strategy, so a command is kept only until a view
 * has run it.
 */
package app.feed4;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each RestoredNotificationsView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class RestoredNotificationsViewState extends MvpViewState<RestoredNotificationsView> implements RestoredNotificationsView {

    @Override
    public void showInfoDialog() {
        final ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        // Recording comes before the view check, so the call is queued even while no view is
        // attached.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            // Returning here skips afterApply, so the command stays queued and runs on the next
            // view that attaches.
            return;
        }
        for (final RestoredNotificationsView view : views) {
            view.showInfoDialog();
        }
        // afterApply lets the one-execution strategy remove the command, so a view attaching later
        // does not open the dialog a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showCarNumbersSelector(final List<String> carNumbers) {
        // The command keeps the same list object it was given, so a change to that list before
        // replay shows up in the replayed selector.
        final ShowCarNumbersSelectorCommand command = new ShowCarNumbersSelectorCommand(carNumbers);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RestoredNotificationsView view : views) {
            view.showCarNumbersSelector(carNumbers);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RestoredNotificationsView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNotificationsDisabled(final List<String> carNumbers) {
        // This call gets its own command; on a view that keeps the interface default, the
        // forwarded call reaches showCarNumbersSelector on the view itself, not through this
        // state, so no selector command is queued.
        final ShowNotificationsDisabledCommand command = new ShowNotificationsDisabledCommand(carNumbers);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RestoredNotificationsView view : views) {
            view.showNotificationsDisabled(carNumbers);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        final ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RestoredNotificationsView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The name and strategy class given to super are what the command queue reads to decide
     * whether the command stays; they mirror the annotation on
     * RestoredNotificationsView.showInfoDialog.
     */
    public class ShowInfoDialogCommand extends ViewCommand<RestoredNotificationsView> {
        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RestoredNotificationsView view) {
            view.showInfoDialog();
        }
    }

    public class ShowCarNumbersSelectorCommand extends ViewCommand<RestoredNotificationsView> {
        /**
         * Public and final so the queued command exposes the exact list it will replay.
         */
        public final List<String> carNumbers;

        ShowCarNumbersSelectorCommand(final List<String> carNumbers) {
            super("showCarNumbersSelector", OneExecutionStateStrategy.class);
            this.carNumbers = carNumbers;
        }

        @Override
        public void apply(final RestoredNotificationsView view) {
            view.showCarNumbersSelector(carNumbers);
        }
    }

    public class CloseCommand extends ViewCommand<RestoredNotificationsView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RestoredNotificationsView view) {
            view.close();
        }
    }

    public class ShowNotificationsDisabledCommand extends ViewCommand<RestoredNotificationsView> {
        public final List<String> carNumbers;

        ShowNotificationsDisabledCommand(final List<String> carNumbers) {
            super("showNotificationsDisabled", OneExecutionStateStrategy.class);
            this.carNumbers = carNumbers;
        }

        @Override
        public void apply(final RestoredNotificationsView view) {
            view.showNotificationsDisabled(carNumbers);
        }
    }

    public class ShowErrorCommand extends ViewCommand<RestoredNotificationsView> {
        /**
         * Replaying this on a view that keeps the interface default opens the info dialog rather
         * than a separate error screen.
         */
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RestoredNotificationsView view) {
            // Called on replay by the command queue, not through the state's own showError, so
            // nothing is recorded again.
            view.showError();
        }
    }
}
