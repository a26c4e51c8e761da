/*
 * Mirrors DisableNotificationsView for Moxy: each method wraps its argument in a command, hands it
 * to the queue's beforeApply, calls every attached view, then hands it to afterApply, which
 * removes one-execution commands again. Each inner command keeps the argument and strategy class,
 * and its apply repeats the view call, which is how a queued call is replayed.
 */
package dialog;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each DisableNotificationsView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class DisableNotificationsViewState extends MvpViewState<DisableNotificationsView> implements DisableNotificationsView {

    /**
     * With no view attached the method returns before afterApply, so the command stays queued for
     * the next attach. Under AddToEndSingle each new call drops the earlier selected-car command,
     * so a view attaching after calls with two car numbers gets only the second.
     */
    @Override
    public void showSelectedCar(final String carNumber) {
        final ShowSelectedCarCommand command = new ShowSelectedCarCommand(carNumber);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final DisableNotificationsView view : views) {
            view.showSelectedCar(carNumber);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Under the one-execution strategy, afterApply drops the command once the attached views have
     * it, so the list is not shown again on reattach.
     */
    @Override
    public void showDisabledCars(final List<String> carNumbers) {
        final ShowDisabledCarsCommand command = new ShowDisabledCarsCommand(carNumbers);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final DisableNotificationsView view : views) {
            view.showDisabledCars(carNumbers);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDisabledCar(final String carNumber) {
        final ShowDisabledCarCommand command = new ShowDisabledCarCommand(carNumber);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final DisableNotificationsView view : views) {
            view.showDisabledCar(carNumber);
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
        for (final DisableNotificationsView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    public class ShowSelectedCarCommand extends ViewCommand<DisableNotificationsView> {
        public final String carNumber;

        ShowSelectedCarCommand(final String carNumber) {
            // The queue applies the strategy class passed here, and it matches the annotation on
            // showSelectedCar in DisableNotificationsView; change both together.
            super("showSelectedCar", AddToEndSingleStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(final DisableNotificationsView view) {
            view.showSelectedCar(carNumber);
        }
    }

    public class ShowDisabledCarsCommand extends ViewCommand<DisableNotificationsView> {
        /**
         * Holds the caller's list itself, not a copy, so changes made to it before a replay reach
         * the view.
         */
        public final List<String> carNumbers;

        ShowDisabledCarsCommand(final List<String> carNumbers) {
            super("showDisabledCars", OneExecutionStateStrategy.class);
            this.carNumbers = carNumbers;
        }

        @Override
        public void apply(final DisableNotificationsView view) {
            view.showDisabledCars(carNumbers);
        }
    }

    public class ShowDisabledCarCommand extends ViewCommand<DisableNotificationsView> {
        public final String carNumber;

        ShowDisabledCarCommand(final String carNumber) {
            super("showDisabledCar", OneExecutionStateStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(final DisableNotificationsView view) {
            view.showDisabledCar(carNumber);
        }
    }

    /**
     * With no argument, each error raised while no view is attached is queued separately, so two
     * such errors are both shown on attach.
     */
    public class ShowErrorCommand extends ViewCommand<DisableNotificationsView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final DisableNotificationsView view) {
            view.showError();
        }
    }
}
