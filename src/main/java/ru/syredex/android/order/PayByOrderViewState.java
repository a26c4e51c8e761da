/*
 * Sits between the presenter and the pay-by-order views. Each method wraps its arguments in a
 * command object, hands it to the command queue through beforeApply, calls the same method on each
 * attached view and then calls afterApply. The strategy named in each command's constructor
 * decides what the queue does at those two points. With AddToEndSingle, beforeApply drops any
 * earlier command of the same class and appends the new one, and afterApply leaves it there, so
 * the latest value survives. With OneExecution, beforeApply appends and afterApply removes, so the
 * command runs once.
 */
package ru.syredex.android.order;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import uininfo.UinInfoData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * Records each PayByOrderView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class PayByOrderViewState extends MvpViewState<PayByOrderView> implements PayByOrderView {

    /**
     * Example: setQrScanVisible(true) and then setQrScanVisible(false) leave only the false
     * command queued, so a view attaching afterwards receives false alone.
     */
    @Override
    public void setQrScanVisible(final boolean isShow) {
        final SetQrScanVisibleCommand command = new SetQrScanVisibleCommand(isShow);
        viewCommands.beforeApply(command);
        // With no view attached the method stops after recording, so afterApply does not run; a
        // one-shot command then waits in the queue for the next view.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the same call; there may be more than one.
        for (final PayByOrderView view : views) {
            view.setQrScanVisible(isShow);
        }
        // Runs only after all views have handled the call, so a one-shot command leaves the queue
        // only once it has been delivered.
        viewCommands.afterApply(command);
    }

    /**
     * One-shot: if called while detached it is delivered when a view attaches and then removed. It
     * leaves any recorded showUin in the queue.
     */
    @Override
    public void resetUinState() {
        final ResetUinStateCommand command = new ResetUinStateCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.resetUinState();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The latest UIN is kept and replayed on every attach; a new call replaces the previous one,
     * whatever its value.
     */
    @Override
    public void showUin(final String uin) {
        final ShowUinCommand command = new ShowUinCommand(uin);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.showUin(uin);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Delivered once; a second call made while detached queues a second command, because
     * OneExecution appends without merging entries.
     */
    @Override
    public void requestQrScan() {
        final RequestQrScanCommand command = new RequestQrScanCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.requestQrScan();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued in call order with the other one-shot commands, so a view attaching later receives
     * them in the order the presenter sent them.
     */
    @Override
    public void showUinError() {
        final ShowUinErrorCommand command = new ShowUinErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.showUinError();
        }
        viewCommands.afterApply(command);
    }

    /**
     * A finish requested while no view is attached is not lost: it stays queued and runs on the
     * next attach.
     */
    @Override
    public void finishWithResult() {
        final FinishWithResultCommand command = new FinishWithResultCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.finishWithResult();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Both arguments are captured in the command, so a delayed delivery passes the same UIN and
     * data that were given here.
     */
    @Override
    public void openPaidScreen(final String uin, final UinInfoNumberData infoData) {
        final OpenPaidScreenCommand command = new OpenPaidScreenCommand(uin, infoData);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.openPaidScreen(uin, infoData);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Kept like setQrScanVisible: only the newest visibility survives for replay.
     */
    @Override
    public void setOfferVisible(final boolean isShow) {
        final SetOfferVisibleCommand command = new SetOfferVisibleCommand(isShow);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.setOfferVisible(isShow);
        }
        viewCommands.afterApply(command);
    }

    /**
     * title and description are stored as given; the command does not check or convert them.
     */
    @Override
    public void showNotFoundMessage(final String title, final int description) {
        final ShowNotFoundMessageCommand command = new ShowNotFoundMessageCommand(title, description);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.showNotFoundMessage(title, description);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Same shape as showNotFoundMessage but with an int title, and queued as its own one-shot
     * command.
     */
    @Override
    public void showNotFoundResources(final int title, final int description) {
        final ShowNotFoundResourcesCommand command = new ShowNotFoundResourcesCommand(title, description);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.showNotFoundResources(title, description);
        }
        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so reattaching after the scanner has opened does not open it again.
     */
    @Override
    public void openQrScanner() {
        final OpenQrScannerCommand command = new OpenQrScannerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.openQrScanner();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Hiding the keyboard is queued like navigation: a call made while detached runs when the next
     * view attaches.
     */
    @Override
    public void hideKeyboard() {
        final HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    /**
     * setLoading(true) followed by setLoading(false) leaves only the false command for replay.
     */
    @Override
    public void setLoading(final boolean isShow) {
        final SetLoadingCommand command = new SetLoadingCommand(isShow);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.setLoading(isShow);
        }
        viewCommands.afterApply(command);
    }

    /**
     * infoData goes into OpenPrepayCommand, which applies it once and is then dropped from the
     * queue.
     */
    @Override
    public void openPrepay(final UinInfoData infoData) {
        final OpenPrepayCommand command = new OpenPrepayCommand(infoData);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.openPrepay(infoData);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The newest enabled flag is the one a reattached view receives.
     */
    @Override
    public void setBottomBarEnabled(final boolean isEnable) {
        final SetBottomBarEnabledCommand command = new SetBottomBarEnabledCommand(isEnable);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.setBottomBarEnabled(isEnable);
        }
        viewCommands.afterApply(command);
    }

    /**
     * A close requested while detached stays queued and closes the next attached view.
     */
    @Override
    public void closeScreen() {
        final CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay like the other AddToEndSingle flags; a later call with the opposite value
     * replaces it.
     */
    @Override
    public void setScrollTopVisible(final boolean isVisible) {
        final SetScrollTopVisibleCommand command = new SetScrollTopVisibleCommand(isVisible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.setScrollTopVisible(isVisible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Delivered once; a view attaching after the refresh ran does not refresh again.
     */
    @Override
    public void refreshContent() {
        final RefreshContentCommand command = new RefreshContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.refreshContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Nothing in this class removes a ShowLoadingCommand from the queue, so once called it is
     * replayed to each later attach, next to whatever setLoading recorded.
     */
    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Like showLoading, recorded once and replayed to every view that attaches afterwards.
     */
    @Override
    public void hideContent() {
        final HideContentCommand command = new HideContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PayByOrderView view : views) {
            view.hideContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Command classes hold the call's arguments in public final fields and replay them in apply;
     * the name and strategy passed to super are what the queue reads.
     */
    public class SetQrScanVisibleCommand extends ViewCommand<PayByOrderView> {
        public final boolean isShow;

        /**
         * AddToEndSingle here is what makes beforeApply drop earlier SetQrScanVisibleCommand
         * entries.
         */
        SetQrScanVisibleCommand(final boolean isShow) {
            super("setQrScanVisible", AddToEndSingleStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.setQrScanVisible(isShow);
        }
    }

    /**
     * No fields: the call has no arguments to replay.
     */
    public class ResetUinStateCommand extends ViewCommand<PayByOrderView> {
        ResetUinStateCommand() {
            super("resetUinState", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.resetUinState();
        }
    }

    /**
     * uin is held so that a view attaching later can be shown it again.
     */
    public class ShowUinCommand extends ViewCommand<PayByOrderView> {
        public final String uin;

        ShowUinCommand(final String uin) {
            super("showUin", AddToEndSingleStrategy.class);
            this.uin = uin;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.showUin(uin);
        }
    }

    public class RequestQrScanCommand extends ViewCommand<PayByOrderView> {
        RequestQrScanCommand() {
            super("requestQrScan", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.requestQrScan();
        }
    }

    /**
     * The string given to super is the command's tag; the strategy class, not the tag, decides how
     * the queue treats it.
     */
    public class ShowUinErrorCommand extends ViewCommand<PayByOrderView> {
        ShowUinErrorCommand() {
            super("showUinError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.showUinError();
        }
    }

    /**
     * After apply runs on a restored view, the one-shot strategy removes this command, so the
     * finish is not repeated.
     */
    public class FinishWithResultCommand extends ViewCommand<PayByOrderView> {
        FinishWithResultCommand() {
            super("finishWithResult", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.finishWithResult();
        }
    }

    /**
     * uin and infoData are stored together and passed unchanged to openPaidScreen.
     */
    public class OpenPaidScreenCommand extends ViewCommand<PayByOrderView> {
        public final String uin;
        public final UinInfoNumberData infoData;

        OpenPaidScreenCommand(final String uin, final UinInfoNumberData infoData) {
            super("openPaidScreen", OneExecutionStateStrategy.class);
            this.uin = uin;
            this.infoData = infoData;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.openPaidScreen(uin, infoData);
        }
    }

    public class SetOfferVisibleCommand extends ViewCommand<PayByOrderView> {
        public final boolean isShow;

        SetOfferVisibleCommand(final boolean isShow) {
            super("setOfferVisible", AddToEndSingleStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.setOfferVisible(isShow);
        }
    }

    /**
     * title and description keep the argument order of showNotFoundMessage.
     */
    public class ShowNotFoundMessageCommand extends ViewCommand<PayByOrderView> {
        public final String title;
        public final int description;

        ShowNotFoundMessageCommand(final String title, final int description) {
            super("showNotFoundMessage", OneExecutionStateStrategy.class);
            this.title = title;
            this.description = description;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.showNotFoundMessage(title, description);
        }
    }

    public class ShowNotFoundResourcesCommand extends ViewCommand<PayByOrderView> {
        public final int title;
        public final int description;

        ShowNotFoundResourcesCommand(final int title, final int description) {
            super("showNotFoundResources", OneExecutionStateStrategy.class);
            this.title = title;
            this.description = description;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.showNotFoundResources(title, description);
        }
    }

    /**
     * One-shot like RequestQrScanCommand, yet a separate class with its own tag.
     */
    public class OpenQrScannerCommand extends ViewCommand<PayByOrderView> {
        OpenQrScannerCommand() {
            super("openQrScanner", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.openQrScanner();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<PayByOrderView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.hideKeyboard();
        }
    }

    /**
     * The captured flag is the only state a replay restores, for example false after a finished
     * load.
     */
    public class SetLoadingCommand extends ViewCommand<PayByOrderView> {
        public final boolean isShow;

        SetLoadingCommand(final boolean isShow) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.setLoading(isShow);
        }
    }

    /**
     * Holds the UinInfoData for one delivery.
     */
    public class OpenPrepayCommand extends ViewCommand<PayByOrderView> {
        public final UinInfoData infoData;

        OpenPrepayCommand(final UinInfoData infoData) {
            super("openPrepay", OneExecutionStateStrategy.class);
            this.infoData = infoData;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.openPrepay(infoData);
        }
    }

    public class SetBottomBarEnabledCommand extends ViewCommand<PayByOrderView> {
        public final boolean isEnable;

        SetBottomBarEnabledCommand(final boolean isEnable) {
            super("setBottomBarEnabled", AddToEndSingleStrategy.class);
            this.isEnable = isEnable;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.setBottomBarEnabled(isEnable);
        }
    }

    public class CloseScreenCommand extends ViewCommand<PayByOrderView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.closeScreen();
        }
    }

    /**
     * Replaying this restores the latest isVisible value.
     */
    public class SetScrollTopVisibleCommand extends ViewCommand<PayByOrderView> {
        public final boolean isVisible;

        SetScrollTopVisibleCommand(final boolean isVisible) {
            super("setScrollTopVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.setScrollTopVisible(isVisible);
        }
    }

    public class RefreshContentCommand extends ViewCommand<PayByOrderView> {
        RefreshContentCommand() {
            super("refreshContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.refreshContent();
        }
    }

    /**
     * With no argument and AddToEndSingle, repeated showLoading calls collapse into one queued
     * entry.
     */
    public class ShowLoadingCommand extends ViewCommand<PayByOrderView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.showLoading();
        }
    }

    /**
     * Like ShowLoadingCommand, it has nothing to store and is kept for replay.
     */
    public class HideContentCommand extends ViewCommand<PayByOrderView> {
        HideContentCommand() {
            super("hideContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final PayByOrderView view) {
            view.hideContent();
        }
    }
}
