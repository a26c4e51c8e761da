package app.fines.list;

import app.fines.FineSyncManager;

import android.os.Bundle;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.fines.list.TalveVikView;
import ru.syredex.android.fines.pager.FineTabItem;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;
import widget.banner.BannerSlimItemVO;

/**
 * Moxy view state: records each call as a command and replays it on every attached view.
 */
public class FinesListViewState extends MvpViewState<TalveVikView> implements TalveVikView {

    @Override
    public void showError(Bundle bundle) {
        ShowError1Command command = new ShowError1Command(bundle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showError(bundle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Every override here follows the same order: build the command, hand it to beforeApply,
     * return early if no view is attached, call each attached view, then call afterApply. Changing
     * that order changes what a view that attaches later receives.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // beforeApply runs before the view check so the command is queued even when no view is
        // attached. That queue is what gets replayed to views that attach afterwards.
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped. A one-execution command therefore stays
        // queued and is delivered once to the next view that attaches. For example,
        // openFineById(5) issued while the screen is detached reaches the view on attach and is
        // then dropped.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call, not just the latest one. If a view throws here,
        // afterApply is not reached for this command.
        for (TalveVikView view : views) {
            view.showLoading();
        }

        // This must come after all views were called. For a one-execution command it removes the
        // command from the queue, so a view attaching later never sees it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // Like showLoading, this command is one-execution. Once delivered it is dropped, so a
        // recreated view is not given loading or content again by this state.
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        // This command is kept for replay. The latest one stays queued and is applied again each
        // time a view attaches.
        ShowWidgetErrorCommand command = new ShowWidgetErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showList() {
        OpenGooglePlayCommand command = new OpenGooglePlayCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showList();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoadingList() {
        OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showLoadingList();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String msg) {
        // Delivered once, like other one-execution commands. A message sent with no view attached
        // waits for the next attach and is not shown again after that.
        OpenSupportScreenCommand command = new OpenSupportScreenCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showMessage(msg);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String msg) {
        // Kept for replay. Only the latest showError text survives, so a view attaching later gets
        // one call with the last message. A later showWarning does not replace it, because the two
        // use different command classes.
        SetTitleCommand command = new SetTitleCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showError(msg);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String msg) {
        ShowSupportBannerCommand command = new ShowSupportBannerCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showWarning(msg);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoMessage(String msg) {
        SetAmountCommand command = new SetAmountCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showInfoMessage(msg);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackbar(String actionText) {
        // The text is held by the command until delivery. If no view is attached, it is shown on
        // the next attach and then discarded.
        OpenUrlCommand command = new OpenUrlCommand(actionText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showSnackbar(actionText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openUrl(String url) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToPosition(int position) {
        // Delivered once. The position is not reapplied on a later attach, so a recreated view
        // keeps whatever scroll position it restores itself.
        ShowPayButtonErrorCommand command = new ShowPayButtonErrorCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.scrollToPosition(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openFineById(long id) {
        OpenFineDetailCommand command = new OpenFineDetailCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openFineById(id);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openFine(long id) {
        // openFineById and openFine use separate command classes, so both can be pending at once.
        // With no view attached, they are delivered in the order they were called.
        OpenTransportCommand command = new OpenTransportCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openFine(id);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void deleteFine(long id) {
        OpenAddStsCommand command = new OpenAddStsCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.deleteFine(id);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void markFinePaid(long id) {
        OpenOrderDetailCommand command = new OpenOrderDetailCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.markFinePaid(id);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSearchQuery(String searchQuery) {
        OpenFullScreenWebViewCommand command = new OpenFullScreenWebViewCommand(searchQuery);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showSearchQuery(searchQuery);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideSwipeRefresh() {
        // Kept for replay, so every newly attached view is told to hide swipe refresh again.
        SetupRenbeLixButtonCommand command = new SetupRenbeLixButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.hideSwipeRefresh();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearList() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.clearList();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateList(List fines, androidx.recyclerview.widget.DiffUtil.DiffResult fineDiff) {
        // Only the latest list and diff are kept, and earlier updateList commands are replaced. A
        // view attaching later receives one updateList with the last pair, not the whole history.
        UpdateListCommand command = new UpdateListCommand(fines, fineDiff);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.updateList(fines, fineDiff);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitleAndSubtitle(String sbpAmount, String count) {
        // Both strings travel in one command and are replayed together. The latest pair replaces
        // any earlier one.
        SetSbpAmountAndCountCommand command = new SetSbpAmountAndCountCommand(sbpAmount, count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showTitleAndSubtitle(sbpAmount, count);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openSearch(String query) {
        SetSubtitleCommand command = new SetSubtitleCommand(query);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openSearch(query);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideSearch() {
        OpenRenbeLixCommand command = new OpenRenbeLixCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.hideSearch();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoadingMore(boolean isLoading) {
        // Only the last flag is kept. Calling setLoadingMore(true) and then setLoadingMore(false)
        // while detached leaves a single false to replay on attach.
        ShowPayButtonsCommand command = new ShowPayButtonsCommand(isLoading);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setLoadingMore(isLoading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        ShowSbpPayButtonsCommand command = new ShowSbpPayButtonsCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setEmptyVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSorting(FineSyncManager.SyncResult isSorting) {
        // The latest result object is held and passed again to each newly attached view.
        UpdateProgressViewCommand command = new UpdateProgressViewCommand(isSorting);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showSorting(isSorting);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTabCount(int tabCount) {
        // Delivered once, so a recreated view does not get the count back from this state.
        OpenReportCommand command = new OpenReportCommand(tabCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showTabCount(tabCount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorData(Bundle errorData) {
        // Delivered once. The bundle is held by reference until a view receives it.
        ShowErrorCommand command = new ShowErrorCommand(errorData);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showErrorData(errorData);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTabIndex(int tabIndex) {
        // The latest index is kept and reapplied on every attach.
        SetRecyclerViewBottomPaddingCommand command = new SetRecyclerViewBottomPaddingCommand(tabIndex);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setTabIndex(tabIndex);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentType(PaymentTypesModel.PaymentTypes paymentTypes) {
        // showPaymentType and showPayment use separate command classes. Each keeps its own latest
        // value, and both are replayed on attach.
        InitPayButtonsCommand command = new InitPayButtonsCommand(paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showPaymentType(paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPayment(PaymentTypesModel.PaymentTypes paymentTypes) {
        InitSpbPayButtonsCommand command = new InitSpbPayButtonsCommand(paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showPayment(paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Only the latest flag is replayed. After setRefreshing(true) and then
        // setRefreshing(false), a view attaching later gets just one call, with false.
        SetWidgetVisibilityCommand command = new SetWidgetVisibilityCommand(refreshing);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setRefreshing(refreshing);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRefreshFailed() {
        // Kept for replay, so a view attaching after a failed refresh still receives
        // showRefreshFailed.
        ShowWidgetLoadingCommand command = new ShowWidgetLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showRefreshFailed();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFines(List toList) {
        // The list is stored as passed, and this class makes no copy. A change the caller makes to
        // the list later is what a replayed call sees.
        UpdatePullToRefreshValuesCommand command = new UpdatePullToRefreshValuesCommand(toList);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showFines(toList);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFilter(BannerSlimItemVO item) {
        // Only the latest item is kept and reapplied on attach.
        ShowWidgetBannerCommand command = new ShowWidgetBannerCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showFilter(item);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentOptions(List fineModels, List unsyncedFines, PaymentType paymentType) {
        // Delivered once. While it is pending, the lists are held by reference, so a view
        // attaching later receives them as they are at that moment.
        OpenPaymentCommand command = new OpenPaymentCommand(fineModels, unsyncedFines, paymentType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showPaymentOptions(fineModels, unsyncedFines, paymentType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentsForTab(List fineModels, List unsyncedFines, PaymentType paymentType, FineTabItem.Type type, long tabIndex) {
        // This is a separate one-execution command from showPaymentOptions. Calling both while
        // detached queues both, and they are delivered in call order.
        OpenPaymentTestCommand command = new OpenPaymentTestCommand(fineModels, unsyncedFines, paymentType, type, tabIndex);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showPaymentsForTab(fineModels, unsyncedFines, paymentType, type, tabIndex);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command is a non-static inner class, so it holds a reference to this view state for as
     * long as it stays queued. The apply method casts to TalveVikView, which holds because only
     * this class creates these commands.
     */
    public class ShowLoadingCommand extends ViewCommand {

        ShowLoadingCommand() {
            // The string is the command's tag, passed to the base class. OneExecutionStateStrategy
            // removes the command from the queue after it is applied.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showContent();
        }
    }

    public class ShowWidgetErrorCommand extends ViewCommand {

        ShowWidgetErrorCommand() {
            // With AddToEndSingleStrategy, a new command of this class removes the queued one of
            // the same class and is added at the end.
            super("showWidgetError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showEmptyState();
        }
    }

    public class OpenGooglePlayCommand extends ViewCommand {

        OpenGooglePlayCommand() {
            super("openGooglePlay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showList();
        }
    }

    public class OpenNotificationSettingsCommand extends ViewCommand {

        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showLoadingList();
        }
    }

    public class OpenSupportScreenCommand extends ViewCommand {

        /**
         * The field is final, so a replayed command always passes the value captured when the call
         * was made.
         */
        public final String msg;

        OpenSupportScreenCommand(String msg) {
            super("openSupportScreen", OneExecutionStateStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showMessage(msg);
        }
    }

    public class SetTitleCommand extends ViewCommand {

        public final String msg;

        SetTitleCommand(String msg) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showError(msg);
        }
    }

    public class ShowSupportBannerCommand extends ViewCommand {

        public final String msg;

        ShowSupportBannerCommand(String msg) {
            super("showSupportBanner", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showWarning(msg);
        }
    }

    public class SetAmountCommand extends ViewCommand {

        public final String msg;

        SetAmountCommand(String msg) {
            super("setAmount", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showInfoMessage(msg);
        }
    }

    public class OpenUrlCommand extends ViewCommand {

        public final String actionText;

        OpenUrlCommand(String actionText) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.actionText = actionText;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showSnackbar(actionText);
        }
    }

    public class OpenDeeplinkCommand extends ViewCommand {

        public final String url;

        OpenDeeplinkCommand(String url) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openUrl(url);
        }
    }

    public class ShowPayButtonErrorCommand extends ViewCommand {

        public final int position;

        ShowPayButtonErrorCommand(int position) {
            super("showPayButtonError", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).scrollToPosition(position);
        }
    }

    public class OpenFineDetailCommand extends ViewCommand {

        public final long id;

        OpenFineDetailCommand(long id) {
            super("openFineDetail", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openFineById(id);
        }
    }

    public class OpenTransportCommand extends ViewCommand {

        public final long id;

        OpenTransportCommand(long id) {
            super("openTransport", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openFine(id);
        }
    }

    public class OpenAddStsCommand extends ViewCommand {

        public final long id;

        OpenAddStsCommand(long id) {
            super("openAddSts", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).deleteFine(id);
        }
    }

    public class OpenOrderDetailCommand extends ViewCommand {

        public final long id;

        OpenOrderDetailCommand(long id) {
            super("openOrderDetail", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).markFinePaid(id);
        }
    }

    public class OpenFullScreenWebViewCommand extends ViewCommand {

        public final String searchQuery;

        OpenFullScreenWebViewCommand(String searchQuery) {
            super("openFullScreenWebView", OneExecutionStateStrategy.class);
            this.searchQuery = searchQuery;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showSearchQuery(searchQuery);
        }
    }

    public class ScrollToTopCommand extends ViewCommand {

        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).clearList();
        }
    }

    public class SetupRenbeLixButtonCommand extends ViewCommand {

        SetupRenbeLixButtonCommand() {
            super("setupRenbeLixButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).hideSwipeRefresh();
        }
    }

    public class ShowPayButtonsCommand extends ViewCommand {

        public final boolean isLoading;

        ShowPayButtonsCommand(boolean isLoading) {
            super("showPayButtons", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setLoadingMore(isLoading);
        }
    }

    public class InitPayButtonsCommand extends ViewCommand {

        public final PaymentTypesModel.PaymentTypes paymentTypes;

        InitPayButtonsCommand(PaymentTypesModel.PaymentTypes paymentTypes) {
            super("initPayButtons", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showPaymentType(paymentTypes);
        }
    }

    public class InitSpbPayButtonsCommand extends ViewCommand {

        public final PaymentTypesModel.PaymentTypes paymentTypes;

        InitSpbPayButtonsCommand(PaymentTypesModel.PaymentTypes paymentTypes) {
            super("initSpbPayButtons", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showPayment(paymentTypes);
        }
    }

    public class OpenRenbeLixCommand extends ViewCommand {

        OpenRenbeLixCommand() {
            super("openRenbeLix", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).hideSearch();
        }
    }

    public class ShowSbpPayButtonsCommand extends ViewCommand {

        public final boolean visible;

        ShowSbpPayButtonsCommand(boolean visible) {
            super("showSbpPayButtons", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setEmptyVisible(visible);
        }
    }

    public class SetRecyclerViewBottomPaddingCommand extends ViewCommand {

        public final int tabIndex;

        SetRecyclerViewBottomPaddingCommand(int tabIndex) {
            super("setRecyclerViewBottomPadding", AddToEndSingleStrategy.class);
            this.tabIndex = tabIndex;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setTabIndex(tabIndex);
        }
    }

    public class SetSubtitleCommand extends ViewCommand {

        public final String query;

        SetSubtitleCommand(String query) {
            super("setSubtitle", AddToEndSingleStrategy.class);
            this.query = query;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openSearch(query);
        }
    }

    public class OpenPaymentCommand extends ViewCommand {

        /**
         * Both lists and the payment type are fixed when the command is built, and the same
         * references are handed to the view on delivery.
         */
        public final List fineModels;

        public final List unsyncedFines;

        public final PaymentType paymentType;

        OpenPaymentCommand(List fineModels, List unsyncedFines, PaymentType paymentType) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.fineModels = fineModels;
            this.unsyncedFines = unsyncedFines;
            this.paymentType = paymentType;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showPaymentOptions(fineModels, unsyncedFines, paymentType);
        }
    }

    public class OpenPaymentTestCommand extends ViewCommand {

        public final List fineModels;

        public final List unsyncedFines;

        public final PaymentType paymentType;

        public final FineTabItem.Type type;

        /**
         * This is a long, whereas setTabIndex takes an int. The value is passed through unchanged.
         */
        public final long tabIndex;

        OpenPaymentTestCommand(List fineModels, List unsyncedFines, PaymentType paymentType, FineTabItem.Type type, long tabIndex) {
            super("openPaymentTest", OneExecutionStateStrategy.class);
            this.fineModels = fineModels;
            this.unsyncedFines = unsyncedFines;
            this.paymentType = paymentType;
            this.type = type;
            this.tabIndex = tabIndex;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showPaymentsForTab(fineModels, unsyncedFines, paymentType, type, tabIndex);
        }
    }

    public class ShowWidgetBannerCommand extends ViewCommand {

        public final BannerSlimItemVO item;

        ShowWidgetBannerCommand(BannerSlimItemVO item) {
            super("showWidgetBanner", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showFilter(item);
        }
    }

    public class SetSbpAmountAndCountCommand extends ViewCommand {

        public final String sbpAmount;

        public final String count;

        SetSbpAmountAndCountCommand(String sbpAmount, String count) {
            super("setSbpAmountAndCount", AddToEndSingleStrategy.class);
            this.sbpAmount = sbpAmount;
            this.count = count;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showTitleAndSubtitle(sbpAmount, count);
        }
    }

    public class SetWidgetVisibilityCommand extends ViewCommand {

        public final boolean refreshing;

        SetWidgetVisibilityCommand(boolean refreshing) {
            super("setWidgetVisibility", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setRefreshing(refreshing);
        }
    }

    public class ShowWidgetLoadingCommand extends ViewCommand {

        ShowWidgetLoadingCommand() {
            super("showWidgetLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showRefreshFailed();
        }
    }

    public class UpdatePullToRefreshValuesCommand extends ViewCommand {

        public final List toList;

        UpdatePullToRefreshValuesCommand(List toList) {
            super("updatePullToRefreshValues", AddToEndSingleStrategy.class);
            this.toList = toList;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showFines(toList);
        }
    }

    public class OpenReportCommand extends ViewCommand {

        public final int tabCount;

        OpenReportCommand(int tabCount) {
            super("openReport", OneExecutionStateStrategy.class);
            this.tabCount = tabCount;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showTabCount(tabCount);
        }
    }

    public class UpdateListCommand extends ViewCommand {

        public final List fines;

        /**
         * The diff is kept beside its list so that replay always hands the view a list together
         * with the diff computed alongside it.
         */
        public final androidx.recyclerview.widget.DiffUtil.DiffResult fineDiff;

        UpdateListCommand(List fines, androidx.recyclerview.widget.DiffUtil.DiffResult fineDiff) {
            super("updateList", AddToEndSingleStrategy.class);
            this.fines = fines;
            this.fineDiff = fineDiff;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).updateList(fines, fineDiff);
        }
    }

    public class UpdateProgressViewCommand extends ViewCommand {

        /**
         * The latest sync result replaces any earlier one under AddToEndSingleStrategy.
         */
        public final FineSyncManager.SyncResult isSorting;

        UpdateProgressViewCommand(FineSyncManager.SyncResult isSorting) {
            super("updateProgressView", AddToEndSingleStrategy.class);
            this.isSorting = isSorting;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showSorting(isSorting);
        }
    }

    public class ShowErrorCommand extends ViewCommand {

        /**
         * The bundle is held by reference until delivery. The command is dropped afterwards.
         */
        public final Bundle errorData;

        ShowErrorCommand(Bundle errorData) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorData = errorData;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showErrorData(errorData);
        }
    }

    public class ShowError1Command extends ViewCommand<TalveVikView> {
        public final Bundle bundle;

        ShowError1Command(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(TalveVikView mvpView) {
            mvpView.showError(bundle);
        }
    }
}
