/*
 * Queues each MainView navigation call as a one-shot command and forwards it to every attached
 * view. Each public method builds its command, hands it to the command queue, calls the same
 * method on each view, then marks it applied; under the one-execution strategy that last step
 * drops the command, so it runs once. With no view attached the method returns early and leaves
 * the command queued, to be replayed through apply when a view attaches.
 */
package app.main3;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MainScreenViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void openFinesRegistration() {
        OpenFinesRegistrationCommand openFinesRegistrationCommand = new OpenFinesRegistrationCommand();
        // beforeApply must come before the hasNotView check, otherwise a call made while no view
        // is attached would be lost instead of replayed.
        viewCommands.beforeApply(openFinesRegistrationCommand);

        if (hasNotView()) {
            return;
        }

        for (MainView mainView : views) {
            mainView.openFinesRegistration();
        }

        // Reached only after direct delivery; dropping the command here keeps a view that attaches
        // later from opening fines registration a second time.
        viewCommands.afterApply(openFinesRegistrationCommand);
    }

    public class OpenFinesRegistrationCommand extends ViewCommand<MainView> {
        OpenFinesRegistrationCommand() {
            super("openFinesRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openFinesRegistration();
        }
    }

    @Override
    public void openMainScreen() {
        OpenMainScreenCommand openMainScreenCommand = new OpenMainScreenCommand();
        viewCommands.beforeApply(openMainScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (MainView mainView : views) {
            mainView.openMainScreen();
        }

        viewCommands.afterApply(openMainScreenCommand);
    }

    public class OpenMainScreenCommand extends ViewCommand<MainView> {
        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openMainScreen();
        }
    }

    @Override
    public void openTaxesRegistration() {
        OpenTaxesRegistrationCommand openTaxesRegistrationCommand = new OpenTaxesRegistrationCommand();
        viewCommands.beforeApply(openTaxesRegistrationCommand);

        if (hasNotView()) {
            return;
        }

        for (MainView mainView : views) {
            mainView.openTaxesRegistration();
        }

        viewCommands.afterApply(openTaxesRegistrationCommand);
    }

    public class OpenTaxesRegistrationCommand extends ViewCommand<MainView> {
        OpenTaxesRegistrationCommand() {
            super("openTaxesRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openTaxesRegistration();
        }
    }
}
