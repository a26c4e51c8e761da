/*
 * Each method builds a command, hands it to the Moxy queue, calls every attached view and then
 * reports the command applied. The strategy given to each command's constructor decides what the
 * queue keeps: the latest url for the web view, and each one-off command only until it has been
 * applied. showLoading, showContent and showError are not overridden here, so the interface
 * defaults run on this object and arrive as confirm-dialog, info-dialog and payload commands.
 */
package addingview;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each AddingView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.
 *
 * showLoading, showContent and showError are the view's default methods and reach the view through
 * showConfirmDialog, showInfoDialog and handlePayload.
 */
public class AddingViewState extends MvpViewState<AddingView> implements AddingView {

    @Override
    public void showWebView(String url) {
        ShowWebViewCommand command = new ShowWebViewCommand(url);
        // beforeApply comes before the view check; with no view the method returns before
        // afterApply, so a one-off command stays queued and is applied once a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddingView view : views) {
            view.showWebView(url);
        }

        // For this AddToEndSingle command afterApply leaves it queued as the latest url to replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void openNextScreen() {
        OpenNextScreenCommand command = new OpenNextScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddingView view : views) {
            view.openNextScreen();
        }

        // For a one-off command afterApply removes it from the queue, so a view attaching later
        // does not get openNextScreen a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showConfirmDialog() {
        ShowConfirmDialogCommand command = new ShowConfirmDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddingView view : views) {
            view.showConfirmDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void handlePayload(Bundle payload) {
        // The command holds the same Bundle reference the views receive, so later changes to that
        // bundle show up when the command is replayed.
        HandlePayloadCommand command = new HandlePayloadCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddingView view : views) {
            view.handlePayload(payload);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddingView view : views) {
            view.showInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queuing a new one under AddToEndSingleStrategy removes any earlier ShowWebViewCommand, so
     * only the latest url survives for replay.
     */
    public class ShowWebViewCommand extends ViewCommand<AddingView> {
        public final String url;

        ShowWebViewCommand(String url) {
            super("showWebView", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(AddingView view) {
            view.showWebView(url);
        }
    }

    public class OpenNextScreenCommand extends ViewCommand<AddingView> {
        OpenNextScreenCommand() {
            super("openNextScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddingView view) {
            view.openNextScreen();
        }
    }

    public class ShowConfirmDialogCommand extends ViewCommand<AddingView> {
        ShowConfirmDialogCommand() {
            super("showConfirmDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddingView view) {
            view.showConfirmDialog();
        }
    }

    public class HandlePayloadCommand extends ViewCommand<AddingView> {
        public final Bundle payload;

        HandlePayloadCommand(Bundle payload) {
            super("handlePayload", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(AddingView view) {
            view.handlePayload(payload);
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<AddingView> {
        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddingView view) {
            view.showInfoDialog();
        }
    }
}
