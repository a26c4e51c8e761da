/*
 * Queues and forwards every WebPageView call through Moxy commands so a presenter can issue them
 * while the screen is detached. Each override queues its command with beforeApply, returns early
 * if no view is attached, otherwise calls each attached view and then runs afterApply. Every
 * command here uses OneExecutionStateStrategy, so it runs once: at once when a view is attached,
 * otherwise on the next attach.
 */
package ui.base;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class WebViewState extends MvpViewState<WebPageView> implements WebPageView {

    @Override
    public void openUrl(final String url) {
        // The url is captured in the command so a deferred load opens the same address the
        // presenter asked for.
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WebPageView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    public class OpenUrlCommand extends ViewCommand<WebPageView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(WebPageView mvpView) {
            mvpView.openUrl(url);
        }
    }

    @Override
    public void showStartDownloadingToast() {
        // The command class name differs from the method, but its tag is still
        // showStartDownloadingToast, matching the view method it replays.
        ShowDownloadToastCommand command = new ShowDownloadToastCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WebPageView view : views) {
            view.showStartDownloadingToast();
        }

        viewCommands.afterApply(command);
    }

    public class ShowDownloadToastCommand extends ViewCommand<WebPageView> {
        ShowDownloadToastCommand() {
            super("showStartDownloadingToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebPageView mvpView) {
            mvpView.showStartDownloadingToast();
        }
    }

    @Override
    public void checkWriteStoragePermission() {
        // A permission check queued while detached runs once on the next attach; the method is
        // void, so any outcome reaches the presenter by another path, not through this call.
        CheckWriteStoragePermissionCommand command = new CheckWriteStoragePermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WebPageView view : views) {
            view.checkWriteStoragePermission();
        }

        viewCommands.afterApply(command);
    }

    public class CheckWriteStoragePermissionCommand extends ViewCommand<WebPageView> {
        CheckWriteStoragePermissionCommand() {
            super("checkWriteStoragePermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebPageView mvpView) {
            mvpView.checkWriteStoragePermission();
        }
    }

    @Override
    public void setTitle(String title) {
        // setTitle uses the one-execution strategy too, so a view attached after it ran does not
        // get the title again.
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WebPageView view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    public class SetTitleCommand extends ViewCommand<WebPageView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(WebPageView mvpView) {
            mvpView.setTitle(title);
        }
    }

    @Override
    public void openFileChooser() {
        // Opens the file chooser once per call; if no view is attached the request waits in the
        // queue for the next attach.
        OpenFileChooserCommand command = new OpenFileChooserCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WebPageView view : views) {
            view.openFileChooser();
        }

        viewCommands.afterApply(command);
    }

    public class OpenFileChooserCommand extends ViewCommand<WebPageView> {
        OpenFileChooserCommand() {
            super("openFileChooser", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebPageView mvpView) {
            mvpView.openFileChooser();
        }
    }

    @Override
    public void checkReadStoragePermission() {
        // Same single-run path as the write check above, queued when no view is attached.
        CheckReadStoragePermissionCommand command = new CheckReadStoragePermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (WebPageView view : views) {
            view.checkReadStoragePermission();
        }

        viewCommands.afterApply(command);
    }

    public class CheckReadStoragePermissionCommand extends ViewCommand<WebPageView> {
        CheckReadStoragePermissionCommand() {
            super("checkReadStoragePermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebPageView mvpView) {
            mvpView.checkReadStoragePermission();
        }
    }


}
