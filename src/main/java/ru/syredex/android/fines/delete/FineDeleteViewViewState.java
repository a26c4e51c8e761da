/*
 * Implements FineDeleteView so that each call becomes a ViewCommand, held in the inherited
 * viewCommands queue and passed to every view in the inherited views. Every method follows the
 * same order. It builds the command and hands it to beforeApply, so the strategy can queue it, and
 * returns if no view is attached. Otherwise it calls each view and then afterApply, so the
 * strategy can drop a spent command. Each inner command class replays one method on a view when
 * that view attaches.
 */
package ru.syredex.android.fines.delete;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.fines.OffenceType;

/**
 * Records each FineDeleteView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class FineDeleteViewViewState extends MvpViewState<FineDeleteView> implements FineDeleteView {

    /**
     * If no view is attached, the command stays queued, so hideLoading runs once on the next view
     * that attaches and its one-execution strategy then removes it.
     */
    @Override
    public void hideLoading() {
        final HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle drops an earlier ShowOrderViewCommand before adding this one. The queue
     * therefore holds at most one, and every view that attaches later gets showOrderView again.
     */
    @Override
    public void showOrderView() {
        final ShowOrderViewCommand command = new ShowOrderViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.showOrderView();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The arguments are stored in the command, so a view that attaches later receives the same id
     * and type that were passed here.
     */
    @Override
    public void openZenneRo(final long id, final OffenceType type) {
        final OpenZenneRoCommand command = new OpenZenneRoCommand(id, type);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.openZenneRo(id, type);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The command is queued while no view is attached, so a close requested with no screen
     * attached still reaches the next screen that attaches, once.
     */
    @Override
    public void closeScreen() {
        final CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(final Bundle payload) {
        final ShowDialogCommand command = new ShowDialogCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.showDialog(payload);
        }
        viewCommands.afterApply(command);
    }

    /**
     * If setDeleteEnabled(false) and then setDeleteEnabled(true) are called with no view attached,
     * only the second command stays queued, so an attaching view gets a single call with true.
     */
    @Override
    public void setDeleteEnabled(final boolean isEnabled) {
        final SetDeleteEnabledCommand command = new SetDeleteEnabledCommand(isEnabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.setDeleteEnabled(isEnabled);
        }
        viewCommands.afterApply(command);
    }

    /**
     * This is recorded as its own command. On a screen that uses the interface default, the view's
     * showContent then calls hideLoading on that screen directly, so no HideLoadingCommand is
     * queued for it.
     */
    @Override
    public void showContent() {
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * As with showContent, a screen using the default turns this into showDialog on itself, and
     * only a ShowErrorCommand is recorded here.
     */
    @Override
    public void showError(final Bundle bundle) {
        final ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FineDeleteView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The tag and strategy class passed to super must match the method and its annotation in
     * FineDeleteView, because the queue works from the class given here, not from the annotation.
     */
    public class HideLoadingCommand extends ViewCommand<FineDeleteView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.hideLoading();
        }
    }

    public class ShowOrderViewCommand extends ViewCommand<FineDeleteView> {
        ShowOrderViewCommand() {
            super("showOrderView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.showOrderView();
        }
    }

    /**
     * The final fields keep the values the command was built with for every replay.
     */
    public class OpenZenneRoCommand extends ViewCommand<FineDeleteView> {
        public final long id;
        public final OffenceType type;

        OpenZenneRoCommand(final long id, final OffenceType type) {
            super("openZenneRo", OneExecutionStateStrategy.class);
            this.id = id;
            this.type = type;
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.openZenneRo(id, type);
        }
    }

    public class CloseScreenCommand extends ViewCommand<FineDeleteView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.closeScreen();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<FineDeleteView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.showLoading();
        }
    }

    /**
     * The command holds the Bundle it was given, not a copy, so a later change to that Bundle
     * changes what a replayed dialog shows.
     */
    public class ShowDialogCommand extends ViewCommand<FineDeleteView> {
        public final Bundle payload;

        ShowDialogCommand(final Bundle payload) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.showDialog(payload);
        }
    }

    /**
     * AddToEndSingle keeps this command after it is applied, so each newly attached view gets the
     * last isEnabled value.
     */
    public class SetDeleteEnabledCommand extends ViewCommand<FineDeleteView> {
        public final boolean isEnabled;

        SetDeleteEnabledCommand(final boolean isEnabled) {
            super("setDeleteEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.setDeleteEnabled(isEnabled);
        }
    }

    public class ShowContentCommand extends ViewCommand<FineDeleteView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<FineDeleteView> {
        public final Bundle bundle;

        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final FineDeleteView view) {
            view.showError(bundle);
        }
    }
}
