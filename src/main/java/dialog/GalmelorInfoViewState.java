/*
 * Mirrors GalmelorInfoView for Moxy: each method wraps any argument in a command, hands it to the
 * queue, calls every attached view and then lets the queue drop it, since all three commands use
 * the one-execution strategy.
 */
package dialog;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each GalmelorInfoView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class GalmelorInfoViewState extends MvpViewState<GalmelorInfoView> implements GalmelorInfoView {

    @Override
    public void showPolicyInvalidated() {
        final ShowPolicyInvalidatedCommand command = new ShowPolicyInvalidatedCommand();
        viewCommands.beforeApply(command);
        // With no view attached the return skips afterApply, so the command waits in the queue and
        // runs when a view next attaches; calls made meanwhile queue up in call order.
        if (hasNotView()) {
            return;
        }
        for (final GalmelorInfoView view : views) {
            view.showPolicyInvalidated();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCarRemoved(final String carNumber) {
        final ShowCarRemovedCommand command = new ShowCarRemovedCommand(carNumber);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final GalmelorInfoView view : views) {
            view.showCarRemoved(carNumber);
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
        for (final GalmelorInfoView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    public class ShowPolicyInvalidatedCommand extends ViewCommand<GalmelorInfoView> {
        ShowPolicyInvalidatedCommand() {
            super("showPolicyInvalidated", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final GalmelorInfoView view) {
            view.showPolicyInvalidated();
        }
    }

    public class ShowCarRemovedCommand extends ViewCommand<GalmelorInfoView> {
        /**
         * Kept on the command so a queued removal reaches the view with the car number it was
         * raised for.
         */
        public final String carNumber;

        ShowCarRemovedCommand(final String carNumber) {
            // The queue applies the strategy class passed here, which matches the annotation on
            // showCarRemoved; the two must change together.
            super("showCarRemoved", OneExecutionStateStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(final GalmelorInfoView view) {
            view.showCarRemoved(carNumber);
        }
    }

    /**
     * Separate from the ShowErrorCommand of other view states; as an inner class, each instance is
     * tied to the view state that created it.
     */
    public class ShowErrorCommand extends ViewCommand<GalmelorInfoView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final GalmelorInfoView view) {
            view.showError();
        }
    }
}
