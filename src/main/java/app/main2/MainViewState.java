/*
 * Buffers every call made on the main screen's view interface as a Moxy command, so what the
 * presenter asked for is not lost while no view is attached. Each interface method builds a
 * command that holds its arguments and lets viewCommands apply that command's strategy to the
 * saved queue. It then forwards the call straight to each attached view and finally calls
 * afterApply. When no view is attached, the method returns after the first step, and the command
 * waits in the queue to be replayed. The nested command classes carry the arguments and call the
 * same view method in apply. Their strategy decides what stays queued: AddToEndSingleStrategy
 * keeps only the newest command of its class, while OneExecutionStateStrategy removes a command
 * once it has been applied.
 */
package app.main2;

import androidx.recyclerview.widget.DiffUtil;

import com.google.android.play.core.review.ReviewInfo;

import java.util.List;
import java.util.Set;

import app.model.DocumentType2;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;

/**
 * The views collection and the viewCommands queue are inherited from MvpViewState. When more than
 * one view is attached, each gets every call in iteration order, and the queue is shared by all of
 * them.
 */
public class MainViewState extends MvpViewState<MainView> implements MainView {

    /**
     * Example: with no view attached, showItems(a) followed by showItems(b) leaves only the
     * command for b queued. The single-per-class strategy removes the earlier ShowItemsCommand
     * before adding the new one, so a view that attaches later draws b once.
     */
    @Override
    public void showItems(List items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        // beforeApply has to run before the early return so that the command reaches the queue
        // even when nobody is listening. Without it, the items would never be shown to a view that
        // attaches afterwards.
        viewCommands.beforeApply(command);

        // hasNotView reports that no view is attached. Returning here also skips afterApply, and
        // for one-shot commands that is what keeps them queued until a view attaches and the queue
        // is replayed to it.
        if (hasNotView()) {
            return;
        }

        // Live delivery calls the view method directly rather than command.apply. Any change to
        // the arguments here must therefore be matched in the command's apply, because apply is
        // the path a replay takes.
        for (MainView view : views) {
            view.showItems(items);
        }

        // afterApply lets the strategy finish with the command after it has run. For
        // OneExecutionStateStrategy this is where the command leaves the queue, so a view that
        // reattaches does not receive it a second time.
        viewCommands.afterApply(command);
    }

    /**
     * Uses ShowItems1Command, which is a separate class from ShowItemsCommand even though both
     * carry the tag showItems. A queued plain list and a queued list with a diff result can
     * therefore sit in the queue together and replay in the order they were added.
     */
    @Override
    public void showItems(List items, DiffUtil.DiffResult diffResult) {
        ShowItems1Command command = new ShowItems1Command(items, diffResult);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showItems(items, diffResult);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest UpdateWidgetsCommand stays queued. The list reference is stored as given, so
     * a replay hands the view that same list object.
     */
    @Override
    public void updateWidgets(List widgets) {
        UpdateWidgetsCommand command = new UpdateWidgetsCommand(widgets);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.updateWidgets(widgets);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is a one-shot command. If it is called twice while no view is attached, both commands
     * replay in order; for example, showContent(true) then showContent(false) reach the view as
     * true and then false.
     */
    @Override
    public void showContent(boolean isEmpty) {
        ShowContent1Command command = new ShowContent1Command(isEmpty);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showContent(isEmpty);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command whose class differs from ShowLoadingCommand. A queued showLoading(true)
     * followed by hideLoading therefore replays as both calls, in the order they were made.
     */
    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command, kept apart from SetRefreshingCommand. A setRefreshing(true) made while
     * no view is attached is followed on replay by this stop only if stopRefreshing was also
     * called while no view was attached.
     */
    @Override
    public void stopRefreshing() {
        StopRefreshingCommand command = new StopRefreshingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.stopRefreshing();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The no-argument error form. It shares the tag showError with the three-argument form but
     * uses its own one-shot class, so one does not remove the other from the queue.
     */
    @Override
    public void showError() {
        ShowError1Command command = new ShowError1Command();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: while no view is attached, setMenuVisible(true) then setMenuVisible(false) leave
     * only the false command queued. An attaching view receives false and never sees true.
     */
    @Override
    public void setMenuVisible(boolean visible) {
        SetMenuVisibleCommand command = new SetMenuVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setMenuVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps only the newest hidden flag queued. That flag is reapplied on each later attach
     * because this strategy does not remove the command after it runs.
     */
    @Override
    public void setNotificationsButtonHidden(boolean hidden) {
        SetNotificationsButtonHiddenCommand command = new SetNotificationsButtonHiddenCommand(hidden);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setNotificationsButtonHidden(hidden);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The count is forwarded unchanged, with no range check in this class. Zero or a negative
     * value reaches the view as given, and only the latest value stays queued.
     */
    @Override
    public void setNotificationsCounter(int count) {
        SetNotificationsCounterCommand command = new SetNotificationsCounterCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setNotificationsCounter(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: updateNotificationsBadge(2) then updateNotificationsBadge(7) while no view is
     * attached leave one command. An attaching view receives 7.
     */
    @Override
    public void updateNotificationsBadge(int count) {
        UpdateNotificationsBadgeCommand command = new UpdateNotificationsBadgeCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.updateNotificationsBadge(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Last value wins in the queue, and it is replayed on every attach, not only on the first.
     */
    @Override
    public void showUserNotificationsCount(int count) {
        ShowUserNotificationsCountCommand command = new ShowUserNotificationsCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showUserNotificationsCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. The set is held by reference and forwarded unchanged, and a null set is
     * passed through without any check here.
     */
    @Override
    public void showMenuTooltips(Set tooltips) {
        ShowMenuTooltipsCommand command = new ShowMenuTooltipsCommand(tooltips);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showMenuTooltips(tooltips);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Position and set are forwarded as they are, with no bounds check on position in this class.
     * Several calls made while no view is attached all replay, in order.
     */
    @Override
    public void scrollToTooltip(int position, Set tooltips) {
        ScrollToTooltipCommand command = new ScrollToTooltipCommand(position, tooltips);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.scrollToTooltip(position, tooltips);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot notice with no arguments. Repeated calls while no view is attached queue one
     * command each, and each of them replays once.
     */
    @Override
    public void onTooltipsFailed() {
        OnTooltipsFailedCommand command = new OnTooltipsFailedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.onTooltipsFailed();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both strings are stored and forwarded in the order given. Nothing here checks for null or
     * empty values.
     */
    @Override
    public void showPolicyNumberInfo(String plateTitle, String policyNumber) {
        ShowPolicyNumberInfoCommand command = new ShowPolicyNumberInfoCommand(plateTitle, policyNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showPolicyNumberInfo(plateTitle, policyNumber);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command carrying the list of titles. The list reference is kept, not copied, by
     * the command.
     */
    @Override
    public void showAddCarOrPolicy(List plateTitles) {
        ShowAddCarOrPolicyCommand command = new ShowAddCarOrPolicyCommand(plateTitles);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showAddCarOrPolicy(plateTitles);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The selected title and the full list travel together in one command, so on replay they
     * arrive as the same pair that was passed in.
     */
    @Override
    public void showCloseGalmelorWidgetDialog(String selectedPlateTitle, List plateTitles) {
        ShowCloseGalmelorWidgetDialogCommand command = new ShowCloseGalmelorWidgetDialogCommand(selectedPlateTitle, plateTitles);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showCloseGalmelorWidgetDialog(selectedPlateTitle, plateTitles);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command without arguments. It is removed from the queue after it has been applied
     * to a view.
     */
    @Override
    public void showAddEmail() {
        ShowAddEmailCommand command = new ShowAddEmailCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showAddEmail();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. Calling it again while no view is attached queues a second command
     * rather than replacing the first.
     */
    @Override
    public void openGalmelorSettings(List plateTitles) {
        OpenGalmelorSettingsCommand command = new OpenGalmelorSettingsCommand(plateTitles);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openGalmelorSettings(plateTitles);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url is forwarded exactly as received, and this class neither validates nor changes it.
     */
    @Override
    public void openWebView(String url) {
        OpenWebViewCommand command = new OpenWebViewCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openWebView(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command carrying the document type value unchanged to the view.
     */
    @Override
    public void showDocumentAdded(DocumentType2 type) {
        ShowDocumentAddedCommand command = new ShowDocumentAddedCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showDocumentAdded(type);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command without arguments, queued until a view is attached if none is present.
     */
    @Override
    public void showAddMenu() {
        ShowAddMenuCommand command = new ShowAddMenuCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showAddMenu();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url is forwarded unchanged. The command is one-shot, so a reattach after delivery does
     * not repeat it.
     */
    @Override
    public void openUserNotifications(String url) {
        OpenUserNotificationsCommand command = new OpenUserNotificationsCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openUserNotifications(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The ReviewInfo object is held by the command and handed to the view as the same reference.
     */
    @Override
    public void showReview(ReviewInfo reviewInfo) {
        ShowReviewCommand command = new ShowReviewCommand(reviewInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showReview(reviewInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. Each call while no view is attached leads to one replayed call once a
     * view attaches.
     */
    @Override
    public void onRefreshRequested() {
        OnRefreshRequestedCommand command = new OnRefreshRequestedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.onRefreshRequested();
        }

        viewCommands.afterApply(command);
    }

    /**
     * From here on the local variable is typed as ViewCommand<MainView>. That changes nothing at
     * run time, because beforeApply and afterApply accept the base command type either way.
     */
    @Override
    public void showDisableNotificationsDialog(String alertsString, List alerts) {
        ViewCommand<MainView> command = new ShowDisableNotificationsDialogCommand(alertsString, alerts);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showDisableNotificationsDialog(alertsString, alerts);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command carrying the types list. The list is forwarded as the same reference.
     */
    @Override
    public void showAddCarOrPolicyDialog(List types) {
        ViewCommand<MainView> command = new ShowAddCarOrPolicyDialogCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showAddCarOrPolicyDialog(types);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command whose list reaches the view unchanged, including when it is empty.
     */
    @Override
    public void showValtaDexDialog(List notifications) {
        ViewCommand<MainView> command = new ShowValtaDexDialogCommand(notifications);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showValtaDexDialog(notifications);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The message and url are handed to a command whose fields are named title and text, then
     * passed back in the same order.
     */
    @Override
    public void showGalmelorInfoDialog(String message, String url) {
        ViewCommand<MainView> command = new ShowGalmelorInfoDialogCommand(message, url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showGalmelorInfoDialog(message, url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. Example: while no view is attached, showLoading(true) then
     * showLoading(false) both stay queued and replay in that order, leaving the view with false
     * last.
     */
    @Override
    public void showLoading(boolean loading) {
        ViewCommand<MainView> command = new ShowLoadingCommand(loading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showLoading(loading);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The three arguments are stored in the command under different names and returned to the view
     * in the same positions.
     */
    @Override
    public void showError(int errorType, String message, boolean isRestartApp) {
        ViewCommand<MainView> command = new ShowErrorCommand(errorType, message, isRestartApp);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showError(errorType, message, isRestartApp);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url argument is stored in a field called filter and forwarded unchanged.
     */
    @Override
    public void openUserNotificationsScreen(String url) {
        ViewCommand<MainView> command = new OpenUserNotificationsScreenCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openUserNotificationsScreen(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. The set of codes is kept by reference until it is delivered.
     */
    @Override
    public void showTooltips(Set codes) {
        ViewCommand<MainView> command = new ShowTooltipsCommand(codes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showTooltips(codes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command with no arguments, sharing nothing with the other error commands in the
     * queue.
     */
    @Override
    public void showBottomSheetError() {
        ViewCommand<MainView> command = new ShowBottomSheetErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showBottomSheetError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The DocumentType2 argument is stored as params and passed back as it is.
     */
    @Override
    public void openAdding(DocumentType2 params) {
        ViewCommand<MainView> command = new OpenAddingCommand(params);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openAdding(params);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The documents list is stored in a field named widgets and forwarded unchanged. The command
     * is dropped after it has been delivered once.
     */
    @Override
    public void requestWidgetsUpdate(List documents) {
        ViewCommand<MainView> command = new RequestWidgetsUpdateCommand(documents);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.requestWidgetsUpdate(documents);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. Its class differs from the show-tooltip commands, so a queued show and a
     * later hide both replay, in order.
     */
    @Override
    public void hideTooltips() {
        ViewCommand<MainView> command = new HideTooltipsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.hideTooltips();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command carrying the types list to the view.
     */
    @Override
    public void showGalmelorSettingsDialog(List types) {
        ViewCommand<MainView> command = new ShowGalmelorSettingsDialogCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showGalmelorSettingsDialog(types);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest count stays queued, and it is replayed on every attach.
     */
    @Override
    public void showUserNotificationsMenuItem(int count) {
        ViewCommand<MainView> command = new ShowUserNotificationsMenuItemCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showUserNotificationsMenuItem(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command with no arguments.
     */
    @Override
    public void showCollectEmailDialog() {
        ViewCommand<MainView> command = new ShowCollectEmailDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showCollectEmailDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. Once it has been delivered, a later reattach does not reopen the screen.
     */
    @Override
    public void openProfileMenuScreen() {
        ViewCommand<MainView> command = new OpenProfileMenuScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openProfileMenuScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url is forwarded unchanged. Repeated calls while no view is attached replay as separate
     * openings.
     */
    @Override
    public void openUrl(String url) {
        ViewCommand<MainView> command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The latest badge count is kept and reapplied on each attach. Example: 4 then 0 while no view
     * is attached leave only 0.
     */
    @Override
    public void setUserNotificationsBadgeCount(int count) {
        ViewCommand<MainView> command = new SetUserNotificationsBadgeCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setUserNotificationsBadgeCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url is forwarded unchanged as a one-shot command.
     */
    @Override
    public void openDeeplink(String url) {
        ViewCommand<MainView> command = new OpenDeeplinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openDeeplink(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command that passes its set of codes by reference.
     */
    @Override
    public void showProfileTooltips(Set codes) {
        ViewCommand<MainView> command = new ShowProfileTooltipsCommand(codes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showProfileTooltips(codes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps only the newest flag. Its command class is SetQrScanIconCommand, but the tag matches
     * this method's name.
     */
    @Override
    public void setIsShowQrScanIcon(boolean isShow) {
        ViewCommand<MainView> command = new SetQrScanIconCommand(isShow);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setIsShowQrScanIcon(isShow);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command, unlike the visibility setters. Two calls while no view is attached
     * therefore both replay rather than only the last.
     */
    @Override
    public void setRefreshing(boolean enable) {
        ViewCommand<MainView> command = new SetRefreshingCommand(enable);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setRefreshing(enable);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The latest visibility flag is kept queued and reapplied after each reattach.
     */
    @Override
    public void setVisibleAddDocumentMenuItem(boolean visible) {
        ViewCommand<MainView> command = new SetVisibleAddDocumentMenuItemCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setVisibleAddDocumentMenuItem(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The same latest-value rule as the other menu setters: an earlier queued badge flag is
     * replaced.
     */
    @Override
    public void setVisibleProfileMenuBadge(boolean visible) {
        ViewCommand<MainView> command = new SetVisibleProfileMenuBadgeCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setVisibleProfileMenuBadge(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The ReviewInfo reference is held by a one-shot command until a view receives it.
     */
    @Override
    public void openReviewDialog(ReviewInfo reviewInfo) {
        ViewCommand<MainView> command = new OpenReviewDialogCommand(reviewInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.openReviewDialog(reviewInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The popup object is forwarded unchanged, and each call made while no view is attached is
     * replayed once.
     */
    @Override
    public void showPopups(ScreenPopup popup) {
        ViewCommand<MainView> command = new ShowPopupsCommand(popup);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showPopups(popup);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot dialog request with no arguments.
     */
    @Override
    public void showInvalidatePolicyDialog() {
        ViewCommand<MainView> command = new ShowInvalidatePolicyDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showInvalidatePolicyDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest widgets list and diff result pair stays queued. Both values are always
     * stored together, so a replay cannot mix a list from one call with a diff from another.
     */
    @Override
    public void showWidgets(List widgets, DiffUtil.DiffResult diffResult) {
        ViewCommand<MainView> command = new ShowWidgetsCommand(widgets, diffResult);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showWidgets(widgets, diffResult);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The no-argument form shares the tag showContent with showContent(boolean), but its class is
     * separate. Both forms can therefore be queued at the same time.
     */
    @Override
    public void showContent() {
        ViewCommand<MainView> command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command. Scrolling is not repeated when a view reattaches after delivery.
     */
    @Override
    public void scrollToTop() {
        ViewCommand<MainView> command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.scrollToTop();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Position and set are forwarded unchanged. Each call while no view is attached queues its own
     * command.
     */
    @Override
    public void toNextTooltip(int position, Set tooltips) {
        ViewCommand<MainView> command = new ToNextTooltipCommand(position, tooltips);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.toNextTooltip(position, tooltips);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A one-shot command carrying the set by reference.
     */
    @Override
    public void toNextProfileTooltip(Set tooltips) {
        ViewCommand<MainView> command = new ToNextProfileTooltipCommand(tooltips);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.toNextProfileTooltip(tooltips);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replay command for showWidgets. Under AddToEndSingleStrategy it stays queued after running,
     * so every view that attaches later redraws from this last pair.
     */
    public class ShowWidgetsCommand extends ViewCommand<MainView> {

        public final List widgets;
        public final DiffUtil.DiffResult diffResult;

        ShowWidgetsCommand(List widgets, DiffUtil.DiffResult diffResult) {
            // The tag is the string passed first. The strategy given here matches queued commands
            // by their class, not by this tag.
            super("showWidgets", AddToEndSingleStrategy.class);
            this.widgets = widgets;
            this.diffResult = diffResult;
        }

        @Override
        public void apply(MainView view) {
            view.showWidgets(widgets, diffResult);
        }
    }

    /**
     * Latest-value command for the QR icon flag. It is reapplied on each attach until a newer one
     * replaces it.
     */
    public class SetQrScanIconCommand extends ViewCommand<MainView> {

        public final boolean isShow;

        SetQrScanIconCommand(boolean isShow) {
            super("setIsShowQrScanIcon", AddToEndSingleStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(MainView view) {
            view.setIsShowQrScanIcon(isShow);
        }
    }

    public class RequestWidgetsUpdateCommand extends ViewCommand<MainView> {

        /**
         * Holds the list passed to requestWidgetsUpdate, under its own field name.
         */
        public final List widgets;

        RequestWidgetsUpdateCommand(List widgets) {
            // OneExecutionStateStrategy removes this command after it has been applied once, so
            // the update request is not repeated on reattach.
            super("requestWidgetsUpdate", OneExecutionStateStrategy.class);
            this.widgets = widgets;
        }

        @Override
        public void apply(MainView view) {
            view.requestWidgetsUpdate(widgets);
        }
    }

    /**
     * A one-shot command that carries the url to openUrl.
     */
    public class OpenUrlCommand extends ViewCommand<MainView> {

        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MainView view) {
            view.openUrl(url);
        }
    }

    /**
     * A one-shot command that carries the url to openDeeplink.
     */
    public class OpenDeeplinkCommand extends ViewCommand<MainView> {

        public final String url;

        OpenDeeplinkCommand(String url) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MainView view) {
            view.openDeeplink(url);
        }
    }

    /**
     * A one-shot command holding a ReviewInfo reference for openReviewDialog.
     */
    public class OpenReviewDialogCommand extends ViewCommand<MainView> {

        public final ReviewInfo reviewInfo;

        OpenReviewDialogCommand(ReviewInfo reviewInfo) {
            super("openReviewDialog", OneExecutionStateStrategy.class);
            this.reviewInfo = reviewInfo;
        }

        @Override
        public void apply(MainView view) {
            view.openReviewDialog(reviewInfo);
        }
    }

    /**
     * A one-shot command holding the document type for openAdding.
     */
    public class OpenAddingCommand extends ViewCommand<MainView> {

        public final DocumentType2 params;

        OpenAddingCommand(DocumentType2 params) {
            super("openAdding", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override
        public void apply(MainView view) {
            view.openAdding(params);
        }
    }

    /**
     * Replays setRefreshing with the stored flag. Being one-shot, each queued value is applied
     * once and in order.
     */
    public class SetRefreshingCommand extends ViewCommand<MainView> {

        public final boolean refreshing;

        SetRefreshingCommand(boolean refreshing) {
            super("setRefreshing", OneExecutionStateStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(MainView view) {
            view.setRefreshing(refreshing);
        }
    }

    /**
     * Replays showLoading with the stored flag. Several of these can be queued at once because
     * this strategy does not replace earlier ones.
     */
    public class ShowLoadingCommand extends ViewCommand<MainView> {

        public final boolean loading;

        ShowLoadingCommand(boolean loading) {
            super("showLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(MainView view) {
            view.showLoading(loading);
        }
    }

    /**
     * A no-argument one-shot command that calls showContent() and not the boolean overload.
     */
    public class ShowContentCommand extends ViewCommand<MainView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showContent();
        }
    }

    /**
     * Holds the three showError arguments, and apply calls the three-argument overload with them
     * in their original order.
     */
    public class ShowErrorCommand extends ViewCommand<MainView> {

        public final int code;
        public final String message;
        /**
         * Stores the third showError argument, which apply passes back in the third position.
         */
        public final boolean retryable;

        ShowErrorCommand(int code, String message, boolean retryable) {
            super("showError", OneExecutionStateStrategy.class);
            this.code = code;
            this.message = message;
            this.retryable = retryable;
        }

        @Override
        public void apply(MainView view) {
            view.showError(code, message, retryable);
        }
    }

    /**
     * A one-shot command that replays showBottomSheetError with no arguments.
     */
    public class ShowBottomSheetErrorCommand extends ViewCommand<MainView> {

        ShowBottomSheetErrorCommand() {
            super("showBottomSheetError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showBottomSheetError();
        }
    }

    /**
     * A one-shot command that replays scrollToTop with no arguments.
     */
    public class ScrollToTopCommand extends ViewCommand<MainView> {

        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.scrollToTop();
        }
    }

    /**
     * A one-shot command holding the set given to showTooltips.
     */
    public class ShowTooltipsCommand extends ViewCommand<MainView> {

        public final Set tooltips;

        ShowTooltipsCommand(Set tooltips) {
            super("showTooltips", OneExecutionStateStrategy.class);
            this.tooltips = tooltips;
        }

        @Override
        public void apply(MainView view) {
            view.showTooltips(tooltips);
        }
    }

    /**
     * A one-shot command holding the set given to showProfileTooltips.
     */
    public class ShowProfileTooltipsCommand extends ViewCommand<MainView> {

        public final Set tooltips;

        ShowProfileTooltipsCommand(Set tooltips) {
            super("showProfileTooltips", OneExecutionStateStrategy.class);
            this.tooltips = tooltips;
        }

        @Override
        public void apply(MainView view) {
            view.showProfileTooltips(tooltips);
        }
    }

    /**
     * A one-shot command keeping the position and the set together for toNextTooltip.
     */
    public class ToNextTooltipCommand extends ViewCommand<MainView> {

        public final int position;
        public final Set tooltips;

        ToNextTooltipCommand(int position, Set tooltips) {
            super("toNextTooltip", OneExecutionStateStrategy.class);
            this.position = position;
            this.tooltips = tooltips;
        }

        @Override
        public void apply(MainView view) {
            view.toNextTooltip(position, tooltips);
        }
    }

    /**
     * A one-shot command holding the set for toNextProfileTooltip.
     */
    public class ToNextProfileTooltipCommand extends ViewCommand<MainView> {

        public final Set tooltips;

        ToNextProfileTooltipCommand(Set tooltips) {
            super("toNextProfileTooltip", OneExecutionStateStrategy.class);
            this.tooltips = tooltips;
        }

        @Override
        public void apply(MainView view) {
            view.toNextProfileTooltip(tooltips);
        }
    }

    /**
     * A one-shot command that replays hideTooltips with no arguments.
     */
    public class HideTooltipsCommand extends ViewCommand<MainView> {

        HideTooltipsCommand() {
            super("hideTooltips", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.hideTooltips();
        }
    }

    /**
     * A one-shot command for the info dialog. It is removed after its first application.
     */
    public class ShowGalmelorInfoDialogCommand extends ViewCommand<MainView> {

        public final String title;
        public final String text;

        /**
         * The two strings are passed to the view in the same order they were given to
         * showGalmelorInfoDialog.
         */
        ShowGalmelorInfoDialogCommand(String title, String text) {
            super("showGalmelorInfoDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.text = text;
        }

        @Override
        public void apply(MainView view) {
            view.showGalmelorInfoDialog(title, text);
        }
    }

    /**
     * A one-shot command whose first field holds the string argument given to
     * showDisableNotificationsDialog.
     */
    public class ShowDisableNotificationsDialogCommand extends ViewCommand<MainView> {

        public final String title;
        public final List alerts;

        ShowDisableNotificationsDialogCommand(String title, List alerts) {
            super("showDisableNotificationsDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.alerts = alerts;
        }

        @Override
        public void apply(MainView view) {
            view.showDisableNotificationsDialog(title, alerts);
        }
    }

    /**
     * A one-shot command holding the types list for showGalmelorSettingsDialog.
     */
    public class ShowGalmelorSettingsDialogCommand extends ViewCommand<MainView> {

        public final List types;

        ShowGalmelorSettingsDialogCommand(List types) {
            super("showGalmelorSettingsDialog", OneExecutionStateStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(MainView view) {
            view.showGalmelorSettingsDialog(types);
        }
    }

    /**
     * A one-shot command holding the list for showValtaDexDialog.
     */
    public class ShowValtaDexDialogCommand extends ViewCommand<MainView> {

        public final List notifications;

        ShowValtaDexDialogCommand(List notifications) {
            super("showValtaDexDialog", OneExecutionStateStrategy.class);
            this.notifications = notifications;
        }

        @Override
        public void apply(MainView view) {
            view.showValtaDexDialog(notifications);
        }
    }

    /**
     * A one-shot command holding the ScreenPopup passed to showPopups.
     */
    public class ShowPopupsCommand extends ViewCommand<MainView> {

        public final ScreenPopup popup;

        ShowPopupsCommand(ScreenPopup popup) {
            super("showPopups", OneExecutionStateStrategy.class);
            this.popup = popup;
        }

        @Override
        public void apply(MainView view) {
            view.showPopups(popup);
        }
    }

    /**
     * A one-shot command that replays showCollectEmailDialog with no arguments.
     */
    public class ShowCollectEmailDialogCommand extends ViewCommand<MainView> {

        ShowCollectEmailDialogCommand() {
            super("showCollectEmailDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showCollectEmailDialog();
        }
    }

    /**
     * A one-shot command that replays showInvalidatePolicyDialog with no arguments.
     */
    public class ShowInvalidatePolicyDialogCommand extends ViewCommand<MainView> {

        ShowInvalidatePolicyDialogCommand() {
            super("showInvalidatePolicyDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.showInvalidatePolicyDialog();
        }
    }

    /**
     * A one-shot command holding the types list for showAddCarOrPolicyDialog.
     */
    public class ShowAddCarOrPolicyDialogCommand extends ViewCommand<MainView> {

        public final List types;

        ShowAddCarOrPolicyDialogCommand(List types) {
            super("showAddCarOrPolicyDialog", OneExecutionStateStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(MainView view) {
            view.showAddCarOrPolicyDialog(types);
        }
    }

    /**
     * A one-shot command that replays openProfileMenuScreen with no arguments.
     */
    public class OpenProfileMenuScreenCommand extends ViewCommand<MainView> {

        OpenProfileMenuScreenCommand() {
            super("openProfileMenuScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView view) {
            view.openProfileMenuScreen();
        }
    }

    /**
     * A one-shot command for openUserNotificationsScreen.
     */
    public class OpenUserNotificationsScreenCommand extends ViewCommand<MainView> {

        /**
         * Holds the url argument under this name and passes it back unchanged.
         */
        public final String filter;

        OpenUserNotificationsScreenCommand(String filter) {
            super("openUserNotificationsScreen", OneExecutionStateStrategy.class);
            this.filter = filter;
        }

        @Override
        public void apply(MainView view) {
            view.openUserNotificationsScreen(filter);
        }
    }

    /**
     * Latest-value command. A new one removes any earlier queued command of this class.
     */
    public class SetVisibleAddDocumentMenuItemCommand extends ViewCommand<MainView> {

        public final boolean visible;

        SetVisibleAddDocumentMenuItemCommand(boolean visible) {
            super("setVisibleAddDocumentMenuItem", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MainView view) {
            view.setVisibleAddDocumentMenuItem(visible);
        }
    }

    /**
     * Latest-value command for the profile badge flag, reapplied on every attach.
     */
    public class SetVisibleProfileMenuBadgeCommand extends ViewCommand<MainView> {

        public final boolean visible;

        SetVisibleProfileMenuBadgeCommand(boolean visible) {
            super("setVisibleProfileMenuBadge", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MainView view) {
            view.setVisibleProfileMenuBadge(visible);
        }
    }

    /**
     * Latest-value command for the menu item count.
     */
    public class ShowUserNotificationsMenuItemCommand extends ViewCommand<MainView> {

        public final int count;

        ShowUserNotificationsMenuItemCommand(int count) {
            super("showUserNotificationsMenuItem", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(MainView view) {
            view.showUserNotificationsMenuItem(count);
        }
    }

    /**
     * Latest-value command for the badge count.
     */
    public class SetUserNotificationsBadgeCountCommand extends ViewCommand<MainView> {

        public final int count;

        SetUserNotificationsBadgeCountCommand(int count) {
            super("setUserNotificationsBadgeCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(MainView view) {
            view.setUserNotificationsBadgeCount(count);
        }
    }

    /**
     * Latest-value command for the single-argument showItems. It does not displace
     * ShowItems1Command, because that is a different class.
     */
    public class ShowItemsCommand extends ViewCommand<MainView> {
        public final List items;

        ShowItemsCommand(List items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showItems(items);
        }
    }

    /**
     * Latest-value command for showItems with a diff result. Its tag equals that of
     * ShowItemsCommand, but the two are tracked separately in the queue.
     */
    public class ShowItems1Command extends ViewCommand<MainView> {
        public final List items;
        public final DiffUtil.DiffResult diffResult;

        ShowItems1Command(List items, DiffUtil.DiffResult diffResult) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
            this.diffResult = diffResult;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showItems(items, diffResult);
        }
    }

    /**
     * Latest-value command for updateWidgets, kept after it runs and replayed on each attach.
     */
    public class UpdateWidgetsCommand extends ViewCommand<MainView> {
        public final List widgets;

        UpdateWidgetsCommand(List widgets) {
            super("updateWidgets", AddToEndSingleStrategy.class);
            this.widgets = widgets;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.updateWidgets(widgets);
        }
    }

    /**
     * A one-shot command calling the boolean showContent overload with the stored flag.
     */
    public class ShowContent1Command extends ViewCommand<MainView> {
        public final boolean isEmpty;

        ShowContent1Command(boolean isEmpty) {
            super("showContent", OneExecutionStateStrategy.class);
            this.isEmpty = isEmpty;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showContent(isEmpty);
        }
    }

    /**
     * A one-shot command that replays hideLoading.
     */
    public class HideLoadingCommand extends ViewCommand<MainView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * A one-shot command that replays stopRefreshing.
     */
    public class StopRefreshingCommand extends ViewCommand<MainView> {
        StopRefreshingCommand() {
            super("stopRefreshing", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.stopRefreshing();
        }
    }

    /**
     * A one-shot command calling the no-argument showError, and not the three-argument overload.
     */
    public class ShowError1Command extends ViewCommand<MainView> {
        ShowError1Command() {
            super("showError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showError();
        }
    }

    /**
     * Latest-value command for menu visibility.
     */
    public class SetMenuVisibleCommand extends ViewCommand<MainView> {
        public final boolean visible;

        SetMenuVisibleCommand(boolean visible) {
            super("setMenuVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setMenuVisible(visible);
        }
    }

    /**
     * Latest-value command for the notifications button flag.
     */
    public class SetNotificationsButtonHiddenCommand extends ViewCommand<MainView> {
        public final boolean hidden;

        SetNotificationsButtonHiddenCommand(boolean hidden) {
            super("setNotificationsButtonHidden", AddToEndSingleStrategy.class);
            this.hidden = hidden;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setNotificationsButtonHidden(hidden);
        }
    }

    /**
     * Latest-value command for the notifications counter.
     */
    public class SetNotificationsCounterCommand extends ViewCommand<MainView> {
        public final int count;

        SetNotificationsCounterCommand(int count) {
            super("setNotificationsCounter", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setNotificationsCounter(count);
        }
    }

    /**
     * Latest-value command for the notifications badge count.
     */
    public class UpdateNotificationsBadgeCommand extends ViewCommand<MainView> {
        public final int count;

        UpdateNotificationsBadgeCommand(int count) {
            super("updateNotificationsBadge", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.updateNotificationsBadge(count);
        }
    }

    /**
     * Latest-value command for the user notifications count.
     */
    public class ShowUserNotificationsCountCommand extends ViewCommand<MainView> {
        public final int count;

        ShowUserNotificationsCountCommand(int count) {
            super("showUserNotificationsCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showUserNotificationsCount(count);
        }
    }

    /**
     * A one-shot command holding the set for showMenuTooltips.
     */
    public class ShowMenuTooltipsCommand extends ViewCommand<MainView> {
        public final Set tooltips;

        ShowMenuTooltipsCommand(Set tooltips) {
            super("showMenuTooltips", OneExecutionStateStrategy.class);
            this.tooltips = tooltips;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showMenuTooltips(tooltips);
        }
    }

    /**
     * A one-shot command keeping the position and the set together for scrollToTooltip.
     */
    public class ScrollToTooltipCommand extends ViewCommand<MainView> {
        public final int position;
        public final Set tooltips;

        ScrollToTooltipCommand(int position, Set tooltips) {
            super("scrollToTooltip", OneExecutionStateStrategy.class);
            this.position = position;
            this.tooltips = tooltips;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.scrollToTooltip(position, tooltips);
        }
    }

    /**
     * A one-shot command that replays onTooltipsFailed.
     */
    public class OnTooltipsFailedCommand extends ViewCommand<MainView> {
        OnTooltipsFailedCommand() {
            super("onTooltipsFailed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.onTooltipsFailed();
        }
    }

    /**
     * A one-shot command holding both strings in the order showPolicyNumberInfo received them.
     */
    public class ShowPolicyNumberInfoCommand extends ViewCommand<MainView> {
        public final String plateTitle;
        public final String policyNumber;

        ShowPolicyNumberInfoCommand(String plateTitle, String policyNumber) {
            super("showPolicyNumberInfo", OneExecutionStateStrategy.class);
            this.plateTitle = plateTitle;
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showPolicyNumberInfo(plateTitle, policyNumber);
        }
    }

    /**
     * A one-shot command holding the title list for showAddCarOrPolicy.
     */
    public class ShowAddCarOrPolicyCommand extends ViewCommand<MainView> {
        public final List plateTitles;

        ShowAddCarOrPolicyCommand(List plateTitles) {
            super("showAddCarOrPolicy", OneExecutionStateStrategy.class);
            this.plateTitles = plateTitles;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showAddCarOrPolicy(plateTitles);
        }
    }

    /**
     * A one-shot command keeping the selected title and the list as one pair.
     */
    public class ShowCloseGalmelorWidgetDialogCommand extends ViewCommand<MainView> {
        public final String selectedPlateTitle;
        public final List plateTitles;

        ShowCloseGalmelorWidgetDialogCommand(String selectedPlateTitle, List plateTitles) {
            super("showCloseGalmelorWidgetDialog", OneExecutionStateStrategy.class);
            this.selectedPlateTitle = selectedPlateTitle;
            this.plateTitles = plateTitles;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showCloseGalmelorWidgetDialog(selectedPlateTitle, plateTitles);
        }
    }

    /**
     * A one-shot command that replays showAddEmail.
     */
    public class ShowAddEmailCommand extends ViewCommand<MainView> {
        ShowAddEmailCommand() {
            super("showAddEmail", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showAddEmail();
        }
    }

    /**
     * A one-shot command holding the title list for openGalmelorSettings.
     */
    public class OpenGalmelorSettingsCommand extends ViewCommand<MainView> {
        public final List plateTitles;

        OpenGalmelorSettingsCommand(List plateTitles) {
            super("openGalmelorSettings", OneExecutionStateStrategy.class);
            this.plateTitles = plateTitles;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openGalmelorSettings(plateTitles);
        }
    }

    /**
     * A one-shot command holding the url for openWebView.
     */
    public class OpenWebViewCommand extends ViewCommand<MainView> {
        public final String url;

        OpenWebViewCommand(String url) {
            super("openWebView", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openWebView(url);
        }
    }

    /**
     * A one-shot command holding the document type for showDocumentAdded.
     */
    public class ShowDocumentAddedCommand extends ViewCommand<MainView> {
        public final DocumentType2 type;

        ShowDocumentAddedCommand(DocumentType2 type) {
            super("showDocumentAdded", OneExecutionStateStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showDocumentAdded(type);
        }
    }

    /**
     * A one-shot command that replays showAddMenu.
     */
    public class ShowAddMenuCommand extends ViewCommand<MainView> {
        ShowAddMenuCommand() {
            super("showAddMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showAddMenu();
        }
    }

    /**
     * A one-shot command holding the url for openUserNotifications.
     */
    public class OpenUserNotificationsCommand extends ViewCommand<MainView> {
        public final String url;

        OpenUserNotificationsCommand(String url) {
            super("openUserNotifications", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openUserNotifications(url);
        }
    }

    /**
     * A one-shot command holding the ReviewInfo for showReview.
     */
    public class ShowReviewCommand extends ViewCommand<MainView> {
        public final ReviewInfo reviewInfo;

        ShowReviewCommand(ReviewInfo reviewInfo) {
            super("showReview", OneExecutionStateStrategy.class);
            this.reviewInfo = reviewInfo;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showReview(reviewInfo);
        }
    }

    /**
     * A one-shot command that replays onRefreshRequested.
     */
    public class OnRefreshRequestedCommand extends ViewCommand<MainView> {
        OnRefreshRequestedCommand() {
            super("onRefreshRequested", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.onRefreshRequested();
        }
    }
}
