/*
 * Implements every ReceiptView method except the three BaseView states, which therefore run the
 * interface defaults on this state. So showLoading records a showInfoDialog command, showContent a
 * showSuccessDialog command and showError a showMessage command. Each method builds its command
 * and lets the strategy record it. With no view it returns early so the command waits for the next
 * attach; otherwise it calls every attached view before the strategy drops one-execution commands.
 * The commands are inner classes, each tagged with its method name and holding its arguments as
 * public fields.
 */
package receipt;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each ReceiptView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class ReceiptViewState extends MvpViewState<ReceiptView> implements ReceiptView {

    @Override
    public void setToolbarTitle(final int title) {
        final SetToolbarTitleCommand command = new SetToolbarTitleCommand(title);
        // Recording before the view check lets a title set while detached reach the next view; the
        // replacing strategy keeps only the latest title.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.setToolbarTitle(title);
        }
        // For this replaying strategy afterApply leaves the command queued, so the title is set
        // again on every later attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void setBottomBarVisible(final boolean visible) {
        // Example: setBottomBarVisible(true) then setBottomBarVisible(false) leaves only the false
        // command, so a new view starts with the bar hidden.
        final SetBottomBarVisibleCommand command = new SetBottomBarVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.setBottomBarVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSuccessVisible(final boolean visible) {
        // The success view's visibility is replaced the same way as the bottom bar's; only the
        // latest flag is replayed.
        final SetSuccessVisibleCommand command = new SetSuccessVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.setSuccessVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setupClickListeners() {
        // Carries no arguments, so the queue holds at most one of it and each attaching view wires
        // its listeners once.
        final SetupClickListenersCommand command = new SetupClickListenersCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.setupClickListeners();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setupWebView() {
        // Like setupClickListeners, it is replayed so that a recreated view sets up its web view
        // again.
        final SetupWebViewCommand command = new SetupWebViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.setupWebView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(final Bundle payload) {
        // The payload bundle is held by reference until delivered.
        final ShowMessageCommand command = new ShowMessageCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showMessage(payload);
        }
        // Removes the delivered message so that it doesn't show again on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void showPermissionDialog() {
        // A permission dialog asked for while detached appears once on the next attach.
        final ShowPermissionDialogCommand command = new ShowPermissionDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showPermissionDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void shareReceipt(final String url) {
        // The URL is handed to the view once; shareReceipt is never replayed after delivery.
        final ShareReceiptCommand command = new ShareReceiptCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.shareReceipt(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showUrl(final String url) {
        // The latest URL replaces the earlier one in the queue and is shown again after each
        // reattach; for example, showUrl(u1) then showUrl(u2) replays only u2.
        final ShowUrlCommand command = new ShowUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showUrl(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDownloadStarted() {
        // Delivered once, so reattaching never repeats the download notice.
        final ShowDownloadStartedCommand command = new ShowDownloadStartedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showDownloadStarted();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void requestStoragePermission() {
        // Each call queues its own command, so two calls while detached run the request twice on
        // attach.
        final RequestStoragePermissionCommand command = new RequestStoragePermissionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.requestStoragePermission();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorDialog() {
        // An error dialog requested while detached is shown on the next attach only.
        final ShowErrorDialogCommand command = new ShowErrorDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showErrorDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showStoragePermissionToast() {
        // Each call while detached adds one more toast command; all of them run in order on the
        // next attach.
        final ShowStoragePermissionToastCommand command = new ShowStoragePermissionToastCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showStoragePermissionToast();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        // showLoading on this state also lands here through the interface default, so both record
        // the same showInfoDialog command.
        final ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showInfoDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccessDialog() {
        // Also reached by showContent through the interface default.
        final ShowSuccessDialogCommand command = new ShowSuccessDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ReceiptView view : views) {
            view.showSuccessDialog();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Non-static inner class, so each command keeps a reference to this view state while it is
     * queued.
     */
    public class SetToolbarTitleCommand extends ViewCommand<ReceiptView> {
        public final int title;

        /**
         * Package-private, so only code in this package can create it; the tag and strategy are
         * fixed here.
         */
        SetToolbarTitleCommand(final int title) {
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(final ReceiptView view) {
            view.setToolbarTitle(title);
        }
    }

    /**
     * visible is the flag stored for replay; with the replacing strategy, at most one such command
     * stays queued.
     */
    public class SetBottomBarVisibleCommand extends ViewCommand<ReceiptView> {
        public final boolean visible;

        SetBottomBarVisibleCommand(final boolean visible) {
            super("setBottomBarVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final ReceiptView view) {
            view.setBottomBarVisible(visible);
        }
    }

    public class SetSuccessVisibleCommand extends ViewCommand<ReceiptView> {
        public final boolean visible;

        SetSuccessVisibleCommand(final boolean visible) {
            super("setSuccessVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final ReceiptView view) {
            view.setSuccessVisible(visible);
        }
    }

    public class SetupClickListenersCommand extends ViewCommand<ReceiptView> {
        SetupClickListenersCommand() {
            super("setupClickListeners", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.setupClickListeners();
        }
    }

    /**
     * Holds nothing but its tag; replaying it is what repeats the web view setup.
     */
    public class SetupWebViewCommand extends ViewCommand<ReceiptView> {
        SetupWebViewCommand() {
            super("setupWebView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.setupWebView();
        }
    }

    /**
     * The only command whose argument is a Bundle; it reaches showMessage as the same object.
     */
    public class ShowMessageCommand extends ViewCommand<ReceiptView> {
        public final Bundle payload;

        ShowMessageCommand(final Bundle payload) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showMessage(payload);
        }
    }

    /**
     * No arguments, yet each call still queues a separate command, since one-execution entries
     * aren't replaced.
     */
    public class ShowPermissionDialogCommand extends ViewCommand<ReceiptView> {
        ShowPermissionDialogCommand() {
            super("showPermissionDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showPermissionDialog();
        }
    }

    /**
     * Stores a URL field just as ShowUrlCommand does, but under the one-execution strategy.
     */
    public class ShareReceiptCommand extends ViewCommand<ReceiptView> {
        public final String url;

        ShareReceiptCommand(final String url) {
            super("shareReceipt", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final ReceiptView view) {
            view.shareReceipt(url);
        }
    }

    /**
     * Its public url field keeps the last shown URL in the queue for replay.
     */
    public class ShowUrlCommand extends ViewCommand<ReceiptView> {
        public final String url;

        ShowUrlCommand(final String url) {
            super("showUrl", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showUrl(url);
        }
    }

    /**
     * Tagged showDownloadStarted with the one-execution strategy, so once applied it is gone from
     * the queue.
     */
    public class ShowDownloadStartedCommand extends ViewCommand<ReceiptView> {
        ShowDownloadStartedCommand() {
            super("showDownloadStarted", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showDownloadStarted();
        }
    }

    public class RequestStoragePermissionCommand extends ViewCommand<ReceiptView> {
        RequestStoragePermissionCommand() {
            super("requestStoragePermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.requestStoragePermission();
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<ReceiptView> {
        ShowErrorDialogCommand() {
            super("showErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showErrorDialog();
        }
    }

    public class ShowStoragePermissionToastCommand extends ViewCommand<ReceiptView> {
        ShowStoragePermissionToastCommand() {
            super("showStoragePermissionToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showStoragePermissionToast();
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<ReceiptView> {
        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showInfoDialog();
        }
    }

    /**
     * Applied once; a view attaching after delivery won't see the success dialog again.
     */
    public class ShowSuccessDialogCommand extends ViewCommand<ReceiptView> {
        ShowSuccessDialogCommand() {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ReceiptView view) {
            view.showSuccessDialog();
        }
    }
}
