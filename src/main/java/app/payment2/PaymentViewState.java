/*
 * Lets a presenter issue every PaymentView call even while the screen is detached, by turning each
 * call into a queued Moxy command. Each override wraps its arguments in a matching ViewCommand and
 * hands it to the command queue through beforeApply. It then stops if no view is attached, or else
 * calls the same method on each attached view and finishes with afterApply. The strategy class
 * given to each command decides what the queue keeps: one-execution commands are removed once
 * applied, while the add-to-end-single command keeps only its latest instance so it can be
 * replayed to a view that attaches later.
 */
package app.payment2;

import javax.net.ssl.TrustManagerFactory;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * MvpViewState keeps the views set and, when a view attaches, replays the queued commands to it
 * through their apply methods; that replay is how calls made while detached reach the screen.
 */
public class PaymentViewState extends MvpViewState<PaymentView> implements PaymentView {

    @Override
    public void getStoragePermissions() {
        GetStoragePermissionsCommand command = new GetStoragePermissionsCommand();
        // beforeApply runs before the attached-view check so the command is queued even with no
        // view; the early return below then leaves it waiting to be applied once on the next
        // attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.getStoragePermissions();
        }

        // afterApply is reached only after every attached view got the call; under
        // OneExecutionStateStrategy it removes the command so a later attach does not repeat the
        // permission request.
        viewCommands.afterApply(command);
    }

    /**
     * Carries no arguments; its apply is what the queue calls when replaying to a view that
     * attaches after the request was made.
     */
    public class GetStoragePermissionsCommand extends ViewCommand<PaymentView> {
        GetStoragePermissionsCommand() {
            // The string is the command tag and the strategy class controls queue handling; each
            // command in this class passes its PaymentView method name as the tag.
            super("getStoragePermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.getStoragePermissions();
        }
    }

    @Override
    public void destroyWebView() {
        // Same queue-then-dispatch order as the other overrides; if the view is detached, the
        // destroy request waits in the queue and runs once on the next attach.
        DestroyWebViewCommand command = new DestroyWebViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.destroyWebView();
        }

        viewCommands.afterApply(command);
    }

    public class DestroyWebViewCommand extends ViewCommand<PaymentView> {
        DestroyWebViewCommand() {
            super("destroyWebView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.destroyWebView();
        }
    }

    @Override
    public void notifyCancelPayment(int type) {
        // The int is captured in the command so a replay passes the same value; the field is named
        // code but holds the type argument.
        NotifyCancelPaymentCommand command = new NotifyCancelPaymentCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.notifyCancelPayment(type);
        }

        viewCommands.afterApply(command);
    }

    public class NotifyCancelPaymentCommand extends ViewCommand<PaymentView> {
        public final int code;

        NotifyCancelPaymentCommand(int type) {
            super("notifyCancelPayment", OneExecutionStateStrategy.class);
            this.code = type;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.notifyCancelPayment(code);
        }
    }

    @Override
    public void openErrorScreen(PaymentData paymentData, String type, String order, String errorMessage,
                                UinInfoNumberData info) {
        // The parameter named order fills the interface's orderId position and is forwarded by
        // position, so the command must keep the same argument order.
        OpenErrorScreenCommand command = new OpenErrorScreenCommand(paymentData, type, order, errorMessage, info);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.openErrorScreen(paymentData, type, order, errorMessage, info);
        }

        viewCommands.afterApply(command);
    }

    public class OpenErrorScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData paymentData;
        public final String firstText;
        public final String secondText;
        public final String thirdText;
        public final UinInfoNumberData uinInfo;

        /**
         * Constructor names differ from the interface, and the mapping is positional: message1
         * holds the type string, message2 the order id and message3 the error message, and apply
         * passes them back in that order. Reordering these fields would swap the strings handed to
         * the error screen.
         */
        OpenErrorScreenCommand(PaymentData paymentData, String message1, String message2, String message3,
                               UinInfoNumberData infoForDb) {
            super("openErrorScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.firstText = message1;
            this.secondText = message2;
            this.thirdText = message3;
            this.uinInfo = infoForDb;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openErrorScreen(paymentData, firstText, secondText, thirdText, uinInfo);
        }
    }

    @Override
    public void loadWebPage(String url, TrustManagerFactory trustManager) {
        // The command holds the TrustManagerFactory reference until it is applied, so a page load
        // requested while detached uses that same factory when replayed.
        LoadWebPageCommand command = new LoadWebPageCommand(url, trustManager);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.loadWebPage(url, trustManager);
        }

        viewCommands.afterApply(command);
    }

    public class LoadWebPageCommand extends ViewCommand<PaymentView> {
        public final String url;
        public final TrustManagerFactory trustManagerFactory;

        LoadWebPageCommand(String url, TrustManagerFactory trustManagerFactory) {
            super("loadWebPage", OneExecutionStateStrategy.class);
            this.url = url;
            this.trustManagerFactory = trustManagerFactory;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.loadWebPage(url, trustManagerFactory);
        }
    }

    @Override
    public void showError(String errorText, boolean closable) {
        // closable travels with the message, so a replayed error keeps the same dismiss behaviour
        // it was issued with.
        ShowErrorCommand command = new ShowErrorCommand(errorText, closable);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showError(errorText, closable);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<PaymentView> {
        public final String message;
        public final boolean closable;

        ShowErrorCommand(String message, boolean isClosable) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
            this.closable = isClosable;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showError(message, closable);
        }
    }

    @Override
    public void showLoading(int step) {
        // step is stored as progress and passed on unchanged; no range is checked here.
        ShowLoadingCommand command = new ShowLoadingCommand(step);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showLoading(step);
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentView> {
        public final int progress;

        ShowLoadingCommand(int step) {
            super("showLoading", OneExecutionStateStrategy.class);
            this.progress = step;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showLoading(progress);
        }
    }

    @Override
    public void openSuccessScreen(PaymentData paymentData, String title, UinInfoNumberData uinInfo) {
        // With the one-execution strategy, navigation happens once per call; if no view is
        // attached it waits for the next attach and is then removed from the queue.
        OpenSuccessScreenCommand command = new OpenSuccessScreenCommand(paymentData, title, uinInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.openSuccessScreen(paymentData, title, uinInfo);
        }

        viewCommands.afterApply(command);
    }

    public class OpenSuccessScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData paymentData;
        public final String text;
        public final UinInfoNumberData uinInfo;

        /**
         * message1 holds the title argument and is replayed as the second parameter.
         */
        OpenSuccessScreenCommand(PaymentData paymentData, String message1, UinInfoNumberData infoForDb) {
            super("openSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.text = message1;
            this.uinInfo = infoForDb;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openSuccessScreen(paymentData, text, uinInfo);
        }
    }

    @Override
    public void useWideViewPort(boolean useWideViewPort) {
        // Uses OneExecutionStateStrategy like the rest, so the flag reaches a view once; a view
        // attached after the command ran does not get it again.
        UseWideViewPortCommand command = new UseWideViewPortCommand(useWideViewPort);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.useWideViewPort(useWideViewPort);
        }

        viewCommands.afterApply(command);
    }

    public class UseWideViewPortCommand extends ViewCommand<PaymentView> {
        public final boolean enabled;

        UseWideViewPortCommand(boolean useWideViewPort) {
            super("useWideViewPort", OneExecutionStateStrategy.class);
            this.enabled = useWideViewPort;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.useWideViewPort(enabled);
        }
    }

    @Override
    public void showStartDownloadingToast() {
        // Queued as a one-execution command, so a toast requested while detached is shown once on
        // the next attach and not again.
        ShowStartDownloadingToastCommand command = new ShowStartDownloadingToastCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showStartDownloadingToast();
        }

        viewCommands.afterApply(command);
    }

    public class ShowStartDownloadingToastCommand extends ViewCommand<PaymentView> {
        ShowStartDownloadingToastCommand() {
            super("showStartDownloadingToast", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showStartDownloadingToast();
        }
    }

    @Override
    public void openPreSuccessScreen(PaymentData paymentData, String optionType, UinInfoNumberData uinInfo) {
        // optionType is kept in the field named text and passed back as the second argument,
        // between paymentData and the UIN info.
        OpenPreSuccessScreenCommand command = new OpenPreSuccessScreenCommand(paymentData, optionType, uinInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.openPreSuccessScreen(paymentData, optionType, uinInfo);
        }

        viewCommands.afterApply(command);
    }

    public class OpenPreSuccessScreenCommand extends ViewCommand<PaymentView> {
        public final PaymentData paymentData;
        public final String text;
        public final UinInfoNumberData uinInfo;

        OpenPreSuccessScreenCommand(PaymentData paymentData, String optionType, UinInfoNumberData uin) {
            super("openPreSuccessScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.text = optionType;
            this.uinInfo = uin;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openPreSuccessScreen(paymentData, text, uinInfo);
        }
    }

    @Override
    public void showPermissionDeniedError() {
        ShowPermissionDeniedErrorCommand command = new ShowPermissionDeniedErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showPermissionDeniedError();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPermissionDeniedErrorCommand extends ViewCommand<PaymentView> {
        ShowPermissionDeniedErrorCommand() {
            super("showPermissionDeniedError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showPermissionDeniedError();
        }
    }

    @Override
    public void exit(int type) {
        // type is stored as code and replayed unchanged, so a deferred exit uses the value the
        // presenter passed.
        ExitCommand command = new ExitCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.exit(type);
        }

        viewCommands.afterApply(command);
    }

    public class ExitCommand extends ViewCommand<PaymentView> {
        public final int code;

        ExitCommand(int type) {
            super("exit", OneExecutionStateStrategy.class);
            this.code = type;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.exit(code);
        }
    }

    @Override
    public void openAppSettings() {
        OpenAppSettingsCommand command = new OpenAppSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.openAppSettings();
        }

        viewCommands.afterApply(command);
    }

    public class OpenAppSettingsCommand extends ViewCommand<PaymentView> {
        OpenAppSettingsCommand() {
            super("openAppSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.openAppSettings();
        }
    }

    @Override
    public void showWebProgress(boolean show) {
        // The only override here whose command uses AddToEndSingleStrategy: queuing a new one
        // removes an earlier queued showWebProgress command, and the command stays queued after it
        // runs, so a view that reattaches gets the latest visibility.
        ShowWebProgressCommand command = new ShowWebProgressCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showWebProgress(show);
        }

        viewCommands.afterApply(command);
    }

    public class ShowWebProgressCommand extends ViewCommand<PaymentView> {
        public final boolean visible;

        ShowWebProgressCommand(boolean show) {
            super("showWebProgress", AddToEndSingleStrategy.class);
            this.visible = show;
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showWebProgress(visible);
        }
    }

    @Override
    public void showPermissionDeniedDialog() {
        // Like the permission error above, the dialog request runs once; queued while detached, it
        // is shown on the next attach and then dropped.
        ShowPermissionDeniedDialogCommand command = new ShowPermissionDeniedDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showPermissionDeniedDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPermissionDeniedDialogCommand extends ViewCommand<PaymentView> {
        ShowPermissionDeniedDialogCommand() {
            super("showPermissionDeniedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showPermissionDeniedDialog();
        }
    }

    @Override
    public void showContent() {
        // showContent follows the same one-execution path, so it is not replayed to a view
        // attached after it ran.
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PaymentView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    public class ShowContentCommand extends ViewCommand<PaymentView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentView mvpView) {
            mvpView.showContent();
        }
    }

}
