/*
 * Moxy view state for MainView: each call is wrapped in a command object, passed through the
 * command queue's beforeApply, forwarded to every attached view, and then passed to afterApply.
 * When no view is attached, the method returns before afterApply, so the queued command waits to
 * be replayed on attach. Only setRefreshing and updateViewPager use AddToEndSingleStrategy, where
 * a newer call replaces an older queued one with the same tag. Every other command uses
 * OneExecutionStateStrategy: it is delivered once, to attached views or to the next view that
 * attaches, and then dropped.
 */
package app.main.view;

import android.os.Bundle;

import com.google.android.play.core.review.ReviewInfo;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.model.DocumentType2;
import ru.syredex.android.main.popup.CustomBottomDialogFragment;
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;

/**
 * The views set and the viewCommands queue are inherited from MvpViewState; every method below
 * reads both and keeps the same order of steps.
 */
public class MainViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void showBackArrow(boolean show) {
        // The command captures the argument so the exact call can be replayed later on a view that
        // attaches after this moment.
        ShowBackArrowCommand showBackArrowCommand = new ShowBackArrowCommand(show);
        // beforeApply lets the command's strategy put it in the queue before delivery, so a call
        // made while detached is not lost.
        viewCommands.beforeApply(showBackArrowCommand);

        // Returning here skips afterApply, which is what keeps a one-shot command queued until
        // some view attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the same call; with several views, each sees it in the same
        // order.
        for (MainView view : views) {
            view.showBackArrow(show);
        }
        // For OneExecutionStateStrategy, afterApply removes the command just delivered, so
        // reattaching a view does not show the back arrow change a second time.
        viewCommands.afterApply(showBackArrowCommand);
    }

    @Override
    public void showCustomPopup(CustomBottomDialogFragment.Data data) {
        ShowCustomPopupCommand showCustomPopupCommand = new ShowCustomPopupCommand(data);
        // A popup requested while detached is queued and opened once on the next attach instead of
        // being dropped.
        viewCommands.beforeApply(showCustomPopupCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showCustomPopup(data);
        }
        viewCommands.afterApply(showCustomPopupCommand);
    }

    @Override
    public void hideError() {
        HideErrorCommand hideErrorCommand = new HideErrorCommand();
        viewCommands.beforeApply(hideErrorCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.hideError();
        }
        viewCommands.afterApply(hideErrorCommand);
    }

    @Override
    public void showTaxesHelpDialog() {
        // Like every OneExecutionStateStrategy call here, a second request made before any view
        // attaches queues a second command, so both replay.
        ShowTaxesHelpDialogCommand showTaxesHelpDialogCommand = new ShowTaxesHelpDialogCommand();
        viewCommands.beforeApply(showTaxesHelpDialogCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showTaxesHelpDialog();
        }
        viewCommands.afterApply(showTaxesHelpDialogCommand);
    }

    @Override
    public void startSearch() {
        StartSearchCommand startSearchCommand = new StartSearchCommand();
        viewCommands.beforeApply(startSearchCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.startSearch();
        }
        viewCommands.afterApply(startSearchCommand);
    }

    @Override
    public void setTabLayoutVisibility(boolean visible) {
        // One-shot commands replay in call order: setTabLayoutVisibility(false) then (true) while
        // detached delivers false and then true on attach, leaving the tabs visible.
        SetTabLayoutVisibilityCommand setTabLayoutVisibilityCommand = new SetTabLayoutVisibilityCommand(visible);
        viewCommands.beforeApply(setTabLayoutVisibilityCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.setTabLayoutVisibility(visible);
        }
        viewCommands.afterApply(setTabLayoutVisibilityCommand);
    }

    @Override
    public void dispatchChildrenSearch(String query) {
        // The query string is held by the command as given, including null or empty, and is
        // forwarded unchanged.
        DispatchChildrenSearchCommand dispatchChildrenSearchCommand = new DispatchChildrenSearchCommand(query);
        viewCommands.beforeApply(dispatchChildrenSearchCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.dispatchChildrenSearch(query);
        }
        viewCommands.afterApply(dispatchChildrenSearchCommand);
    }

    @Override
    public void stopSearch() {
        StopSearchCommand stopSearchCommand = new StopSearchCommand();
        viewCommands.beforeApply(stopSearchCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.stopSearch();
        }
        viewCommands.afterApply(stopSearchCommand);
    }

    @Override
    public void openShowHiddenInns() {
        OpenShowHiddenInnsCommand openShowHiddenInnsCommand = new OpenShowHiddenInnsCommand();
        viewCommands.beforeApply(openShowHiddenInnsCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openShowHiddenInns();
        }
        viewCommands.afterApply(openShowHiddenInnsCommand);
    }

    @Override
    public void updateViewPager(final List items) {
        // AddToEndSingleStrategy drops any earlier queued updateViewPager before queuing this one,
        // so a view attaching after three updates receives only the latest list.
        UpdateViewPagerCommand updateViewPagerCommand = new UpdateViewPagerCommand(items);
        viewCommands.beforeApply(updateViewPagerCommand);

        if (hasNotView()) {
            return;
        }
        // The command stores the same list reference it was given, so a later replay passes that
        // reference again.
        for (MainView view : views) {
            view.updateViewPager(items);
        }
        viewCommands.afterApply(updateViewPagerCommand);
    }

    @Override
    public void setCurrentItem(int position) {
        // The position is replayed as a plain int; whether it is in range for the pager is left to
        // the view.
        SetCurrentItemCommand setCurrentItemCommand = new SetCurrentItemCommand(position);
        viewCommands.beforeApply(setCurrentItemCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.setCurrentItem(position);
        }
        viewCommands.afterApply(setCurrentItemCommand);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Example: setRefreshing(true) then setRefreshing(false) while detached leaves only the
        // false command queued, so an attaching view ends up not refreshing. Because this strategy
        // does nothing in afterApply, the latest value also replays on each later attach.
        SetRefreshingCommand setRefreshingCommand = new SetRefreshingCommand(refreshing);
        viewCommands.beforeApply(setRefreshingCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.setRefreshing(refreshing);
        }
        viewCommands.afterApply(setRefreshingCommand);
    }

    @Override
    public void showLoading() {
        // showLoading, showError and showContent come through BaseView rather than MainView, yet
        // they are queued the same way here.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void openReviewDialog(ReviewInfo reviewInfo) {
        // The ReviewInfo object is kept by the command and handed to the view once, on delivery or
        // on the next attach.
        OpenReviewDialogCommand openReviewDialogCommand = new OpenReviewDialogCommand(reviewInfo);
        viewCommands.beforeApply(openReviewDialogCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openReviewDialog(reviewInfo);
        }
        viewCommands.afterApply(openReviewDialogCommand);
    }

    @Override
    public void showPopups(ScreenPopup screen, List popups) {
        // Both arguments travel in one command, so the screen and its popup list always reach the
        // view together.
        ShowPopupsCommand showPopupsCommand = new ShowPopupsCommand(screen, popups);
        viewCommands.beforeApply(showPopupsCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showPopups(screen, popups);
        }
        viewCommands.afterApply(showPopupsCommand);
    }

    @Override
    public void openWelcomeTab() {
        OpenWelcomeTabCommand openWelcomeTabCommand = new OpenWelcomeTabCommand();
        viewCommands.beforeApply(openWelcomeTabCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openWelcomeTab();
        }
        viewCommands.afterApply(openWelcomeTabCommand);
    }

    @Override
    public void openAddingExternal(DocumentType2 item) {
        OpenAddingExternalCommand openAddingExternalCommand = new OpenAddingExternalCommand(item);
        viewCommands.beforeApply(openAddingExternalCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openAddingExternal(item);
        }
        viewCommands.afterApply(openAddingExternalCommand);
    }

    @Override
    public void showError(Bundle bundle) {
        // The Bundle reference is replayed once on attach if no view was present when the error
        // arrived.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void openAddingInn() {
        OpenAddingInnCommand openAddingInnCommand = new OpenAddingInnCommand();
        viewCommands.beforeApply(openAddingInnCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.openAddingInn();
        }
        viewCommands.afterApply(openAddingInnCommand);
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) {
            return;
        }
        for (MainView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }

    /**
     * Each command class pairs a tag with a strategy in its super call; the strategy decides how
     * the queue treats repeated calls of that command.
     */
    public class SetRefreshingCommand extends ViewCommand {

        /**
         * Final, so a replay always repeats the value from the original call.
         */
        public final boolean refreshing;

        SetRefreshingCommand(boolean refreshing) {
            super("setRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        /**
         * callView does the actual view call, used both on replay through apply and as the single
         * place the arguments are unpacked.
         */
        public void callView(MainView view) {
            view.setRefreshing(refreshing);
        }

        @Override
        public void apply(MvpView mvpView) {
            // The queue hands back the generic MvpView; the cast holds because this state only
            // attaches MainView instances.
            callView((MainView) mvpView);
        }
    }

    /**
     * Shares AddToEndSingleStrategy with SetRefreshingCommand, the only two commands here whose
     * queued copy is replaced rather than accumulated.
     */
    public class UpdateViewPagerCommand extends ViewCommand {

        public final List items;

        UpdateViewPagerCommand(List items) {
            super("updateViewPager", AddToEndSingleStrategy.class);
            this.items = items;
        }

        public void callView(MainView view) {
            view.updateViewPager(items);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * Visibility is one-shot here, so only views attached at call time or the first view attached
     * afterward see it.
     */
    public class SetTabLayoutVisibilityCommand extends ViewCommand {

        public final boolean visible;

        SetTabLayoutVisibilityCommand(boolean visible) {
            super("setTabLayoutVisibility", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        public void callView(MainView view) {
            view.setTabLayoutVisibility(visible);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * Like the other one-shot commands, a newer position does not cancel an older queued one; both
     * are delivered in order.
     */
    public class SetCurrentItemCommand extends ViewCommand {

        public final int position;

        SetCurrentItemCommand(int position) {
            super("setCurrentItem", OneExecutionStateStrategy.class);
            this.position = position;
        }

        public void callView(MainView view) {
            view.setCurrentItem(position);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * No argument is carried, so repeated requests are indistinguishable except by their count in
     * the queue.
     */
    public class OpenAddingInnCommand extends ViewCommand {

        OpenAddingInnCommand() {
            super("openAddingInn", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.openAddingInn();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class OpenShowHiddenInnsCommand extends ViewCommand {

        OpenShowHiddenInnsCommand() {
            super("openShowHiddenInns", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.openShowHiddenInns();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class OpenWelcomeTabCommand extends ViewCommand {

        OpenWelcomeTabCommand() {
            super("openWelcomeTab", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.openWelcomeTab();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * The review dialog request is one-shot, which keeps a reattaching view from reopening it
     * after it was already delivered.
     */
    public class OpenReviewDialogCommand extends ViewCommand {

        public final ReviewInfo reviewInfo;

        OpenReviewDialogCommand(ReviewInfo reviewInfo) {
            super("openReviewDialog", OneExecutionStateStrategy.class);
            this.reviewInfo = reviewInfo;
        }

        public void callView(MainView view) {
            view.openReviewDialog(reviewInfo);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * The DocumentType2 item is kept as given and passed to the view unchanged.
     */
    public class OpenAddingExternalCommand extends ViewCommand {

        public final DocumentType2 item;

        OpenAddingExternalCommand(DocumentType2 item) {
            super("openAddingExternal", OneExecutionStateStrategy.class);
            this.item = item;
        }

        public void callView(MainView view) {
            view.openAddingExternal(item);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class ShowTaxesHelpDialogCommand extends ViewCommand {

        ShowTaxesHelpDialogCommand() {
            super("showTaxesHelpDialog", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.showTaxesHelpDialog();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class StartSearchCommand extends ViewCommand {

        StartSearchCommand() {
            super("startSearch", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.startSearch();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class StopSearchCommand extends ViewCommand {

        StopSearchCommand() {
            super("stopSearch", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.stopSearch();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * Carries the search text to the view, which decides how to pass it on.
     */
    public class DispatchChildrenSearchCommand extends ViewCommand {

        public final String query;

        DispatchChildrenSearchCommand(String query) {
            super("dispatchChildrenSearch", OneExecutionStateStrategy.class);
            this.query = query;
        }

        public void callView(MainView view) {
            view.dispatchChildrenSearch(query);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class ShowCustomPopupCommand extends ViewCommand {

        public final CustomBottomDialogFragment.Data data;

        ShowCustomPopupCommand(CustomBottomDialogFragment.Data data) {
            super("showCustomPopup", OneExecutionStateStrategy.class);
            this.data = data;
        }

        public void callView(MainView view) {
            view.showCustomPopup(data);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * Two fields carry the pair of arguments so replay calls showPopups with the original screen
     * and popup list together.
     */
    public class ShowPopupsCommand extends ViewCommand {

        public final ScreenPopup screen;
        public final List popups;

        ShowPopupsCommand(ScreenPopup screen, List popups) {
            super("showPopups", OneExecutionStateStrategy.class);
            this.screen = screen;
            this.popups = popups;
        }

        public void callView(MainView view) {
            view.showPopups(screen, popups);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class HideErrorCommand extends ViewCommand {

        HideErrorCommand() {
            super("hideError", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.hideError();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class ShowBackArrowCommand extends ViewCommand {

        public final boolean show;

        ShowBackArrowCommand(boolean show) {
            super("showBackArrow", OneExecutionStateStrategy.class);
            this.show = show;
        }

        public void callView(MainView view) {
            view.showBackArrow(show);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * Loading, content and error are each one-shot, so after reattach a view sees only the ones
     * that arrived while it was detached, in arrival order.
     */
    public class ShowLoadingCommand extends ViewCommand {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.showLoading();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    public class ShowContentCommand extends ViewCommand {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void callView(MainView view) {
            view.showContent();
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }

    /**
     * The error Bundle is stored by reference and replayed once on attach.
     */
    public class ShowErrorCommand extends ViewCommand {

        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        public void callView(MainView view) {
            view.showError(bundle);
        }

        @Override
        public void apply(MvpView mvpView) {
            callView((MainView) mvpView);
        }
    }
}
