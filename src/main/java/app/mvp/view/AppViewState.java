/*
 * Records and forwards presenter calls to AppView instances so that views which attach later still
 * receive them. Every AppView method builds a command object tagged with its method name and hands
 * it to the inherited command queue. The call is then sent directly to each attached view and
 * reported back to the queue. The strategy named in each command decides whether it stays queued
 * for later views. AddToEndSingleStrategy keeps only the newest command per tag, for state.
 * OneExecutionStateStrategy delivers the command once, for one-off actions such as navigation.
 */
package app.mvp.view;

import android.os.Bundle;

import androidx.activity.result.IntentSenderRequest;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * views holds the currently attached views, and viewCommands holds the queue that is replayed
 * through each command's apply when a view attaches.
 */
public class AppViewState extends MvpViewState<AppView> implements AppView {

    @Override
    public void showItems(List<Object> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        // beforeApply runs first so the strategy can queue the command even if no view is
        // attached; for showItems it also drops any earlier showItems command.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-execution command stays queued until some view
        // is attached and receives it.
        if (hasNotView()) {
            return;
        }
        // Attached views get the call directly, not through the command's apply.
        for (AppView view : views) {
            view.showItems(items);
        }
        // afterApply comes only after all views have the call; one-execution commands are removed
        // from the queue here, while state commands stay for replay.
        viewCommands.afterApply(command);
    }

    /**
     * Tagged showItems with AddToEndSingleStrategy: after showItems(a) and then showItems(b), only
     * the command holding b remains, so a view attaching later renders b once.
     */
    public class ShowItemsCommand extends ViewCommand<AppView> {
        /**
         * Stores the list reference passed in, and replay hands that same reference to the view.
         */
        public final List<Object> items;
        ShowItemsCommand(List<Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        /**
         * Used when the queue replays to a newly attached view.
         */
        @Override
        public void apply(AppView mvpView) {
            mvpView.showItems(items);
        }
    }

    @Override
    public void openUserNotificationsScreen(String link) {
        OpenUserNotificationsScreenCommand command = new OpenUserNotificationsScreenCommand(link);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openUserNotificationsScreen(link);
        }
        viewCommands.afterApply(command);
    }

    /**
     * With OneExecutionStateStrategy the screen opens once: either right away for attached views,
     * or for the first view that attaches afterwards, and never again on later reattachment.
     */
    public class OpenUserNotificationsScreenCommand extends ViewCommand<AppView> {
        public final String link;
        OpenUserNotificationsScreenCommand(String link) {
            super("openUserNotificationsScreen", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openUserNotificationsScreen(link);
        }
    }

    @Override
    public void openScreen(String screenName, Bundle args) {
        OpenScreenCommand command = new OpenScreenCommand(screenName, args);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openScreen(screenName, args);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Keeps both the screen name and the Bundle so a delayed delivery opens the same screen with
     * the same arguments.
     */
    public class OpenScreenCommand extends ViewCommand<AppView> {
        public final String screenName;
        public final Bundle args;
        OpenScreenCommand(String screenName, Bundle args) {
            super("openScreen", OneExecutionStateStrategy.class);
            this.screenName = screenName;
            this.args = args;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openScreen(screenName, args);
        }
    }

    @Override
    public void requestLocationPermissions() {
        RequestLocationPermissionsCommand command = new RequestLocationPermissionsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.requestLocationPermissions();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Carries no data; one execution means the permission request is not repeated when a view
     * reattaches after receiving it.
     */
    public class RequestLocationPermissionsCommand extends ViewCommand<AppView> {
        RequestLocationPermissionsCommand() {
            super("requestLocationPermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.requestLocationPermissions();
        }
    }

    @Override
    public void showUserNotificationsMenuItem(int badgeCount) {
        ShowUserNotificationsMenuItemCommand command = new ShowUserNotificationsMenuItemCommand(badgeCount);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.showUserNotificationsMenuItem(badgeCount);
        }
        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy on the tag showUserNotificationsMenuItem: calls with 3 and then 5
     * leave only the 5 command, so a reattaching view shows badge 5.
     */
    public class ShowUserNotificationsMenuItemCommand extends ViewCommand<AppView> {
        public final int badgeCount;
        ShowUserNotificationsMenuItemCommand(int badgeCount) {
            super("showUserNotificationsMenuItem", AddToEndSingleStrategy.class);
            this.badgeCount = badgeCount;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.showUserNotificationsMenuItem(badgeCount);
        }
    }

    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openUrl(url);
        }
        viewCommands.afterApply(command);
    }

    /**
     * One-execution, so a URL that was already opened is not opened again after the view is
     * recreated.
     */
    public class OpenUrlCommand extends ViewCommand<AppView> {
        public final String url;
        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openUrl(url);
        }
    }

    @Override
    public void setUserNotificationsBadgeCount(int badgeCount) {
        SetUserNotificationsBadgeCountCommand command = new SetUserNotificationsBadgeCountCommand(badgeCount);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.setUserNotificationsBadgeCount(badgeCount);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Its tag differs from showUserNotificationsMenuItem, so each keeps its own latest command in
     * the queue and both may be replayed to a new view.
     */
    public class SetUserNotificationsBadgeCountCommand extends ViewCommand<AppView> {
        public final int badgeCount;
        SetUserNotificationsBadgeCountCommand(int badgeCount) {
            super("setUserNotificationsBadgeCount", AddToEndSingleStrategy.class);
            this.badgeCount = badgeCount;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.setUserNotificationsBadgeCount(badgeCount);
        }
    }

    @Override
    public void openDeeplink(String link) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(link);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openDeeplink(link);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The deeplink field holds the link argument of openDeeplink; apply passes it back unchanged.
     */
    public class OpenDeeplinkCommand extends ViewCommand<AppView> {
        public final String deeplink;
        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    @Override
    public void openOrderWebview(String link) {
        OpenOrderWebviewCommand command = new OpenOrderWebviewCommand(link);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openOrderWebview(link);
        }
        viewCommands.afterApply(command);
    }

    /**
     * orderUrl holds the link given to openOrderWebview, delivered once.
     */
    public class OpenOrderWebviewCommand extends ViewCommand<AppView> {
        public final String orderUrl;
        OpenOrderWebviewCommand(String orderUrl) {
            super("openOrderWebview", OneExecutionStateStrategy.class);
            this.orderUrl = orderUrl;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openOrderWebview(orderUrl);
        }
    }

    @Override
    public void openSparesScreen() {
        OpenSparesScreenCommand command = new OpenSparesScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openSparesScreen();
        }
        viewCommands.afterApply(command);
    }

    public class OpenSparesScreenCommand extends ViewCommand<AppView> {
        OpenSparesScreenCommand() {
            super("openSparesScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openSparesScreen();
        }
    }

    @Override
    public void openCardOnboardScreen(String link) {
        OpenCardOnboardScreenCommand command = new OpenCardOnboardScreenCommand(link);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openCardOnboardScreen(link);
        }
        viewCommands.afterApply(command);
    }

    /**
     * cardType holds the link argument of openCardOnboardScreen and is passed back as that
     * argument on delivery.
     */
    public class OpenCardOnboardScreenCommand extends ViewCommand<AppView> {
        public final String cardType;
        OpenCardOnboardScreenCommand(String cardType) {
            super("openCardOnboardScreen", OneExecutionStateStrategy.class);
            this.cardType = cardType;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openCardOnboardScreen(cardType);
        }
    }

    @Override
    public void showGpsSettingsDialog(IntentSenderRequest intentSenderRequest) {
        ShowGpsSettingsDialogCommand command = new ShowGpsSettingsDialogCommand(intentSenderRequest);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.showGpsSettingsDialog(intentSenderRequest);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Keeps the IntentSenderRequest so a view attaching after the call can still launch it; with
     * one execution the GPS dialog is not shown again on later reattachment.
     */
    public class ShowGpsSettingsDialogCommand extends ViewCommand<AppView> {
        public final IntentSenderRequest request;
        ShowGpsSettingsDialogCommand(IntentSenderRequest request) {
            super("showGpsSettingsDialog", OneExecutionStateStrategy.class);
            this.request = request;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.showGpsSettingsDialog(request);
        }
    }

    @Override
    public void checkGpsSettings() {
        CheckGpsSettingsCommand command = new CheckGpsSettingsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.checkGpsSettings();
        }
        viewCommands.afterApply(command);
    }

    /**
     * One-execution trigger with no data; the attached view performs the GPS settings check
     * itself.
     */
    public class CheckGpsSettingsCommand extends ViewCommand<AppView> {
        CheckGpsSettingsCommand() {
            super("checkGpsSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.checkGpsSettings();
        }
    }

    @Override
    public void openPhoneOnboardingScreen() {
        OpenPhoneOnboardingScreenCommand command = new OpenPhoneOnboardingScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.openPhoneOnboardingScreen();
        }
        viewCommands.afterApply(command);
    }

    /**
     * One-execution navigation with no arguments.
     */
    public class OpenPhoneOnboardingScreenCommand extends ViewCommand<AppView> {
        OpenPhoneOnboardingScreenCommand() {
            super("openPhoneOnboardingScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.openPhoneOnboardingScreen();
        }
    }

    @Override
    public void showProgress(boolean show) {
        ShowProgressCommand command = new ShowProgressCommand(show);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.showProgress(show);
        }
        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy on showProgress: showProgress(true) followed by showProgress(false)
     * leaves only the false command, so a view attaching later hides the indicator and never shows
     * it.
     */
    public class ShowProgressCommand extends ViewCommand<AppView> {
        public final boolean visible;
        ShowProgressCommand(boolean visible) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AppView mvpView) {
            mvpView.showProgress(visible);
        }
    }

    @Override
    public void clearIntentArguments() {
        ClearIntentArgumentsCommand command = new ClearIntentArgumentsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppView view : views) {
            view.clearIntentArguments();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Unlike the other no-argument commands it uses AddToEndSingleStrategy, so one copy stays
     * queued and is replayed to each view that attaches later.
     */
    public class ClearIntentArgumentsCommand extends ViewCommand<AppView> {
        ClearIntentArgumentsCommand() {
            super("clearIntentArguments", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AppView mvpView) { mvpView.clearIntentArguments(); }
    }
}
