/*
 * Queues RestoreCarView calls through Moxy so a presenter can address the screen before or after a
 * view attaches. Each method wraps its argument in a command, queues it, forwards it to every
 * attached view and then calls afterApply. All four commands use OneExecutionStateStrategy. A call
 * made while detached waits and runs once on attach, and a delivered call is dropped from the
 * queue. As a result, setTitle is not reapplied when a fresh view attaches later.
 */
package app.mivivex;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RestoreCarViewState extends MvpViewState<RestoreCarView> implements RestoreCarView {

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        // No view attached: the close command stays queued and afterApply is skipped until a view
        // attaches.
        if (hasNotView()) return;

        for (RestoreCarView view: views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        // The title is delivered once; a view attaching after delivery must get its title some
        // other way.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RestoreCarView view: views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RestoreCarView view: views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSelviVan(String carNumber) {
        // carNumber is captured in the command, so a call made while detached still reaches the
        // view with the same value.
        ShowSelviVanCommand command = new ShowSelviVanCommand(carNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RestoreCarView view: views) {
            view.showSelviVan(carNumber);
        }

        viewCommands.afterApply(command);
    }

    public class CloseCommand extends ViewCommand<RestoreCarView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoreCarView mvpView) {
            mvpView.close();
        }
    }

    /**
     * OneExecutionStateStrategy removes this command after it runs, so the title is not part of
     * replayed state.
     */
    public class SetTitleCommand extends ViewCommand<RestoreCarView> {

        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(RestoreCarView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class ShowErrorCommand extends ViewCommand<RestoreCarView> {

        ShowErrorCommand() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RestoreCarView mvpView) {
            mvpView.showError();
        }
    }

    /**
     * Forwards carNumber unchanged; delivered once and then dropped from the queue.
     */
    public class ShowSelviVanCommand extends ViewCommand<RestoreCarView> {

        public final String carNumber;

        ShowSelviVanCommand(String carNumber) {
            super("showSelviVan", OneExecutionStateStrategy.class);
            this.carNumber = carNumber;
        }

        @Override
        public void apply(RestoreCarView mvpView) {
            mvpView.showSelviVan(carNumber);
        }
    }
}
