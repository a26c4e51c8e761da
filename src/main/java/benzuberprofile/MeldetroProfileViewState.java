/*
 * Sits between the caller and the real profile views: each call becomes a nested command, is
 * queued in viewCommands, forwarded to every attached view and then handed back to the queue. The
 * latest setLoading, setFormEnabled and showWebview commands stay queued, one per tag, and are
 * replayed to any view that attaches later; the other ten run once and are removed, or wait until
 * a view is attached.
 */
package benzuberprofile;

import androidx.activity.result.IntentSenderRequest;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each MeldetroProfileView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class MeldetroProfileViewState extends MvpViewState<MeldetroProfileView> implements MeldetroProfileView {

    @Override
    public void setLoading(final boolean isLoading) {
        final SetLoadingCommand command = new SetLoadingCommand(isLoading);
        // beforeApply replaces the previous loading command, so setLoading(true) followed by
        // setLoading(false) leaves only false to replay.
        viewCommands.beforeApply(command);
        // Without a view the call ends here, but the queued command still reaches the next view
        // that attaches.
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.setLoading(isLoading);
        }
        // The loading command stays queued after delivery, unlike the one-shot commands whose
        // afterApply removes them.
        viewCommands.afterApply(command);
    }

    @Override
    public void hideError() {
        final HideErrorCommand command = new HideErrorCommand();
        // hideError runs once; a view recreated after it ran doesn't receive it again.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.hideError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setFormEnabled(final boolean isEnabled) {
        final SetFormEnabledCommand command = new SetFormEnabledCommand(isEnabled);
        // Form state has its own tag, so it is replaced independently of the loading state and
        // both are replayed.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.setFormEnabled(isEnabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openUrl(final String url) {
        // Opening a link is one-shot: it is not repeated when the view is recreated, unlike
        // showWebview below.
        final OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.openUrl(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showWebview(final String url) {
        final ShowWebviewCommand command = new ShowWebviewCommand(url);
        // The web content url is kept as state, so a recreated view is given the same url again; a
        // newer call replaces it.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.showWebview(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void onDownloadStarted() {
        final OnDownloadStartedCommand command = new OnDownloadStartedCommand();
        // If the download notice is raised while detached, it waits in the queue and is shown once
        // on attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.onDownloadStarted();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLocationRationale() {
        final ShowLocationRationaleCommand command = new ShowLocationRationaleCommand();
        // Rationale commands queue in call order, so a view attaching after several calls receives
        // each of them in turn.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.showLocationRationale();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showStorageRationale() {
        final ShowStorageRationaleCommand command = new ShowStorageRationaleCommand();
        // The storage rationale is queued separately from the location one, so showing one doesn't
        // cancel the other.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.showStorageRationale();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showOrderForm() {
        final ShowOrderFormCommand command = new ShowOrderFormCommand();
        // The order form and the unavailable notice are separate one-shot commands; queuing one
        // doesn't remove the other, so both can reach a newly attached view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.showOrderForm();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showOrderUnavailable() {
        final ShowOrderUnavailableCommand command = new ShowOrderUnavailableCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.showOrderUnavailable();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void resolveLocationSettings(final IntentSenderRequest request) {
        final ResolveLocationSettingsCommand command = new ResolveLocationSettingsCommand(request);
        // The IntentSenderRequest is kept by reference in the command until it is delivered.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.resolveLocationSettings(request);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void requestLocationPermission() {
        final RequestLocationPermissionCommand command = new RequestLocationPermissionCommand();
        // A location permission request raised while detached is made by the next attached view,
        // then removed.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.requestLocationPermission();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void requestStoragePermission() {
        final RequestStoragePermissionCommand command = new RequestStoragePermissionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MeldetroProfileView view : views) {
            view.requestStoragePermission();
        }
        viewCommands.afterApply(command);
    }

    public class SetLoadingCommand extends ViewCommand<MeldetroProfileView> {
        /**
         * The loading flag of the latest call, replayed to views that attach later.
         */
        public final boolean isLoading;

        SetLoadingCommand(final boolean isLoading) {
            // The tag equals the method name; AddToEndSingleStrategy uses it to keep one
            // setLoading command.
            super("setLoading", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            // Applies the stored flag to a view being restored.
            view.setLoading(isLoading);
        }
    }

    public class HideErrorCommand extends ViewCommand<MeldetroProfileView> {
        /**
         * One-shot commands like this one carry no fields when their method takes no arguments;
         * the tag is the method name and the strategy is OneExecutionStateStrategy.
         */
        HideErrorCommand() {
            super("hideError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.hideError();
        }
    }

    public class SetFormEnabledCommand extends ViewCommand<MeldetroProfileView> {
        /**
         * Saved form state, kept in the queue alongside the loading flag.
         */
        public final boolean isEnabled;

        SetFormEnabledCommand(final boolean isEnabled) {
            super("setFormEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.setFormEnabled(isEnabled);
        }
    }

    public class OpenUrlCommand extends ViewCommand<MeldetroProfileView> {
        /**
         * The link to open, queued only until the command has run once.
         */
        public final String url;

        OpenUrlCommand(final String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.openUrl(url);
        }
    }

    public class ShowWebviewCommand extends ViewCommand<MeldetroProfileView> {
        /**
         * The url replayed to any view that attaches while this command is the latest of its tag.
         */
        public final String url;

        ShowWebviewCommand(final String url) {
            super("showWebview", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            // Loads the saved url on a view restored from the queue.
            view.showWebview(url);
        }
    }

    public class OnDownloadStartedCommand extends ViewCommand<MeldetroProfileView> {
        OnDownloadStartedCommand() {
            super("onDownloadStarted", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.onDownloadStarted();
        }
    }

    public class ShowLocationRationaleCommand extends ViewCommand<MeldetroProfileView> {
        ShowLocationRationaleCommand() {
            // A rationale waiting in the queue is shown once on the next attached view.
            super("showLocationRationale", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.showLocationRationale();
        }
    }

    public class ShowStorageRationaleCommand extends ViewCommand<MeldetroProfileView> {
        ShowStorageRationaleCommand() {
            super("showStorageRationale", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.showStorageRationale();
        }
    }

    public class ShowOrderFormCommand extends ViewCommand<MeldetroProfileView> {
        ShowOrderFormCommand() {
            super("showOrderForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.showOrderForm();
        }
    }

    public class ShowOrderUnavailableCommand extends ViewCommand<MeldetroProfileView> {
        ShowOrderUnavailableCommand() {
            // Delivered once, like the order form command, even if the screen is recreated right
            // after.
            super("showOrderUnavailable", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.showOrderUnavailable();
        }
    }

    public class ResolveLocationSettingsCommand extends ViewCommand<MeldetroProfileView> {
        /**
         * The settings resolution request captured from the call, passed to the view unchanged on
         * replay.
         */
        public final IntentSenderRequest request;

        ResolveLocationSettingsCommand(final IntentSenderRequest request) {
            super("resolveLocationSettings", OneExecutionStateStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            // Hands the stored request to the view being restored.
            view.resolveLocationSettings(request);
        }
    }

    public class RequestLocationPermissionCommand extends ViewCommand<MeldetroProfileView> {
        RequestLocationPermissionCommand() {
            super("requestLocationPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            view.requestLocationPermission();
        }
    }

    public class RequestStoragePermissionCommand extends ViewCommand<MeldetroProfileView> {
        RequestStoragePermissionCommand() {
            super("requestStoragePermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MeldetroProfileView view) {
            // Asks the restored view for storage permission; the command is then dropped from the
            // queue.
            view.requestStoragePermission();
        }
    }
}
