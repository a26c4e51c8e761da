/*
 * Mirrors each NotificationsWebView call into a command object, hands it to viewCommands before
 * touching any view, and calls the same method on every attached view only when one exists. The
 * nested command classes store the call's arguments and replay them through apply when the queue
 * is delivered to a view that attaches later. loadUrl and setupWebView are AddToEndSingle, so the
 * queue holds at most one of each, in the order of their latest calls; all other commands are
 * OneExecution and leave the queue after delivery.
 */
package web;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each NotificationsWebView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class NotificationsWebViewState extends MvpViewState<NotificationsWebView> implements NotificationsWebView {

    @Override
    public void hideLoading() {
        final HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        // With no view the method stops after recording and skips afterApply, so the command is
        // still queued when a view attaches.
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDownloadToast() {
        final ShowDownloadToastCommand command = new ShowDownloadToastCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.showDownloadToast();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void loadUrl(final String url) {
        // A new LoadUrlCommand evicts any queued one and goes to the end, so after setupWebView
        // then two loadUrl calls a reattaching view is set up first and then loads only the second
        // url.
        final LoadUrlCommand command = new LoadUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.loadUrl(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void requestWritePermission() {
        final RequestWritePermissionCommand command = new RequestWritePermissionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // A permission request made while detached is delivered once to the next view and is not
        // repeated after that.
        for (final NotificationsWebView view : views) {
            view.requestWritePermission();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setupWebView() {
        // Calling setupWebView again after loadUrl moves its command behind the LoadUrlCommand, so
        // a reattaching view would then load the url before being set up.
        final SetupWebViewCommand command = new SetupWebViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.setupWebView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openFileChooser() {
        final OpenFileChooserCommand command = new OpenFileChooserCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.openFileChooser();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void requestReadPermission() {
        final RequestReadPermissionCommand command = new RequestReadPermissionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.requestReadPermission();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openFileChooser4() {
        // openFileChooser4 has its own command and reaches each view as openFileChooser4, not as
        // openFileChooser; the view's own method decides what opens, and under the interface
        // default that is the view's openFileChooser.
        final OpenFileChooser4Command command = new OpenFileChooser4Command();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final NotificationsWebView view : views) {
            view.openFileChooser4();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command class passes its tag and strategy to ViewCommand and replays by calling the
     * matching view method; they are inner classes with package-private constructors, so they are
     * built inside this package from a NotificationsWebViewState instance.
     */
    public class HideLoadingCommand extends ViewCommand<NotificationsWebView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.hideLoading();
        }
    }

    public class CloseCommand extends ViewCommand<NotificationsWebView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.close();
        }
    }

    public class ShowDownloadToastCommand extends ViewCommand<NotificationsWebView> {
        ShowDownloadToastCommand() {
            super("showDownloadToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.showDownloadToast();
        }
    }

    public class LoadUrlCommand extends ViewCommand<NotificationsWebView> {
        /**
         * Holds the url until apply runs, so a replay loads the url passed at the time of the
         * call.
         */
        public final String url;

        LoadUrlCommand(final String url) {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.loadUrl(url);
        }
    }

    public class RequestWritePermissionCommand extends ViewCommand<NotificationsWebView> {
        RequestWritePermissionCommand() {
            super("requestWritePermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.requestWritePermission();
        }
    }

    public class SetupWebViewCommand extends ViewCommand<NotificationsWebView> {
        SetupWebViewCommand() {
            // AddToEndSingle, unlike the permission and chooser commands, so the web view setup is
            // repeated for every view that attaches later.
            super("setupWebView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.setupWebView();
        }
    }

    public class OpenFileChooserCommand extends ViewCommand<NotificationsWebView> {
        OpenFileChooserCommand() {
            super("openFileChooser", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.openFileChooser();
        }
    }

    public class RequestReadPermissionCommand extends ViewCommand<NotificationsWebView> {
        RequestReadPermissionCommand() {
            super("requestReadPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.requestReadPermission();
        }
    }

    public class OpenFileChooser4Command extends ViewCommand<NotificationsWebView> {
        OpenFileChooser4Command() {
            super("openFileChooser4", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final NotificationsWebView view) {
            view.openFileChooser4();
        }
    }
}
