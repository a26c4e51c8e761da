/*
 * Forwards each SydavanLandingView call to every attached view and records it as a command, so the
 * view state can replay commands to a view that attaches later. Every method follows the same
 * steps: build the matching inner command, let the queue apply its strategy, return early if no
 * view is attached, call each view, then finish the command in the queue. Progress, return cases,
 * amounts and tabs use AddToEndSingleStrategy, which keeps only the newest command of each class.
 * A selection uses OneExecutionStateStrategy, which delivers it once.
 */
package landingscreen;

import app.sydavan.landing.SydavanLandingView;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each SydavanLandingView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class NdflkaLandingViewState extends MvpViewState<SydavanLandingView> implements SydavanLandingView {

    @Override
    public void setProgressMax(final long max) {
        final SetProgressMaxCommand command = new SetProgressMaxCommand(max);
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept for replay.
        viewCommands.beforeApply(command);
        // With no attached view, the loop and afterApply are skipped. The queued command then
        // waits for the next view to attach.
        if (hasNotView()) {
            return;
        }
        for (final SydavanLandingView view : views) {
            view.setProgressMax(max);
        }
        // Runs after delivery. For a one-execution command this takes it out of the queue, so it
        // is not replayed on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void showReturnCases(final List<Object> cases) {
        final ShowReturnCasesCommand command = new ShowReturnCasesCommand(cases);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SydavanLandingView view : views) {
            view.showReturnCases(cases);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setProgress(final long progress) {
        final SetProgressCommand command = new SetProgressCommand(progress);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SydavanLandingView view : views) {
            view.setProgress(progress);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void selectItem(final Object item) {
        final SelectItemCommand command = new SelectItemCommand(item);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SydavanLandingView view : views) {
            view.selectItem(item);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAmounts(final long amountTotal, final long amountPaid) {
        final ShowAmountsCommand command = new ShowAmountsCommand(amountTotal, amountPaid);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SydavanLandingView view : views) {
            view.showAmounts(amountTotal, amountPaid);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTabs(final List<Object> tabs) {
        final ShowTabsCommand command = new ShowTabsCommand(tabs);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SydavanLandingView view : views) {
            view.showTabs(tabs);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Holds the progress upper bound. Suppose setProgressMax(100) and then setProgressMax(200) are
     * called while no view is attached: only the command for 200 stays queued, because
     * AddToEndSingleStrategy drops the older command of the same class.
     */
    public class SetProgressMaxCommand extends ViewCommand<SydavanLandingView> {
        public final long max;

        SetProgressMaxCommand(final long max) {
            super("setProgressMax", AddToEndSingleStrategy.class);
            this.max = max;
        }

        @Override
        public void apply(final SydavanLandingView view) {
            view.setProgressMax(max);
        }
    }

    public class ShowReturnCasesCommand extends ViewCommand<SydavanLandingView> {
        /**
         * Keeps the list reference it was given, so a replay shows whatever that list holds at
         * replay time.
         */
        public final List<Object> cases;

        ShowReturnCasesCommand(final List<Object> cases) {
            super("showReturnCases", AddToEndSingleStrategy.class);
            this.cases = cases;
        }

        @Override
        public void apply(final SydavanLandingView view) {
            view.showReturnCases(cases);
        }
    }

    public class SetProgressCommand extends ViewCommand<SydavanLandingView> {
        /**
         * Queued apart from the maximum, because each command class is replaced only by its own
         * kind. A reattached view gets both the newest maximum and the newest progress.
         */
        public final long progress;

        SetProgressCommand(final long progress) {
            super("setProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(final SydavanLandingView view) {
            view.setProgress(progress);
        }
    }

    public class SelectItemCommand extends ViewCommand<SydavanLandingView> {
        public final Object item;

        SelectItemCommand(final Object item) {
            // A selection is an event, not lasting state. If the view is attached, it is delivered
            // and removed at once. If not, it is delivered once when a view next attaches, and it
            // is not replayed after that.
            super("selectItem", OneExecutionStateStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(final SydavanLandingView view) {
            view.selectItem(item);
        }
    }

    public class ShowAmountsCommand extends ViewCommand<SydavanLandingView> {
        /**
         * The total and the paid amount travel in one command, so a replay always restores the
         * pair from the same call.
         */
        public final long amountTotal;
        public final long amountPaid;

        ShowAmountsCommand(final long amountTotal, final long amountPaid) {
            super("showAmounts", AddToEndSingleStrategy.class);
            this.amountTotal = amountTotal;
            this.amountPaid = amountPaid;
        }

        @Override
        public void apply(final SydavanLandingView view) {
            view.showAmounts(amountTotal, amountPaid);
        }
    }

    public class ShowTabsCommand extends ViewCommand<SydavanLandingView> {
        public final List<Object> tabs;

        ShowTabsCommand(final List<Object> tabs) {
            super("showTabs", AddToEndSingleStrategy.class);
            this.tabs = tabs;
        }

        @Override
        public void apply(final SydavanLandingView view) {
            view.showTabs(tabs);
        }
    }
}
