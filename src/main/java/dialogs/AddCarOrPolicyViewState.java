/*
 * Moxy view state for AddCarOrPolicyView, whose four calls take no arguments and whose commands
 * all use the one-execution strategy. Each method builds its command, gives it to the queue, calls
 * every attached view and then lets the queue remove it, so each call acts once and is not
 * repeated when a view attaches again.
 */
package dialogs;

import galmelor.dialogs.AddCarOrPolicyView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each AddCarOrPolicyView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class AddCarOrPolicyViewState extends MvpViewState<AddCarOrPolicyView> implements AddCarOrPolicyView {

    @Override
    public void openAddingScreen() {
        final OpenAddingScreenCommand command = new OpenAddingScreenCommand();
        viewCommands.beforeApply(command);
        // With no view attached the early return skips afterApply, so the command stays queued and
        // a view attaching later runs it then, once.
        if (hasNotView()) {
            return;
        }
        for (final AddCarOrPolicyView view : views) {
            view.openAddingScreen();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Calls made while detached queue in call order: if openAddingScreen and then
     * openChooseCarDialog are called before a view attaches, that view gets both, in that order.
     */
    @Override
    public void openChooseCarDialog() {
        final OpenChooseCarDialogCommand command = new OpenChooseCarDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddCarOrPolicyView view : views) {
            view.openChooseCarDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAddCar() {
        final ShowAddCarCommand command = new ShowAddCarCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddCarOrPolicyView view : views) {
            view.showAddCar();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAddPolicy() {
        final ShowAddPolicyCommand command = new ShowAddPolicyCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddCarOrPolicyView view : views) {
            view.showAddPolicy();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The command has no fields: it holds only its name and strategy, and apply repeats the bare
     * call.
     */
    public class OpenAddingScreenCommand extends ViewCommand<AddCarOrPolicyView> {
        OpenAddingScreenCommand() {
            super("openAddingScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddCarOrPolicyView view) {
            view.openAddingScreen();
        }
    }

    public class OpenChooseCarDialogCommand extends ViewCommand<AddCarOrPolicyView> {
        OpenChooseCarDialogCommand() {
            super("openChooseCarDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddCarOrPolicyView view) {
            view.openChooseCarDialog();
        }
    }

    public class ShowAddCarCommand extends ViewCommand<AddCarOrPolicyView> {
        ShowAddCarCommand() {
            super("showAddCar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddCarOrPolicyView view) {
            view.showAddCar();
        }
    }

    public class ShowAddPolicyCommand extends ViewCommand<AddCarOrPolicyView> {
        /**
         * The strategy class given here decides how this command is queued; this class never reads
         * the view's annotation.
         */
        ShowAddPolicyCommand() {
            super("showAddPolicy", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddCarOrPolicyView view) {
            view.showAddPolicy();
        }
    }
}
