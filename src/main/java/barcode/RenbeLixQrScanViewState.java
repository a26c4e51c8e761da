/*
 * Wraps every call to the QR scan view in one of the nested command classes, queues it in
 * viewCommands and forwards it to each attached view. setPermissionsVisible is the only command
 * left in the queue after delivery, replaced by each newer call; the other nine run once and are
 * removed, or wait in the queue until a view attaches.
 */
package barcode;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each RenbeLixQrScanView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class RenbeLixQrScanViewState extends MvpViewState<RenbeLixQrScanView> implements RenbeLixQrScanView {

    @Override
    public void requestCameraPermission() {
        final RequestCameraPermissionCommand command = new RequestCameraPermissionCommand();
        // Queuing comes before the view check, so a permission request made while no view is
        // attached is still carried out once a view attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.requestCameraPermission();
        }
        // afterApply removes one-shot commands once delivered, so a recreated view doesn't ask for
        // the permission again.
        viewCommands.afterApply(command);
    }

    @Override
    public void launchPermissionRequest() {
        final LaunchPermissionRequestCommand command = new LaunchPermissionRequestCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.launchPermissionRequest();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void startCamera() {
        final StartCameraCommand command = new StartCameraCommand();
        // While detached, camera and scanning commands pile up in call order and are applied to
        // the newly attached view in that same order.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.startCamera();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void pauseScanning() {
        final PauseScanningCommand command = new PauseScanningCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.pauseScanning();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void startScanning() {
        // startScanning and stopScanning are separate one-shot commands with distinct tags, so
        // queuing one never removes the other.
        final StartScanningCommand command = new StartScanningCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.startScanning();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void stopScanning() {
        final StopScanningCommand command = new StopScanningCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.stopScanning();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showScanError() {
        final ShowScanErrorCommand command = new ShowScanErrorCommand();
        // A scan error raised while detached is shown once on the next view, not on every later
        // one.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.showScanError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPermissionsVisible(final boolean visible) {
        final SetPermissionsVisibleCommand command = new SetPermissionsVisibleCommand(visible);
        // Under AddToEndSingleStrategy, beforeApply removes the earlier visibility command, so the
        // queue never holds two of them.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.setPermissionsVisible(visible);
        }
        // afterApply keeps this command queued, which is what lets the visibility be restored.
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        final CloseScreenCommand command = new CloseScreenCommand();
        // A close requested while detached is kept until a view attaches, and that view is then
        // closed.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void returnUin(final String uin) {
        // The UIN travels inside the command, so if no view is attached it is delivered to the
        // first view that attaches and then discarded.
        final ReturnUinCommand command = new ReturnUinCommand(uin);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final RenbeLixQrScanView view : views) {
            view.returnUin(uin);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each one-shot command below passes its method name as tag and OneExecutionStateStrategy; it
     * has no fields when the method takes no arguments.
     */
    public class RequestCameraPermissionCommand extends ViewCommand<RenbeLixQrScanView> {
        RequestCameraPermissionCommand() {
            super("requestCameraPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            // Replays the request on a view restored from the queue.
            view.requestCameraPermission();
        }
    }

    public class LaunchPermissionRequestCommand extends ViewCommand<RenbeLixQrScanView> {
        LaunchPermissionRequestCommand() {
            super("launchPermissionRequest", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            view.launchPermissionRequest();
        }
    }

    public class StartCameraCommand extends ViewCommand<RenbeLixQrScanView> {
        StartCameraCommand() {
            super("startCamera", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            // Replaying starts the camera on a view that attaches after the request was made.
            view.startCamera();
        }
    }

    public class PauseScanningCommand extends ViewCommand<RenbeLixQrScanView> {
        PauseScanningCommand() {
            super("pauseScanning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            view.pauseScanning();
        }
    }

    public class StartScanningCommand extends ViewCommand<RenbeLixQrScanView> {
        StartScanningCommand() {
            super("startScanning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            view.startScanning();
        }
    }

    public class StopScanningCommand extends ViewCommand<RenbeLixQrScanView> {
        StopScanningCommand() {
            super("stopScanning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            view.stopScanning();
        }
    }

    public class ShowScanErrorCommand extends ViewCommand<RenbeLixQrScanView> {
        ShowScanErrorCommand() {
            super("showScanError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            // Shows the error on the view being restored.
            view.showScanError();
        }
    }

    public class SetPermissionsVisibleCommand extends ViewCommand<RenbeLixQrScanView> {
        /**
         * The requested visibility, saved so the queue can replay the exact value.
         */
        public final boolean visible;

        SetPermissionsVisibleCommand(final boolean visible) {
            // The tag lets AddToEndSingleStrategy find and replace the earlier visibility command.
            super("setPermissionsVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            view.setPermissionsVisible(visible);
        }
    }

    public class CloseScreenCommand extends ViewCommand<RenbeLixQrScanView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            view.closeScreen();
        }
    }

    public class ReturnUinCommand extends ViewCommand<RenbeLixQrScanView> {
        /**
         * Held for delivery; a null uin is stored and passed on unchanged.
         */
        public final String uin;

        ReturnUinCommand(final String uin) {
            super("returnUin", OneExecutionStateStrategy.class);
            this.uin = uin;
        }

        @Override
        public void apply(final RenbeLixQrScanView view) {
            // Hands the saved UIN to the view the queue is replaying to.
            view.returnUin(uin);
        }
    }
}
