/*
 * Passes PreloadView calls to Moxy as one-shot commands. openPrepay and openMain each reach every
 * attached view once; if none is attached, they wait in the queue until a view attaches. After
 * they have run, they are dropped from the queue.
 */
package preload;

import fines.PreloadView;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each PreloadView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class PreloadViewState extends MvpViewState<PreloadView> implements PreloadView {

    @Override
    public void openPrepay(final List<Long> finesIds, final List<Long> ordersIds) {
        // Both id lists travel on the command, so a prepay request made while the view is detached
        // reaches it on attach with the lists that were passed.
        final OpenPrepayCommand command = new OpenPrepayCommand(finesIds, ordersIds);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PreloadView view : views) {
            view.openPrepay(finesIds, ordersIds);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued openMain and openPrepay commands have different tags, so if both are requested while
     * the view is detached, both stay pending and replay in call order.
     */
    @Override
    public void openMain() {
        final OpenMainCommand command = new OpenMainCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PreloadView view : views) {
            view.openMain();
        }
        viewCommands.afterApply(command);
    }

    public class OpenPrepayCommand extends ViewCommand<PreloadView> {
        public final List<Long> finesIds;
        public final List<Long> ordersIds;

        OpenPrepayCommand(final List<Long> finesIds, final List<Long> ordersIds) {
            super("openPrepay", OneExecutionStateStrategy.class);
            this.finesIds = finesIds;
            this.ordersIds = ordersIds;
        }

        @Override
        public void apply(final PreloadView view) {
            view.openPrepay(finesIds, ordersIds);
        }
    }

    public class OpenMainCommand extends ViewCommand<PreloadView> {
        OpenMainCommand() {
            super("openMain", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PreloadView view) {
            view.openMain();
        }
    }
}
