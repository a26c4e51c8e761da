/*
 * Routes every AppUpdateView call from a presenter through Moxy's command queue. Each method wraps
 * its arguments in a ViewCommand, registers it with viewCommands, forwards the call to each
 * attached view, and then lets the command's strategy decide whether it stays queued. All six
 * commands use OneExecutionStateStrategy. A call made while no view is attached waits in the queue
 * and runs once on the next attach. A call that already reached a view is not replayed after a
 * later reattach.
 */
package app.main;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AppUpdateViewState extends MvpViewState<AppUpdateView> implements AppUpdateView {

    @Override
    public void checkGoogleServices() {
        CheckGoogleServicesCommand command = new CheckGoogleServicesCommand();
        // Queue the command before touching any view, so that it survives when no view is attached
        // yet.
        viewCommands.beforeApply(command);

        // With no attached view the method stops here and skips afterApply, so the command stays
        // queued and is applied when a view attaches.
        if (hasNotView()) return;

        // views may hold several attached views; each one receives the same call.
        for (AppUpdateView view: views) {
            view.checkGoogleServices();
        }

        // afterApply lets OneExecutionStateStrategy drop the command now that it has run, so a
        // reattaching view does not receive it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void startAppUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo, int updateType) {
        // The manager, info and update type are captured in the command, so an update requested
        // while detached still starts with those arguments once a view attaches.
        StartAppUpdateCommand command = new StartAppUpdateCommand(appUpdateManager, appUpdateInfo, updateType);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AppUpdateView view: views) {
            view.startAppUpdate(appUpdateManager, appUpdateInfo, updateType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void completeAppUpdate() {
        CompleteAppUpdateCommand command = new CompleteAppUpdateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AppUpdateView view: views) {
            view.completeAppUpdate();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initMainFragment() {
        InitMainFragmentCommand command = new InitMainFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AppUpdateView view: views) {
            view.initMainFragment();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initShowcaseFragment() {
        InitShowcaseFragmentCommand command = new InitShowcaseFragmentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AppUpdateView view: views) {
            view.initShowcaseFragment();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void exitApp() {
        ExitAppCommand command = new ExitAppCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AppUpdateView view: views) {
            view.exitApp();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Moxy calls apply when it restores queued state to a newly attached view; the first super
     * argument is the command's tag.
     */
    public class CheckGoogleServicesCommand extends ViewCommand<AppUpdateView> {

        CheckGoogleServicesCommand() {
            super("checkGoogleServices", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppUpdateView mvpView) {
            mvpView.checkGoogleServices();
        }
    }

    public class StartAppUpdateCommand extends ViewCommand<AppUpdateView> {

        /**
         * appUpdateManager and appUpdateInfo are stored as passed, so a replay hands the view the
         * same instances.
         */
        public final AppUpdateManager appUpdateManager;
        public final AppUpdateInfo appUpdateInfo;
        /**
         * updateType is kept exactly as passed and handed back unchanged on replay.
         */
        public final int updateType;

        StartAppUpdateCommand(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo, int updateType) {
            super("startAppUpdate", OneExecutionStateStrategy.class);
            this.appUpdateManager = appUpdateManager;
            this.appUpdateInfo = appUpdateInfo;
            this.updateType = updateType;
        }

        @Override
        public void apply(AppUpdateView mvpView) {
            mvpView.startAppUpdate(appUpdateManager, appUpdateInfo, updateType);
        }
    }

    public class CompleteAppUpdateCommand extends ViewCommand<AppUpdateView> {

        CompleteAppUpdateCommand() {
            super("completeAppUpdate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppUpdateView mvpView) {
            mvpView.completeAppUpdate();
        }
    }

    public class InitMainFragmentCommand extends ViewCommand<AppUpdateView> {

        InitMainFragmentCommand() {
            super("initMainFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppUpdateView mvpView) {
            mvpView.initMainFragment();
        }
    }

    public class InitShowcaseFragmentCommand extends ViewCommand<AppUpdateView> {

        InitShowcaseFragmentCommand() {
            super("initShowcaseFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppUpdateView mvpView) {
            mvpView.initShowcaseFragment();
        }
    }

    /**
     * One-shot like the rest of this state, so an exit delivered to one view is not repeated on a
     * later attach.
     */
    public class ExitAppCommand extends ViewCommand<AppUpdateView> {

        ExitAppCommand() {
            super("exitApp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppUpdateView mvpView) {
            mvpView.exitApp();
        }
    }
}
