/*
 * Relays CommunalView calls from a presenter. Each call is wrapped in a command, recorded in
 * viewCommands and applied directly to every attached view. It is then passed back to viewCommands
 * so its strategy can prune it.
 */
package communalview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each CommunalView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.strategy.
 */
public class CommunalViewState extends MvpViewState<CommunalView> implements CommunalView {

    @Override
    public void setFieldErrors(boolean streetError, boolean buildingError, boolean flatError) {
        SetFieldErrorsCommand command = new SetFieldErrorsCommand(streetError, buildingError, flatError);
        // beforeApply records the command first, so a call made while no view is attached is kept
        // for replay rather than lost.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CommunalView view : views) {
            view.setFieldErrors(streetError, buildingError, flatError);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showThanksScreen() {
        ShowThanksScreenCommand command = new ShowThanksScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CommunalView view : views) {
            view.showThanksScreen();
        }

        // For the one-execution strategy, afterApply removes the command once it has been applied.
        // With no view attached this step is skipped, so the thanks screen waits in the queue for
        // the next view.
        viewCommands.afterApply(command);
    }

    public class SetFieldErrorsCommand extends ViewCommand<CommunalView> {
        public final boolean streetError;
        public final boolean buildingError;
        public final boolean flatError;

        SetFieldErrorsCommand(boolean streetError, boolean buildingError, boolean flatError) {
            // The tag setFieldErrors with AddToEndSingleStrategy makes a new call replace any
            // earlier queued one, so a replay shows only the latest three flags.
            super("setFieldErrors", AddToEndSingleStrategy.class);
            this.streetError = streetError;
            this.buildingError = buildingError;
            this.flatError = flatError;
        }

        @Override
        public void apply(CommunalView view) {
            view.setFieldErrors(streetError, buildingError, flatError);
        }
    }

    public class ShowThanksScreenCommand extends ViewCommand<CommunalView> {
        ShowThanksScreenCommand() {
            super("showThanksScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CommunalView view) {
            view.showThanksScreen();
        }
    }
}
