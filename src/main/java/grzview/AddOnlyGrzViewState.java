/*
 * Every method follows one pattern: build a command holding its arguments, queue it through
 * viewCommands.beforeApply, then, if views are attached, call each one and let afterApply drop the
 * command. All ten commands use OneExecutionStateStrategy. A call made with no view attached stays
 * queued, runs once on the next attach and is then removed. A call made while views are attached
 * is never replayed to a view that attaches after it.
 */
package grzview;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.fines.OffenceType;

/**
 * Records each AddOnlyGrzView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class AddOnlyGrzViewState extends MvpViewState<AddOnlyGrzView> implements AddOnlyGrzView {

    @Override
    public void clearInput() {
        final ClearInputCommand command = new ClearInputCommand();
        // Queues the command before any view sees it; under OneExecutionStateStrategy this appends
        // it to the pending list.
        viewCommands.beforeApply(command);
        // With no view attached, returning here skips afterApply, which leaves the command queued
        // for the next view that attaches.
        if (hasNotView()) {
            return;
        }
        // Each attached view gets the call directly, not through the command's apply.
        for (final AddOnlyGrzView view : views) {
            view.clearInput();
        }
        // Removes the command from the queue now that it has run, so a later attach does not
        // repeat it.
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        final CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        // As in clearInput, a close issued while detached waits and closes the screen on the next
        // attach.
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openZenneRo(final long offenceId, final OffenceType offenceType) {
        // The offence id and type are captured in the command, so a replay after attach opens the
        // same offence.
        final OpenZenneRoCommand command = new OpenZenneRoCommand(offenceId, offenceType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.openZenneRo(offenceId, offenceType);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        final ShowDialogCommand command = new ShowDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.showDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void shareReport(final Bundle extras) {
        // The command keeps the Bundle reference itself, so a replay passes the same object that
        // was given here.
        final ShareReportCommand command = new ShareReportCommand(extras);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.shareReport(extras);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openMainScreen() {
        final OpenMainScreenCommand command = new OpenMainScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.openMainScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void dismissDialog() {
        final DismissDialogCommand command = new DismissDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.dismissDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // This is recorded as its own ShowLoadingCommand. If the view keeps the interface default,
        // its showLoading calls showDialog on that view directly, so no ShowDialogCommand is
        // queued.
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // In the same way, the dismiss reaches the view only through its own showContent, and no
        // DismissDialogCommand is recorded.
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle bundle) {
        // The error bundle is stored for replay in the same way as in shareReport.
        final ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final AddOnlyGrzView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command passes its method name and strategy class to ViewCommand, and in apply it
     * repeats the matching view call with its stored arguments.
     */
    public class ClearInputCommand extends ViewCommand<AddOnlyGrzView> {
        ClearInputCommand() {
            super("clearInput", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.clearInput();
        }
    }

    public class CloseScreenCommand extends ViewCommand<AddOnlyGrzView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.closeScreen();
        }
    }

    public class OpenZenneRoCommand extends ViewCommand<AddOnlyGrzView> {
        public final long offenceId;
        public final OffenceType offenceType;

        OpenZenneRoCommand(final long offenceId, final OffenceType offenceType) {
            super("openZenneRo", OneExecutionStateStrategy.class);
            this.offenceId = offenceId;
            this.offenceType = offenceType;
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.openZenneRo(offenceId, offenceType);
        }
    }

    public class ShowDialogCommand extends ViewCommand<AddOnlyGrzView> {
        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.showDialog();
        }
    }

    public class ShareReportCommand extends ViewCommand<AddOnlyGrzView> {
        public final Bundle extras;

        ShareReportCommand(final Bundle extras) {
            super("shareReport", OneExecutionStateStrategy.class);
            this.extras = extras;
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.shareReport(extras);
        }
    }

    public class OpenMainScreenCommand extends ViewCommand<AddOnlyGrzView> {
        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.openMainScreen();
        }
    }

    public class DismissDialogCommand extends ViewCommand<AddOnlyGrzView> {
        DismissDialogCommand() {
            super("dismissDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.dismissDialog();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<AddOnlyGrzView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<AddOnlyGrzView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.showContent();
        }
    }

    /**
     * Replaying this calls showError on the view, which by the interface default goes through
     * shareReport on that view only.
     */
    public class ShowErrorCommand extends ViewCommand<AddOnlyGrzView> {
        public final Bundle bundle;

        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final AddOnlyGrzView view) {
            view.showError(bundle);
        }
    }
}
