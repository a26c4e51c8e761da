/*
 * Buffers calls to GalmelorView so they reach views attached now and views that attach later,
 * using Moxy's view-state pattern. Each interface method wraps its arguments in a command object
 * and registers it with the command queue. It then forwards the call to every attached view and
 * tells the queue the command was applied. Every command here uses the one-execution strategy. A
 * call made with no view attached waits in the queue, is delivered once to the next view, and is
 * then dropped.
 */
package app.policy.view;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class GalmelorViewState extends MvpViewState<GalmelorView> implements GalmelorView {

    @Override
    public void openAddStsScreen(String token) {
        OpenAddStsScreenCommand command = new OpenAddStsScreenCommand(token);
        // Registering before the view check means the command is queued even when no view is
        // attached, so a later view still receives it through apply.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which leaves the one-execution command queued for the
        // next view instead of marking it delivered.
        if (hasNotView()) {
            return;
        }

        for (GalmelorView view : views) {
            view.openAddStsScreen(token);
        }

        // With the one-execution strategy this removes the command from the queue, so a view that
        // reattaches does not open the screen again.
        viewCommands.afterApply(command);
    }

    /**
     * Replays openAddStsScreen with the saved token when the queue delivers it to a view that
     * attached after the call.
     */
    public class OpenAddStsScreenCommand extends ViewCommand<GalmelorView> {
        public final String token;

        OpenAddStsScreenCommand(String token) {
            // The string is the command's tag; the strategy class decides how long the command
            // stays queued.
            super("openAddStsScreen", OneExecutionStateStrategy.class);
            this.token = token;
        }

        @Override
        public void apply(GalmelorView view) {
            view.openAddStsScreen(token);
        }
    }

    @Override
    public void openGalmelorRestrictionInfoDialog() {
        OpenGalmelorRestrictionInfoDialogCommand command = new OpenGalmelorRestrictionInfoDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorView view : views) {
            view.openGalmelorRestrictionInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    public class OpenGalmelorRestrictionInfoDialogCommand extends ViewCommand<GalmelorView> {

        OpenGalmelorRestrictionInfoDialogCommand() {
            super("openGalmelorRestrictionInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorView view) {
            view.openGalmelorRestrictionInfoDialog();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<GalmelorView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorView view) {
            view.showLoading();
        }
    }

    @Override
    public void showError(Bundle errorBundle) {
        ShowStsErrorCommand command = new ShowStsErrorCommand(errorBundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (GalmelorView view : views) {
            view.showError(errorBundle);
        }

        viewCommands.afterApply(command);
    }

    public class ShowStsErrorCommand extends ViewCommand<GalmelorView> {
        public final Bundle errorBundle;

        ShowStsErrorCommand(Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(GalmelorView view) {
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

        for (GalmelorView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    public class ShowContentCommand extends ViewCommand<GalmelorView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GalmelorView view) {
            view.showContent();
        }
    }

}
