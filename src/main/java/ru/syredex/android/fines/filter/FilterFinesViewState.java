/*
 * Implements FilterFinesView as Moxy's view state: each call wraps its arguments in a command,
 * passes it to viewCommands before and after delivery, and forwards it to every attached view.
 * Commands are recorded even when no view is attached, so the presenter can call these at any
 * time.
 */
package ru.syredex.android.fines.filter;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.fines.filter.adapter.FilterGroupItem;

/**
 * Queues each FilterFinesView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.strategy.
 */
public class FilterFinesViewState extends MvpViewState<FilterFinesView> implements FilterFinesView {

    @Override
    public void setGroupFines(boolean isChecked) {
        SetGroupFinesCommand command = new SetGroupFinesCommand(isChecked);
        // beforeApply runs before the no-view check, so the command is recorded even when no view
        // is attached, and the next view to attach gets it.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterFinesView view : views) {
            view.setGroupFines(isChecked);
        }

        // afterApply runs only once every view has got the call; on an early return with no view,
        // the command stays queued as beforeApply left it.
        viewCommands.afterApply(command);
    }

    @Override
    public void setSortBy(FilterFineData.SortBy sortBy) {
        SetSortByCommand command = new SetSortByCommand(sortBy);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterFinesView view : views) {
            view.setSortBy(sortBy);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<FilterGroupItem> items, boolean isGroupItems) {
        ShowItemsCommand command = new ShowItemsCommand(items, isGroupItems);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FilterFinesView view : views) {
            view.showItems(items, isGroupItems);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeDialog() {
        CloseDialogCommand command = new CloseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // With no view, a close request stays queued and runs when the next view attaches.
            return;
        }

        for (FilterFinesView view : views) {
            view.closeDialog();
        }

        viewCommands.afterApply(command);
    }

    public class SetGroupFinesCommand extends ViewCommand<FilterFinesView> {
        public final boolean isChecked;

        SetGroupFinesCommand(boolean isChecked) {
            // AddToEndSingleStrategy with the tag setGroupFines keeps one command per tag: calling
            // true then false leaves only false to replay.
            super("setGroupFines", AddToEndSingleStrategy.class);
            this.isChecked = isChecked;
        }

        @Override
        public void apply(FilterFinesView view) {
            view.setGroupFines(isChecked);
        }
    }

    public class SetSortByCommand extends ViewCommand<FilterFinesView> {
        public final FilterFineData.SortBy sortBy;

        SetSortByCommand(FilterFineData.SortBy sortBy) {
            super("setSortBy", AddToEndSingleStrategy.class);
            this.sortBy = sortBy;
        }

        @Override
        public void apply(FilterFinesView view) {
            view.setSortBy(sortBy);
        }
    }

    public class ShowItemsCommand extends ViewCommand<FilterFinesView> {
        public final List<FilterGroupItem> items;
        public final boolean isGroupItems;

        ShowItemsCommand(List<FilterGroupItem> items, boolean isGroupItems) {
            super("showItems", AddToEndSingleStrategy.class);
            // items is kept by reference, so a later change to that list shows in a replay.
            this.items = items;
            this.isGroupItems = isGroupItems;
        }

        @Override
        public void apply(FilterFinesView view) {
            view.showItems(items, isGroupItems);
        }
    }

    public class CloseDialogCommand extends ViewCommand<FilterFinesView> {
        CloseDialogCommand() {
            // OneExecutionStateStrategy drops the command after it has been applied once, so a
            // recreated dialog is not closed again.
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FilterFinesView view) {
            view.closeDialog();
        }
    }
}
