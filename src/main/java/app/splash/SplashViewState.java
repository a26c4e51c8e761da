package app.splash;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.error.ErrorBottomSheetDialog;
import ru.syredex.android.registration.welcome.WelcomeFragment;
import ru.syredex.android.splash.SplashView;

/**
 * Moxy view state for SplashView. Every method queues its command before checking for views, so
 * calls made while detached reach the next attached view. afterApply then removes the command so
 * it runs only once.
 */
public class SplashViewState extends MvpViewState<SplashView> implements SplashView {

    @Override
    public void showProgress() {
        SendNotificationSystemTokenCommand sendNotificationSystemTokenCommand = new SendNotificationSystemTokenCommand();
        // Queue before hasNotView so the call survives a period with no attached view.
        viewCommands.beforeApply(sendNotificationSystemTokenCommand);

        // With no view, return early. The command waits in the queue and afterApply is skipped.
        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showProgress();
        }

        // Delivered now, so drop it to avoid a repeat on reattach.
        viewCommands.afterApply(sendNotificationSystemTokenCommand);
    }

    /**
     * Replays showProgress on a view that attaches later.
     */
    public class SendNotificationSystemTokenCommand extends ViewCommand<SplashView> {
        SendNotificationSystemTokenCommand() {
            super("sendNotificationSystemToken", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        OpenSettingsCommand openSettingsCommand = new OpenSettingsCommand();
        viewCommands.beforeApply(openSettingsCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.hideProgress();
        }

        viewCommands.afterApply(openSettingsCommand);
    }

    /**
     * Replays hideProgress on a view that attaches later.
     */
    public class OpenSettingsCommand extends ViewCommand<SplashView> {
        OpenSettingsCommand() {
            super("openSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void showWelcome(WelcomeFragment.WelcomeType welcomeType) {
        OpenWelcomeCommand openWelcomeCommand = new OpenWelcomeCommand(welcomeType);
        viewCommands.beforeApply(openWelcomeCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showWelcome(welcomeType);
        }

        viewCommands.afterApply(openWelcomeCommand);
    }

    /**
     * Holds welcomeType so a late view gets the same argument as the original call.
     */
    public class OpenWelcomeCommand extends ViewCommand<SplashView> {
        public final WelcomeFragment.WelcomeType welcomeType;

        OpenWelcomeCommand(WelcomeFragment.WelcomeType welcomeType) {
            super("openWelcome", OneExecutionStateStrategy.class);
            this.welcomeType = welcomeType;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showWelcome(welcomeType);
        }
    }

    @Override
    public void showUpdate(String url) {
        ShowWebViewAfterSplashScreenCommand showWebViewAfterSplashScreenCommand = new ShowWebViewAfterSplashScreenCommand(url);
        viewCommands.beforeApply(showWebViewAfterSplashScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showUpdate(url);
        }

        viewCommands.afterApply(showWebViewAfterSplashScreenCommand);
    }

    /**
     * Keeps the url from showUpdate and passes it back to showUpdate on replay.
     */
    public class ShowWebViewAfterSplashScreenCommand extends ViewCommand<SplashView> {
        public final String url;

        ShowWebViewAfterSplashScreenCommand(String url) {
            super("showWebViewAfterSplashScreen", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showUpdate(url);
        }
    }

    @Override
    public void showPromo(String url, int status, ErrorBottomSheetDialog.SecondActionType actionType) {
        // Arguments are stored in order: url as message, status as code, actionType as errorType.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(url, status, actionType);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showPromo(url, status, actionType);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * Replays showPromo. Field names differ from the parameters, but apply passes them back in the
     * same order.
     */
    public class ShowErrorCommand extends ViewCommand<SplashView> {
        public final String message;
        public final int code;
        public final ErrorBottomSheetDialog.SecondActionType errorType;

        ShowErrorCommand(String message, int code, ErrorBottomSheetDialog.SecondActionType errorType) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
            this.code = code;
            this.errorType = errorType;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showPromo(message, code, errorType);
        }
    }

    @Override
    public void showStart() {
        OpenMainScreenCommand openMainScreenCommand = new OpenMainScreenCommand();
        viewCommands.beforeApply(openMainScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showStart();
        }

        viewCommands.afterApply(openMainScreenCommand);
    }

    /**
     * Replays showStart. This nested class is bound to SplashView and is separate from
     * MainScreenViewState's class of the same simple name.
     */
    public class OpenMainScreenCommand extends ViewCommand<SplashView> {
        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showStart();
        }
    }

    @Override
    public void showError() {
        CheckAndRequestNotificationsPermissionCommand checkAndRequestNotificationsPermissionCommand = new CheckAndRequestNotificationsPermissionCommand();
        viewCommands.beforeApply(checkAndRequestNotificationsPermissionCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showError();
        }

        viewCommands.afterApply(checkAndRequestNotificationsPermissionCommand);
    }

    /**
     * Replays showError, which takes no arguments.
     */
    public class CheckAndRequestNotificationsPermissionCommand extends ViewCommand<SplashView> {
        CheckAndRequestNotificationsPermissionCommand() {
            super("checkAndRequestNotificationsPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void showMessage(String message) {
        OpenSupportDialogCommand openSupportDialogCommand = new OpenSupportDialogCommand(message);
        viewCommands.beforeApply(openSupportDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showMessage(message);
        }

        viewCommands.afterApply(openSupportDialogCommand);
    }

    /**
     * Keeps the message text for replay through showMessage.
     */
    public class OpenSupportDialogCommand extends ViewCommand<SplashView> {
        public final String message;

        OpenSupportDialogCommand(String message) {
            super("openSupportDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showLink(String url) {
        ShowWebViewBeforeRegistrationCommand showWebViewBeforeRegistrationCommand = new ShowWebViewBeforeRegistrationCommand(url);
        viewCommands.beforeApply(showWebViewBeforeRegistrationCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showLink(url);
        }

        viewCommands.afterApply(showWebViewBeforeRegistrationCommand);
    }

    /**
     * Keeps url for replay through showLink.
     */
    public class ShowWebViewBeforeRegistrationCommand extends ViewCommand<SplashView> {
        public final String url;

        ShowWebViewBeforeRegistrationCommand(String url) {
            super("showWebViewBeforeRegistration", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showLink(url);
        }
    }

    @Override
    public void openRegistration(Long profileId, String login, String password) {
        // The login and password stay in the queued command until it is delivered, including while
        // no view is attached.
        OpenRegistrationCommand openRegistrationCommand = new OpenRegistrationCommand(profileId, login, password);
        viewCommands.beforeApply(openRegistrationCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.openRegistration(profileId, login, password);
        }

        viewCommands.afterApply(openRegistrationCommand);
    }

    /**
     * Maps profileId to userId, login to phone and password to code. The boxed Long is passed on
     * unchecked, so a null reaches the view.
     */
    public class OpenRegistrationCommand extends ViewCommand<SplashView> {
        public final Long userId;
        public final String phone;
        public final String code;

        OpenRegistrationCommand(Long userId, String phone, String code) {
            super("openRegistration", OneExecutionStateStrategy.class);
            this.userId = userId;
            this.phone = phone;
            this.code = code;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.openRegistration(userId, phone, code);
        }
    }
}
