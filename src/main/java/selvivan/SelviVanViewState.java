/*
 * Implements all seven SelviVanView methods, including the three defaults, with one pattern: build
 * a command that carries the argument, queue it through viewCommands.beforeApply, call each
 * attached view, then call afterApply. Because the defaults are overridden here, setTitle,
 * showCarRemoved and showError get commands and strategies of their own instead of running the
 * default body on the view state. A view that does not override them still runs the default body
 * when the command reaches it. One-shot commands leave the queue once delivered, and
 * AddToEndSingle ones keep only their latest instance.
 */
package selvivan;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each SelviVanView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class SelviVanViewState extends MvpViewState<SelviVanView> implements SelviVanView {

    @Override
    public void showCarNumber(final String carNumber) {
        final ShowCarNumberCommand command = new ShowCarNumberCommand(carNumber);
        viewCommands.beforeApply(command);
        // Returning before afterApply leaves the command queued, so a call made while no view is
        // attached still reaches the next view to attach.
        if (hasNotView()) {
            return;
        }
        for (final SelviVanView view : views) {
            view.showCarNumber(carNumber);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNextStep(final String carNumber) {
        final ShowNextStepCommand command = new ShowNextStepCommand(carNumber);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SelviVanView view : views) {
            view.showNextStep(carNumber);
        }
        // showNextStep is one-shot: afterApply removes it once the views have it, so a recreated
        // screen does not repeat the step.
        viewCommands.afterApply(command);
    }

    @Override
    public void showRestoredDialog() {
        final ShowRestoredDialogCommand command = new ShowRestoredDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SelviVanView view : views) {
            view.showRestoredDialog();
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
        for (final SelviVanView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(final String carNumber) {
        // setTitle is queued under its own command, apart from showCarNumber, so a recreated view
        // can get both, each with the last number passed to it. The view's default setTitle calls
        // showCarNumber on the view directly, and that call records no extra command.
        final SetTitleCommand command = new SetTitleCommand(carNumber);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SelviVanView view : views) {
            view.setTitle(carNumber);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCarRemoved(final String carNumber) {
        // Overriding the default keeps this call under its own command, so the queue records
        // showCarRemoved rather than showNextStep.
        final ShowCarRemovedCommand command = new ShowCarRemovedCommand(carNumber);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SelviVanView view : views) {
            view.showCarRemoved(carNumber);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        // ShowErrorCommand carries no argument, so replay just repeats the bare call.
        final ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SelviVanView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    public class ShowCarNumberCommand extends ViewCommand<SelviVanView> {
        /**
         * The number is captured at call time and replayed unchanged; a later showCarNumber
         * replaces the whole command.
         */
        public final String carNumber;

        ShowCarNumberCommand(final String carNumber) {
            super("showCarNumber", AddToEndSingleStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(final SelviVanView view) {
            view.showCarNumber(carNumber);
        }
    }

    public class ShowNextStepCommand extends ViewCommand<SelviVanView> {
        public final String carNumber;

        ShowNextStepCommand(final String carNumber) {
            super("showNextStep", OneExecutionStateStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(final SelviVanView view) {
            view.showNextStep(carNumber);
        }
    }

    public class ShowRestoredDialogCommand extends ViewCommand<SelviVanView> {
        ShowRestoredDialogCommand() {
            super("showRestoredDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SelviVanView view) {
            view.showRestoredDialog();
        }
    }

    public class CloseCommand extends ViewCommand<SelviVanView> {
        /**
         * close is one-shot, so replay never closes a view that attaches after the close was
         * delivered.
         */
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SelviVanView view) {
            view.close();
        }
    }

    public class SetTitleCommand extends ViewCommand<SelviVanView> {
        public final String carNumber;

        SetTitleCommand(final String carNumber) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(final SelviVanView view) {
            view.setTitle(carNumber);
        }
    }

    public class ShowCarRemovedCommand extends ViewCommand<SelviVanView> {
        public final String carNumber;

        ShowCarRemovedCommand(final String carNumber) {
            super("showCarRemoved", OneExecutionStateStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(final SelviVanView view) {
            view.showCarRemoved(carNumber);
        }
    }

    public class ShowErrorCommand extends ViewCommand<SelviVanView> {
        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SelviVanView view) {
            view.showError();
        }
    }
}
