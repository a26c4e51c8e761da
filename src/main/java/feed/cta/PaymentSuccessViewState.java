/*
 * Implements the payment-success view methods with one pattern: build a command that carries the
 * arguments, hand it to viewCommands.beforeApply, call the method on each attached view, then call
 * afterApply. Commands on the one-execution strategy leave the queue after afterApply, so each is
 * delivered once, either now or to the next view that attaches. The six on the add-to-end-single
 * strategy (showItems, updateCallToActions, setTotalAmount, showTransactionId, setSuccessTitle,
 * hideInput) stay queued after delivery, so a view that attaches later, such as one recreated
 * after rotation, is rebuilt from them.
 */
package feed.cta;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * Each call is queued with its command's strategy before the views are checked, so a call made
 * while no view is attached reaches the next one. The strategies match the annotations on
 * PaymentSuccessView and views.PaymentView (showLoading, showContent and showError come from BaseView and run once).
 */
public class PaymentSuccessViewState extends MvpViewState<PaymentSuccessView> implements PaymentSuccessView {

    /**
     * Each method below keeps this order: beforeApply comes first so the command is queued even
     * when the early return fires, and with no view attached afterApply is skipped, so the
     * one-execution command waits for the next view instead of being dropped.
     */
    @Override
    public void openAppLink(final String link) {
        final OpenAppLinkCommand command = new OpenAppLinkCommand(link);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Each attached view gets the call, while the queue sees the command only once, not once
        // per view.
        for (final PaymentSuccessView view : views) {
            view.openAppLink(link);
        }
        // afterApply removes a one-execution command from the queue once the attached views have
        // run it; for add-to-end-single commands it leaves the queue as it is.
        viewCommands.afterApply(command);
    }

    /**
     * Like openAppLink, the url is delivered once; two calls made while detached both stay queued
     * and open in call order on the next view.
     */
    @Override
    public void openLink(final String url) {
        final OpenLinkCommand command = new OpenLinkCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.openLink(url);
        }
        viewCommands.afterApply(command);
    }

    /**
     * One-execution, so the hidden or shown state is not replayed: a view that attaches after
     * delivery gets neither notification.
     */
    @Override
    public void notifyDetailsHidden() {
        final NotifyDetailsHiddenCommand command = new NotifyDetailsHiddenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.notifyDetailsHidden();
        }
        viewCommands.afterApply(command);
    }

    /**
     * If notifyDetailsHidden and then notifyDetailsShown are called while detached, the next view
     * runs both, hidden first, then shown.
     */
    @Override
    public void notifyDetailsShown() {
        final NotifyDetailsShownCommand command = new NotifyDetailsShownCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.notifyDetailsShown();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Add-to-end-single: beforeApply drops the earlier ShowItemsCommand and appends this one, so
     * the queue holds only the latest list, now at its end. Example: showItems(A),
     * setTotalAmount(x), showItems(B) leaves setTotalAmount(x) then showItems(B) to replay, in
     * that order, on each view that attaches.
     */
    @Override
    public void showItems(final List<Object> items) {
        // The command keeps the caller's list object itself, not a copy, so whatever that list
        // holds when a view attaches is what gets replayed.
        final ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * UpdateCallToActionsCommand is a different class from ShowItemsCommand, so the latest
     * call-to-action list is kept alongside the latest item list rather than replacing it.
     */
    @Override
    public void updateCallToActions(final List<Object> items) {
        final UpdateCallToActionsCommand command = new UpdateCallToActionsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.updateCallToActions(items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Kept after delivery, so a recreated view gets the last amount string again without the
     * presenter sending it anew.
     */
    @Override
    public void setTotalAmount(final String amount) {
        final SetTotalAmountCommand command = new SetTotalAmountCommand(amount);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.setTotalAmount(amount);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Kept and replayed like setTotalAmount; the id is stored and passed on exactly as given,
     * since nothing here checks it.
     */
    @Override
    public void showTransactionId(final String transactionId) {
        final ShowTransactionIdCommand command = new ShowTransactionIdCommand(transactionId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showTransactionId(transactionId);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Stores only the int resource id; the latest one is replayed on every attach.
     */
    @Override
    public void setSuccessTitle(final int titleResId) {
        final SetSuccessTitleCommand command = new SetSuccessTitleCommand(titleResId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.setSuccessTitle(titleResId);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Unlike the amount and title, the UIN data runs once: a view that attaches after delivery
     * does not get it back, so it shows again only if the presenter calls this again.
     */
    @Override
    public void setUinInfo(final UinInfoNumberData uinInfo, final DebtType debtType) {
        final SetUinInfoCommand command = new SetUinInfoCommand(uinInfo, debtType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.setUinInfo(uinInfo, debtType);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Also one-execution, so setUinInfo and setNoUinInfo made while detached both run on the next
     * view, in the order they were called.
     */
    @Override
    public void setNoUinInfo(final DebtType debtType) {
        final SetNoUinInfoCommand command = new SetNoUinInfoCommand(debtType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.setNoUinInfo(debtType);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Loading, content and error each run once, so a view that attaches after delivery gets none
     * of the three back, only the kept add-to-end-single commands.
     */
    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * If showLoading and then showContent are called while detached, the next view runs both,
     * loading first, then content.
     */
    @Override
    public void showContent() {
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The Bundle is held by reference until delivered; nothing in this state reads it.
     */
    @Override
    public void showError(final Bundle bundle) {
        final ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command captures its arguments in final fields when built and repeats the call through
     * apply; as a non-static inner class it also holds a reference to this view state while
     * queued.
     */
    public class OpenAppLinkCommand extends ViewCommand<PaymentSuccessView> {
        public final String link;

        OpenAppLinkCommand(final String link) {
            // The first argument is the command's name and matches the view method; the second
            // picks the strategy that beforeApply and afterApply use for it.
            super("openAppLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.openAppLink(link);
        }
    }

    public class OpenLinkCommand extends ViewCommand<PaymentSuccessView> {
        public final String url;

        OpenLinkCommand(final String url) {
            super("openLink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.openLink(url);
        }
    }

    public class NotifyDetailsHiddenCommand extends ViewCommand<PaymentSuccessView> {
        NotifyDetailsHiddenCommand() {
            super("notifyDetailsHidden", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.notifyDetailsHidden();
        }
    }

    public class NotifyDetailsShownCommand extends ViewCommand<PaymentSuccessView> {
        NotifyDetailsShownCommand() {
            super("notifyDetailsShown", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.notifyDetailsShown();
        }
    }

    /**
     * The add-to-end-single strategy compares commands by class, so any new ShowItemsCommand
     * replaces this one in the queue, whatever list it holds.
     */
    public class ShowItemsCommand extends ViewCommand<PaymentSuccessView> {
        public final List<Object> items;

        ShowItemsCommand(final List<Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showItems(items);
        }
    }

    public class UpdateCallToActionsCommand extends ViewCommand<PaymentSuccessView> {
        public final List<Object> items;

        UpdateCallToActionsCommand(final List<Object> items) {
            super("updateCallToActions", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.updateCallToActions(items);
        }
    }

    public class SetTotalAmountCommand extends ViewCommand<PaymentSuccessView> {
        public final String amount;

        SetTotalAmountCommand(final String amount) {
            super("setTotalAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.setTotalAmount(amount);
        }
    }

    public class ShowTransactionIdCommand extends ViewCommand<PaymentSuccessView> {
        public final String transactionId;

        ShowTransactionIdCommand(final String transactionId) {
            super("showTransactionId", AddToEndSingleStrategy.class);
            this.transactionId = transactionId;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showTransactionId(transactionId);
        }
    }

    public class SetSuccessTitleCommand extends ViewCommand<PaymentSuccessView> {
        public final int titleResId;

        SetSuccessTitleCommand(final int titleResId) {
            super("setSuccessTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.setSuccessTitle(titleResId);
        }
    }

    /**
     * Holds both arguments so apply can repeat the two-argument call exactly as it was made.
     */
    public class SetUinInfoCommand extends ViewCommand<PaymentSuccessView> {
        public final UinInfoNumberData uinInfo;
        public final DebtType debtType;

        SetUinInfoCommand(final UinInfoNumberData uinInfo, final DebtType debtType) {
            super("setUinInfo", OneExecutionStateStrategy.class);
            this.uinInfo = uinInfo;
            this.debtType = debtType;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.setUinInfo(uinInfo, debtType);
        }
    }

    public class SetNoUinInfoCommand extends ViewCommand<PaymentSuccessView> {
        public final DebtType debtType;

        SetNoUinInfoCommand(final DebtType debtType) {
            super("setNoUinInfo", OneExecutionStateStrategy.class);
            this.debtType = debtType;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.setNoUinInfo(debtType);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentSuccessView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<PaymentSuccessView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PaymentSuccessView> {
        public final Bundle bundle;

        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showError(bundle);
        }
    }

    /**
     * The rating methods all run once, so a rate view shown before a recreation is not shown again
     * by this state on the new view.
     */
    @Override
    public void showRateView() {
        final ShowRateViewCommand command = new ShowRateViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showRateView();
        }
        viewCommands.afterApply(command);
    }

    /**
     * If showRateView and hideRateDialog both arrive while detached, the next view runs show and
     * then hide, in that order.
     */
    @Override
    public void hideRateDialog() {
        final HideRateDialogCommand command = new HideRateDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.hideRateDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void finishRating() {
        final FinishRatingCommand command = new FinishRatingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.finishRating();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRateError() {
        final ShowRateErrorCommand command = new ShowRateErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showRateError();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The rating travels in the command as a plain int; nothing here checks its range.
     */
    @Override
    public void showRateMessage(final int rate) {
        final ShowRateMessageCommand command = new ShowRateMessageCommand(rate);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showRateMessage(rate);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAutoPayment() {
        final OpenAutoPaymentCommand command = new OpenAutoPaymentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.openAutoPayment();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The address is stored in the command and passed on unchanged; if this is called twice while
     * detached, the form opens twice on the next view.
     */
    @Override
    public void sendReceipt(final String email) {
        final SendReceiptCommand command = new SendReceiptCommand(email);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.sendReceipt(email);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The one add-to-end-single command without arguments: once called it stays queued, and no
     * method of this state queues its reverse, so every view that attaches afterwards has
     * hideInput run on it.
     */
    @Override
    public void hideInput() {
        final HideInputCommand command = new HideInputCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.hideInput();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Runs once, unlike hideInput, so a view attached later gets hideInput replayed but not
     * onEmailSaved.
     */
    @Override
    public void onEmailSaved() {
        final OnEmailSavedCommand command = new OnEmailSavedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.onEmailSaved();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Carries a string resource id; each call is its own command, so three messages sent while
     * detached show three times on the next view.
     */
    @Override
    public void showMessage(final int messageResId) {
        final ShowMessageCommand command = new ShowMessageCommand(messageResId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentSuccessView view : views) {
            view.showMessage(messageResId);
        }
        viewCommands.afterApply(command);
    }

    public class ShowRateViewCommand extends ViewCommand<PaymentSuccessView> {
        ShowRateViewCommand() {
            super("showRateView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showRateView();
        }
    }

    public class HideRateDialogCommand extends ViewCommand<PaymentSuccessView> {
        HideRateDialogCommand() {
            super("hideRateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.hideRateDialog();
        }
    }

    public class FinishRatingCommand extends ViewCommand<PaymentSuccessView> {
        FinishRatingCommand() {
            super("finishRating", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.finishRating();
        }
    }

    public class ShowRateErrorCommand extends ViewCommand<PaymentSuccessView> {
        ShowRateErrorCommand() {
            super("showRateError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showRateError();
        }
    }

    public class ShowRateMessageCommand extends ViewCommand<PaymentSuccessView> {
        public final int rate;

        ShowRateMessageCommand(final int rate) {
            super("showRateMessage", OneExecutionStateStrategy.class);
            this.rate = rate;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.showRateMessage(rate);
        }
    }

    public class OpenAutoPaymentCommand extends ViewCommand<PaymentSuccessView> {
        OpenAutoPaymentCommand() {
            super("openAutoPayment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.openAutoPayment();
        }
    }

    public class SendReceiptCommand extends ViewCommand<PaymentSuccessView> {
        public final String email;

        SendReceiptCommand(final String email) {
            super("sendReceipt", OneExecutionStateStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.sendReceipt(email);
        }
    }

    public class HideInputCommand extends ViewCommand<PaymentSuccessView> {
        HideInputCommand() {
            super("hideInput", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.hideInput();
        }
    }

    public class OnEmailSavedCommand extends ViewCommand<PaymentSuccessView> {
        OnEmailSavedCommand() {
            super("onEmailSaved", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentSuccessView view) {
            view.onEmailSaved();
        }
    }

    public class ShowMessageCommand extends ViewCommand<PaymentSuccessView> {
        public final int messageResId;

        ShowMessageCommand(final int messageResId) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        /**
         * apply is what the queue calls when a view attaches, while the direct call in showMessage
         * is the path for views already attached, so both must call the same view method.
         */
        @Override
        public void apply(final PaymentSuccessView view) {
            view.showMessage(messageResId);
        }
    }
}
