/*
 * Records calls to TalvevikView as Moxy commands, so attached views get them at once and views
 * that attach later get the ones still queued. Each method creates a command with its arguments
 * and registers it. It returns early if no view is attached; otherwise it calls every view and
 * marks the command applied. Field-filling and the add-button state are add-to-end-single, so the
 * latest fillViews and enableAddButton replay on each new view. Navigation and the loading, error
 * and content calls run once.
 */
package talvevik;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TalvevikViewState extends MvpViewState<TalvevikView> implements TalvevikView {

    @Override
    public void openTalvevik(long talvevikId, boolean success) {
        OpenTalvevikCommand command = new OpenTalvevikCommand(talvevikId, success);
        // Queued first so that, if no view is attached, the call waits for the next one instead of
        // being lost.
        viewCommands.beforeApply(command);

        // The early return skips afterApply, leaving the one-execution command in the queue until
        // a view attaches and receives it.
        if (hasNotView()) {
            return;
        }

        for (TalvevikView view : views) {
            view.openTalvevik(talvevikId, success);
        }

        // Removes the one-execution command now that every attached view has run it.
        viewCommands.afterApply(command);
    }

    public class OpenTalvevikCommand extends ViewCommand<TalvevikView> {
        public final long talvevikId;
        public final boolean success;

        OpenTalvevikCommand(long talvevikId, boolean success) {
            // Runs once, so a recreated view does not open the same talvevik a second time.
            super("openTalvevik", OneExecutionStateStrategy.class);
            this.talvevikId = talvevikId;
            this.success = success;
        }

        @Override
        public void apply(TalvevikView view) {
            view.openTalvevik(talvevikId, success);
        }
    }

    @Override
    public void enableAddButton() {
        EnableAddButtonCommand command = new EnableAddButtonCommand();
        // Replaces any earlier EnableAddButtonCommand in the queue; after three calls there is
        // still one entry, so a new view gets it once.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalvevikView view : views) {
            view.enableAddButton();
        }

        viewCommands.afterApply(command);
    }

    public class EnableAddButtonCommand extends ViewCommand<TalvevikView> {

        EnableAddButtonCommand() {
            super("enableAddButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TalvevikView view) {
            view.enableAddButton();
        }
    }

    @Override
    public void openAddDlScreen(boolean fromTalvevik, long talvevikId) {
        OpenAddDlScreenCommand command = new OpenAddDlScreenCommand(fromTalvevik, talvevikId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalvevikView view : views) {
            view.openAddDlScreen(fromTalvevik, talvevikId);
        }

        viewCommands.afterApply(command);
    }

    public class OpenAddDlScreenCommand extends ViewCommand<TalvevikView> {
        public final boolean fromTalvevik;
        public final long talvevikId;

        OpenAddDlScreenCommand(boolean fromTalvevik, long talvevikId) {
            // Runs once so a recreated view does not open the add screen again; fromTalvevik and
            // talvevikId travel with the command for a view that attaches late.
            super("openAddDlScreen", OneExecutionStateStrategy.class);
            this.fromTalvevik = fromTalvevik;
            this.talvevikId = talvevikId;
        }

        @Override
        public void apply(TalvevikView view) {
            view.openAddDlScreen(fromTalvevik, talvevikId);
        }
    }

    @Override
    public void fillViews(String dlInfo, String vuInfo, String date) {
        FillViewsCommand command = new FillViewsCommand(dlInfo, vuInfo, date);
        // Only the newest fillViews call stays queued: after fillViews(a, b, c) then fillViews(d,
        // e, f), a view attaching later gets just d, e, f.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalvevikView view : views) {
            view.fillViews(dlInfo, vuInfo, date);
        }

        viewCommands.afterApply(command);
    }

    public class FillViewsCommand extends ViewCommand<TalvevikView> {
        public final String dlInfo;
        public final String vuInfo;
        public final String date;

        FillViewsCommand(String dlInfo, String vuInfo, String date) {
            super("fillViews", AddToEndSingleStrategy.class);
            this.dlInfo = dlInfo;
            this.vuInfo = vuInfo;
            this.date = date;
        }

        @Override
        public void apply(TalvevikView view) {
            // Called on replay with the strings saved at construction.
            view.fillViews(dlInfo, vuInfo, date);
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalvevikView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<TalvevikView> {

        ShowLoadingCommand() {
            // One-execution, so once delivered it is dropped and a recreated view is not put back
            // into the loading state by replay.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TalvevikView view) {
            view.showLoading();
        }
    }

    @Override
    public void showError(Bundle errorBundle) {
        ShowTalvevikErrorCommand command = new ShowTalvevikErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalvevikView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    public class ShowTalvevikErrorCommand extends ViewCommand<TalvevikView> {
        public final Bundle errorBundle;

        ShowTalvevikErrorCommand(Bundle errorBundle) {
            // The tag is showError while the class is ShowTalvevikErrorCommand; the bundle is
            // stored so a view attaching later still receives it once.
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(TalvevikView view) {
            view.showError(errorBundle);
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalvevikView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    public class ShowContentCommand extends ViewCommand<TalvevikView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TalvevikView view) {
            view.showContent();
        }
    }
}
