/*
 * Stands between the splash logic and SplashView: every view call is wrapped in a one-execution
 * command, queued, forwarded to each attached view and then dropped from the queue. If no view is
 * attached, the forwarding and the drop are both skipped, so the command waits and its apply
 * repeats the call with the captured arguments once a view attaches. Commands that take arguments
 * keep them in final fields for that replay. Each public method follows the same order of queue,
 * check, deliver and drop.
 */
package app.splash;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.error.ErrorBottomSheetDialog;
import ru.syredex.android.registration.welcome.WelcomeFragment;
import ru.syredex.android.splash.SplashView;

public class SplashViewState extends MvpViewState<SplashView> implements SplashView {

    @Override
    public void enqueueTokenUpload() {
        SendNotificationSystemTokenCommand sendNotificationSystemTokenCommand = new SendNotificationSystemTokenCommand();
        // Queued first; if the token upload is requested before a view attaches, the request waits
        // in the queue instead of being dropped.
        viewCommands.beforeApply(sendNotificationSystemTokenCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.enqueueTokenUpload();
        }

        // Drops the queued command after direct delivery, so a view that attaches later does not
        // enqueue the upload a second time.
        viewCommands.afterApply(sendNotificationSystemTokenCommand);
    }

    /**
     * Replays enqueueTokenUpload on a view that attaches later.
     */
    public class SendNotificationSystemTokenCommand extends ViewCommand<SplashView> {
        SendNotificationSystemTokenCommand() {
            // The tag differs from the method name; apply alone decides that enqueueTokenUpload is
            // what runs.
            super("sendNotificationSystemToken", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.enqueueTokenUpload();
        }
    }

    @Override
    public void openSystemSettings() {
        OpenSettingsCommand openSettingsCommand = new OpenSettingsCommand();
        // Same order as the other methods: queue, check for a view, deliver, then drop.
        viewCommands.beforeApply(openSettingsCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.openSystemSettings();
        }

        // Keeping this after the loop means an early return leaves the settings request queued for
        // the next view.
        viewCommands.afterApply(openSettingsCommand);
    }

    /**
     * Replays openSystemSettings on a view that attaches later.
     */
    public class OpenSettingsCommand extends ViewCommand<SplashView> {
        OpenSettingsCommand() {
            super("openSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.openSystemSettings();
        }
    }

    @Override
    public void showWelcome(WelcomeFragment.WelcomeType welcomeType) {
        // The welcome type is captured in the command so that a replay shows the same welcome
        // variant that was requested.
        OpenWelcomeCommand openWelcomeCommand = new OpenWelcomeCommand(welcomeType);
        viewCommands.beforeApply(openWelcomeCommand);

        // hasNotView is the only branch: either all attached views get the welcome now, or the
        // command waits for one to attach.
        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showWelcome(welcomeType);
        }

        viewCommands.afterApply(openWelcomeCommand);
    }

    public class OpenWelcomeCommand extends ViewCommand<SplashView> {
        /**
         * Final and set once in the constructor, so the field cannot be reassigned between queuing
         * and delivery.
         */
        public final WelcomeFragment.WelcomeType welcomeType;

        OpenWelcomeCommand(WelcomeFragment.WelcomeType welcomeType) {
            super("openWelcome", OneExecutionStateStrategy.class);
            this.welcomeType = welcomeType;
        }

        @Override
        public void apply(SplashView mvpView) {
            // Replays with the welcome type captured when the command was queued.
            mvpView.showWelcome(welcomeType);
        }
    }

    @Override
    public void showWebViewAfterSplashScreen(String url) {
        // For example, a url passed while the splash view is detached is held in the command and
        // opened when a view attaches; if views are attached, each of them gets the url directly.
        ShowWebViewAfterSplashScreenCommand showWebViewAfterSplashScreenCommand = new ShowWebViewAfterSplashScreenCommand(url);
        viewCommands.beforeApply(showWebViewAfterSplashScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showWebViewAfterSplashScreen(url);
        }

        viewCommands.afterApply(showWebViewAfterSplashScreenCommand);
    }

    /**
     * Keeps the url from showWebViewAfterSplashScreen and passes it back to
     * showWebViewAfterSplashScreen on replay.
     */
    public class ShowWebViewAfterSplashScreenCommand extends ViewCommand<SplashView> {
        public final String url;

        ShowWebViewAfterSplashScreenCommand(String url) {
            super("showWebViewAfterSplashScreen", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showWebViewAfterSplashScreen(url);
        }
    }

    @Override
    public void showErrorDialog(String errorMessage, int secondActionTextRes, ErrorBottomSheetDialog.SecondActionType secondActionType) {
        // Arguments are stored in order: errorMessage as message, secondActionTextRes as code,
        // secondActionType as errorType.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorMessage, secondActionTextRes, secondActionType);
        // Without a view, the message, the text resource id and the action type all wait together
        // in the command until replay.
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showErrorDialog(errorMessage, secondActionTextRes, secondActionType);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * Replays showErrorDialog. Field names differ from the parameters, but apply passes them back in
     * the same order.
     */
    public class ShowErrorCommand extends ViewCommand<SplashView> {
        public final String message;
        /**
         * Holds the second action's text resource id; the int is passed on unchecked, so a zero
         * reaches the view as it is.
         */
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
            mvpView.showErrorDialog(message, code, errorType);
        }
    }

    @Override
    public void showStart() {
        // showStart uses a command tagged openMainScreen; its apply calls showStart, so the tag
        // and the view method differ.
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
     * Distinct from the MainScreenViewState class of the same name; this one is typed to
     * SplashView and calls showStart.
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
    public void requestNotificationPermission() {
        CheckAndRequestNotificationsPermissionCommand checkAndRequestNotificationsPermissionCommand = new CheckAndRequestNotificationsPermissionCommand();
        // Queued so that the permission request is made by whichever splash view attaches next if
        // none is attached now.
        viewCommands.beforeApply(checkAndRequestNotificationsPermissionCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.requestNotificationPermission();
        }

        // Removed after delivery so that a view attaching later does not ask for the permission
        // again.
        viewCommands.afterApply(checkAndRequestNotificationsPermissionCommand);
    }

    /**
     * Replays requestNotificationPermission, which takes no arguments.
     */
    public class CheckAndRequestNotificationsPermissionCommand extends ViewCommand<SplashView> {
        CheckAndRequestNotificationsPermissionCommand() {
            super("checkAndRequestNotificationsPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.requestNotificationPermission();
        }
    }

    @Override
    public void showSupportDialog(String message) {
        // The support message text is captured now; on replay the attaching view receives that
        // same text.
        OpenSupportDialogCommand openSupportDialogCommand = new OpenSupportDialogCommand(message);
        viewCommands.beforeApply(openSupportDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.showSupportDialog(message);
        }

        viewCommands.afterApply(openSupportDialogCommand);
    }

    /**
     * Keeps the message text for replay through showSupportDialog.
     */
    public class OpenSupportDialogCommand extends ViewCommand<SplashView> {
        public final String message;

        OpenSupportDialogCommand(String message) {
            super("openSupportDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showSupportDialog(message);
        }
    }

    @Override
    public void showLink(String url) {
        // showLink is queued under a command tagged showWebViewBeforeRegistration; apply routes it
        // back to showLink with the stored url.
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

    public class ShowWebViewBeforeRegistrationCommand extends ViewCommand<SplashView> {
        /**
         * Final url kept for replay; a null is stored and passed on as given.
         */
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
    public void openRegistration(Long carId, String vehicleNumber, String vehicleRegion) {
        // The vehicle number and region stay in the queued command until it is delivered, including
        // while no view is attached.
        OpenRegistrationCommand openRegistrationCommand = new OpenRegistrationCommand(carId, vehicleNumber, vehicleRegion);
        viewCommands.beforeApply(openRegistrationCommand);

        if (hasNotView()) {
            return;
        }

        for (SplashView splashView : views) {
            splashView.openRegistration(carId, vehicleNumber, vehicleRegion);
        }

        // Once every attached view has opened registration, the command is dropped, so the car and
        // vehicle values are not replayed into a later view.
        viewCommands.afterApply(openRegistrationCommand);
    }

    /**
     * Maps carId to userId, vehicleNumber to phone and vehicleRegion to code. The boxed Long is
     * passed on unchecked, so a null reaches the view.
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
            // Passes the fields back in constructor order, so replay calls openRegistration with
            // the original car id, number and region.
            mvpView.openRegistration(userId, phone, code);
        }
    }
}
