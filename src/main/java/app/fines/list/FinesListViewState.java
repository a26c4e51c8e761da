/*
 * Buffers calls from the presenter to a TalveVikView and forwards them to whatever views are
 * attached, so a screen that is recreated or briefly detached still ends up in the expected state.
 * Every interface method wraps its arguments in an inner ViewCommand and passes it to
 * viewCommands.beforeApply. If views are attached, the method then calls the same method on each
 * of them and finishes with afterApply. The strategy class given in each command's constructor
 * decides what stays queued: AddToEndSingleStrategy keeps the newest command of that class for
 * replay on attach, while OneExecutionStateStrategy keeps a command only until afterApply runs.
 * The views set and the viewCommands queue are inherited from MvpViewState and shared by every
 * method here.
 */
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

    /**
     * Errors passed as a Bundle go through ShowError1Command, a one-execution command, so a view
     * that attaches after delivery never sees this error again.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowError1Command command = new ShowError1Command(bundle);
        // beforeApply runs before the attached-view check so the command is recorded even when
        // nothing is attached. Moving it below the check would lose every call made while the
        // screen is detached.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Live delivery calls the view method directly instead of command.apply. Each attached
        // view gets exactly one call per invocation here.
        for (TalveVikView view : views) {
            view.showError(bundle);
        }

        // afterApply runs only after every view has been called. For a one-execution command this
        // removes it from the queue, while an add-to-end-single command stays queued for the next
        // attach.
        viewCommands.afterApply(command);
    }

    /**
     * showLoading is one-execution, unlike showWidgetLoading. A view that attaches after it was
     * delivered does not get it, so the loading state is not restored by this class.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped. A one-execution command therefore stays
        // queued and is delivered once to the next view that attaches. For example,
        // openFineDetail(5) issued while the screen is detached reaches the view on attach and is
        // then dropped.
        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showContent is also one-execution, so neither the loading nor the content call is replayed
     * to a recreated view once it has been delivered.
     */
    @Override
    public void showContent() {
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

    /**
     * Kept for replay. showWidgetError and showWidgetLoading are different command classes, so
     * both can be queued, ordered by their latest call. For example, loading then error replays as
     * loading, error, and another loading call after that replays as error, loading.
     */
    @Override
    public void showWidgetError() {
        ShowWidgetErrorCommand command = new ShowWidgetErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showWidgetError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening the store page is one-execution, so it fires once and is not repeated when the
     * screen is recreated.
     */
    @Override
    public void openGooglePlay() {
        OpenGooglePlayCommand command = new OpenGooglePlayCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openGooglePlay();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-execution like the other open calls. If it is called twice while detached, both
     * instances stay queued and the next view gets two calls.
     */
    @Override
    public void openNotificationSettings() {
        OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openNotificationSettings();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The message is stored in the command as given and handed to the view unchanged, once.
     */
    @Override
    public void openSupportScreen(String msg) {
        OpenSupportScreenCommand command = new OpenSupportScreenCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openSupportScreen(msg);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String msg) {
        // Kept for replay. Only the latest setTitle text survives, so a view attaching later gets
        // one call with the last message. A later showSupportBanner does not replace it, because the
        // two use different command classes.
        SetTitleCommand command = new SetTitleCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setTitle(msg);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest banner text is kept for replay, because each new command replaces the older
     * one of the same class.
     */
    @Override
    public void showSupportBanner(String msg) {
        ShowSupportBannerCommand command = new ShowSupportBannerCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showSupportBanner(msg);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest amount is replayed. setAmount("100") followed by setAmount("250") leaves
     * just "250" for a view attaching later.
     */
    @Override
    public void setAmount(String msg) {
        SetAmountCommand command = new SetAmountCommand(msg);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setAmount(msg);
        }

        viewCommands.afterApply(command);
    }

    /**
     * openUrl, openDeeplink and openFullScreenWebView each have their own one-execution command
     * class, so none of them replaces a pending call of another.
     */
    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered once with the given url, and queued in call order when no view is attached.
     */
    @Override
    public void openDeeplink(String url) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openDeeplink(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPayButtonError(int messageRes) {
        // Delivered once. The dialog is not shown again on a later attach, so a recreated view does
        // not get the error back from this state.
        ShowPayButtonErrorCommand command = new ShowPayButtonErrorCommand(messageRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showPayButtonError(messageRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Several calls made while detached all stay queued, because the one-execution strategy adds
     * each instance without removing earlier ones. For example, ids 5 and then 7 reach the next
     * view as two calls, 5 first.
     */
    @Override
    public void openFineDetail(long id) {
        OpenFineDetailCommand command = new OpenFineDetailCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openFineDetail(id);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openTransport(long id) {
        // openFineDetail and openTransport use separate command classes, so both can be pending at
        // once. With no view attached, they are delivered in the order they were called.
        OpenTransportCommand command = new OpenTransportCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openTransport(id);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-execution navigation carrying an id. It is dropped after its first delivery.
     */
    @Override
    public void openAddSts(long id) {
        OpenAddStsCommand command = new OpenAddStsCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openAddSts(id);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same delivery rules as openFineDetail, but with its own command class, so the two never
     * displace each other.
     */
    @Override
    public void openOrderDetail(long id) {
        OpenOrderDetailCommand command = new OpenOrderDetailCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openOrderDetail(id);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The url is delivered once and is not restored on a later attach.
     */
    @Override
    public void openFullScreenWebView(String url) {
        OpenFullScreenWebViewCommand command = new OpenFullScreenWebViewCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openFullScreenWebView(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments but is kept for replay. However many times it is called, a view attaching
     * later gets one call, because each new command replaces the previous one.
     */
    @Override
    public void setupRenbeLixButton() {
        SetupRenbeLixButtonCommand command = new SetupRenbeLixButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setupRenbeLixButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-execution, so a recreated view keeps its own scroll position instead of being scrolled
     * again by this state.
     */
    @Override
    public void scrollToTop() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.scrollToTop();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list and its DiffResult travel together in one command, so a view attaching later
     * receives the pair from the last call only. The command stores the references it is given.
     */
    @Override
    public void updateList(List fines, androidx.recyclerview.widget.DiffUtil.DiffResult fineDiff) {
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

    /**
     * Both strings sit in one command. A new call replaces the amount and the count together, and
     * neither can be replayed without the other.
     */
    @Override
    public void setSbpAmountAndCount(String sbpAmount, String count) {
        SetSbpAmountAndCountCommand command = new SetSbpAmountAndCountCommand(sbpAmount, count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setSbpAmountAndCount(sbpAmount, count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The subtitle has its own command class, so it is replayed alongside the latest title and
     * does not replace it.
     */
    @Override
    public void setSubtitle(String subtitle) {
        SetSubtitleCommand command = new SetSubtitleCommand(subtitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setSubtitle(subtitle);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening the screen is one-execution, while setupRenbeLixButton is kept for replay. A
     * recreated view gets the button setup again but does not reopen the screen.
     */
    @Override
    public void openRenbeLix() {
        OpenRenbeLixCommand command = new OpenRenbeLixCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openRenbeLix();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPayButtons(boolean visible) {
        // Only the last flag is kept. Calling showPayButtons(true) and then showPayButtons(false)
        // while detached leaves a single false to replay on attach.
        ShowPayButtonsCommand command = new ShowPayButtonsCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showPayButtons(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its flag is tracked separately from showPayButtons, so each button group replays its own
     * latest visibility.
     */
    @Override
    public void showSbpPayButtons(boolean visible) {
        ShowSbpPayButtonsCommand command = new ShowSbpPayButtonsCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showSbpPayButtons(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest sync result is replayed. Older results queued while detached are removed as
     * each new one arrives.
     */
    @Override
    public void updateProgressView(FineSyncManager.SyncResult syncResult) {
        UpdateProgressViewCommand command = new UpdateProgressViewCommand(syncResult);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.updateProgressView(syncResult);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openReport(int rating) {
        // Delivered once, so a recreated view does not get the rating back from this state.
        OpenReportCommand command = new OpenReportCommand(rating);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openReport(rating);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Routed through ShowErrorCommand, whose apply calls showErrorData. Like showError, it is
     * delivered once and then dropped.
     */
    @Override
    public void showErrorData(Bundle errorData) {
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
    public void setRecyclerViewBottomPadding(int bottomPadding) {
        // The latest padding is kept and reapplied on every attach.
        SetRecyclerViewBottomPaddingCommand command = new SetRecyclerViewBottomPaddingCommand(bottomPadding);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setRecyclerViewBottomPadding(bottomPadding);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initPayButtons(PaymentTypesModel.PaymentTypes paymentTypes) {
        // initPayButtons and initSpbPayButtons use separate command classes. Each keeps its own
        // latest value, and both are replayed on attach.
        InitPayButtonsCommand command = new InitPayButtonsCommand(paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.initPayButtons(paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same replay rule as initPayButtons. Each call replaces only the previous initSpbPayButtons
     * command.
     */
    @Override
    public void initSpbPayButtons(PaymentTypesModel.PaymentTypes paymentTypes) {
        InitSpbPayButtonsCommand command = new InitSpbPayButtonsCommand(paymentTypes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.initSpbPayButtons(paymentTypes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setWidgetVisibility(boolean visible) {
        // Only the latest flag is replayed. After setWidgetVisibility(true) and then
        // setWidgetVisibility(false), a view attaching later gets just one call, with false.
        SetWidgetVisibilityCommand command = new SetWidgetVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.setWidgetVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWidgetLoading() {
        // Kept for replay, so a view attaching later still receives showWidgetLoading.
        ShowWidgetLoadingCommand command = new ShowWidgetLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showWidgetLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list reference from the latest call is the one replayed. Earlier pending lists are
     * discarded.
     */
    @Override
    public void updatePullToRefreshValues(List toList) {
        UpdatePullToRefreshValuesCommand command = new UpdatePullToRefreshValuesCommand(toList);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.updatePullToRefreshValues(toList);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The latest banner item is kept and shown again to each view that attaches later.
     */
    @Override
    public void showWidgetBanner(BannerSlimItemVO item) {
        ShowWidgetBannerCommand command = new ShowWidgetBannerCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.showWidgetBanner(item);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both id lists and the payment type are stored in one command and delivered once. Calls made
     * while detached stay queued in call order.
     */
    @Override
    public void openPayment(List fineIds, List orderIds, PaymentType paymentType) {
        OpenPaymentCommand command = new OpenPaymentCommand(fineIds, orderIds, paymentType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openPayment(fineIds, orderIds, paymentType);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openPaymentTest(List fineIds, List orderIds, PaymentType paymentType, FineTabItem.Type type, long documentId) {
        // This is a separate one-execution command from openPayment. Calling both while
        // detached queues both, and they are delivered in call order.
        OpenPaymentTestCommand command = new OpenPaymentTestCommand(fineIds, orderIds, paymentType, type, documentId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TalveVikView view : views) {
            view.openPaymentTest(fineIds, orderIds, paymentType, type, documentId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command is a non-static inner class, so it holds a reference to this view state for as
     * long as it stays queued. The apply method casts to TalveVikView, which holds because only
     * this class creates these commands.
     */
    public class ShowLoadingCommand extends ViewCommand {

        /**
         * The first constructor argument is the command's tag. The second is the strategy class
         * that viewCommands uses to decide whether the command stays queued.
         */
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        /**
         * apply is used when the queue replays this command onto a newly attached view. Live calls
         * in the outer methods bypass it.
         */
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
            super("showWidgetError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showWidgetError();
        }
    }

    public class OpenGooglePlayCommand extends ViewCommand {

        OpenGooglePlayCommand() {
            super("openGooglePlay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openGooglePlay();
        }
    }

    public class OpenNotificationSettingsCommand extends ViewCommand {

        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openNotificationSettings();
        }
    }

    public class OpenSupportScreenCommand extends ViewCommand {

        /**
         * Public final fields hold the arguments so that the queued command replays exactly what
         * was passed in.
         */
        public final String msg;

        OpenSupportScreenCommand(String msg) {
            super("openSupportScreen", OneExecutionStateStrategy.class);
            this.msg = msg;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openSupportScreen(msg);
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
            ((TalveVikView)mvpView).setTitle(msg);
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
            ((TalveVikView)mvpView).showSupportBanner(msg);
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
            ((TalveVikView)mvpView).setAmount(msg);
        }
    }

    public class OpenUrlCommand extends ViewCommand {

        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openUrl(url);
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
            ((TalveVikView)mvpView).openDeeplink(url);
        }
    }

    public class ShowPayButtonErrorCommand extends ViewCommand {

        /**
         * The resource id is stored as given. Resolving it into text is left to the view.
         */
        public final int messageRes;

        ShowPayButtonErrorCommand(int messageRes) {
            super("showPayButtonError", OneExecutionStateStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showPayButtonError(messageRes);
        }
    }

    public class OpenFineDetailCommand extends ViewCommand {

        /**
         * The id is kept until the command's single delivery, then the command is dropped.
         */
        public final long id;

        OpenFineDetailCommand(long id) {
            super("openFineDetail", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openFineDetail(id);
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
            ((TalveVikView)mvpView).openTransport(id);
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
            ((TalveVikView)mvpView).openAddSts(id);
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
            ((TalveVikView)mvpView).openOrderDetail(id);
        }
    }

    public class OpenFullScreenWebViewCommand extends ViewCommand {

        public final String url;

        OpenFullScreenWebViewCommand(String url) {
            super("openFullScreenWebView", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openFullScreenWebView(url);
        }
    }

    public class ScrollToTopCommand extends ViewCommand {

        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).scrollToTop();
        }
    }

    public class SetupRenbeLixButtonCommand extends ViewCommand {

        SetupRenbeLixButtonCommand() {
            super("setupRenbeLixButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setupRenbeLixButton();
        }
    }

    public class ShowPayButtonsCommand extends ViewCommand {

        public final boolean visible;

        ShowPayButtonsCommand(boolean visible) {
            super("showPayButtons", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showPayButtons(visible);
        }
    }

    public class InitPayButtonsCommand extends ViewCommand {

        /**
         * Holds the latest payment types for this button group. A newer InitPayButtonsCommand
         * removes this one from the queue.
         */
        public final PaymentTypesModel.PaymentTypes paymentTypes;

        InitPayButtonsCommand(PaymentTypesModel.PaymentTypes paymentTypes) {
            super("initPayButtons", AddToEndSingleStrategy.class);
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).initPayButtons(paymentTypes);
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
            ((TalveVikView)mvpView).initSpbPayButtons(paymentTypes);
        }
    }

    public class OpenRenbeLixCommand extends ViewCommand {

        OpenRenbeLixCommand() {
            super("openRenbeLix", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openRenbeLix();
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
            ((TalveVikView)mvpView).showSbpPayButtons(visible);
        }
    }

    public class SetRecyclerViewBottomPaddingCommand extends ViewCommand {

        /**
         * Kept while the command is queued, so it is reapplied as an integer each time a view
         * attaches.
         */
        public final int bottomPadding;

        SetRecyclerViewBottomPaddingCommand(int bottomPadding) {
            super("setRecyclerViewBottomPadding", AddToEndSingleStrategy.class);
            this.bottomPadding = bottomPadding;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setRecyclerViewBottomPadding(bottomPadding);
        }
    }

    public class SetSubtitleCommand extends ViewCommand {

        public final String subtitle;

        SetSubtitleCommand(String subtitle) {
            super("setSubtitle", AddToEndSingleStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setSubtitle(subtitle);
        }
    }

    public class OpenPaymentCommand extends ViewCommand {

        /**
         * Stored raw and by reference. Changes made to the list before delivery are seen by the
         * view.
         */
        public final List fineIds;

        public final List orderIds;

        public final PaymentType paymentType;

        OpenPaymentCommand(List fineIds, List orderIds, PaymentType paymentType) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.fineIds = fineIds;
            this.orderIds = orderIds;
            this.paymentType = paymentType;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openPayment(fineIds, orderIds, paymentType);
        }
    }

    public class OpenPaymentTestCommand extends ViewCommand {

        public final List fineIds;

        public final List orderIds;

        public final PaymentType paymentType;

        public final FineTabItem.Type type;

        /**
         * The tab's document id, passed through unchanged.
         */
        public final long documentId;

        /**
         * Every argument is copied into a final field, so replay passes the same five values to
         * openPaymentTest.
         */
        OpenPaymentTestCommand(List fineIds, List orderIds, PaymentType paymentType, FineTabItem.Type type, long documentId) {
            super("openPaymentTest", OneExecutionStateStrategy.class);
            this.fineIds = fineIds;
            this.orderIds = orderIds;
            this.paymentType = paymentType;
            this.type = type;
            this.documentId = documentId;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openPaymentTest(fineIds, orderIds, paymentType, type, documentId);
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
            ((TalveVikView)mvpView).showWidgetBanner(item);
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
            ((TalveVikView)mvpView).setSbpAmountAndCount(sbpAmount, count);
        }
    }

    public class SetWidgetVisibilityCommand extends ViewCommand {

        public final boolean visible;

        SetWidgetVisibilityCommand(boolean visible) {
            super("setWidgetVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).setWidgetVisibility(visible);
        }
    }

    public class ShowWidgetLoadingCommand extends ViewCommand {

        ShowWidgetLoadingCommand() {
            super("showWidgetLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).showWidgetLoading();
        }
    }

    public class UpdatePullToRefreshValuesCommand extends ViewCommand {

        /**
         * The reference from the latest updatePullToRefreshValues call. It is handed to the view
         * as is on replay.
         */
        public final List toList;

        UpdatePullToRefreshValuesCommand(List toList) {
            super("updatePullToRefreshValues", AddToEndSingleStrategy.class);
            this.toList = toList;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).updatePullToRefreshValues(toList);
        }
    }

    public class OpenReportCommand extends ViewCommand {

        public final int rating;

        OpenReportCommand(int rating) {
            super("openReport", OneExecutionStateStrategy.class);
            this.rating = rating;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).openReport(rating);
        }
    }

    public class UpdateListCommand extends ViewCommand {

        public final List fines;

        /**
         * Stored next to the list it belongs to, so replay hands the view the same pair that was
         * passed in.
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
         * Held until a newer UpdateProgressViewCommand replaces it. Until then, each attaching
         * view receives it.
         */
        public final FineSyncManager.SyncResult syncResult;

        UpdateProgressViewCommand(FineSyncManager.SyncResult syncResult) {
            super("updateProgressView", AddToEndSingleStrategy.class);
            this.syncResult = syncResult;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((TalveVikView)mvpView).updateProgressView(syncResult);
        }
    }

    /**
     * The tag string is "showError", but apply calls showErrorData. The one-execution strategy
     * adds and removes this exact instance, so it does not interact with ShowError1Command.
     */
    public class ShowErrorCommand extends ViewCommand {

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

    /**
     * Declared with the TalveVikView type parameter, so apply receives the view already typed and
     * needs no cast, unlike the raw commands above.
     */
    public class ShowError1Command extends ViewCommand<TalveVikView> {
        public final Bundle bundle;

        ShowError1Command(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(TalveVikView mvpView) {
            // Delivers the bundle to the view's showError. After this the command is dropped
            // rather than kept for later views.
            mvpView.showError(bundle);
        }
    }
}
