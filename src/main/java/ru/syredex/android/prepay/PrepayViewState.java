/*
 * Records every call made on this view and forwards it to the views currently attached, so that a
 * view attaching later can be brought up to date from a stored queue. Each public view method
 * builds a command that holds its arguments and passes it to the shared viewCommands queue through
 * beforeApply. It then returns early when no view is attached, calls the same method on every
 * attached view, and finally calls afterApply. AddToEndSingleStrategy commands act as lasting
 * screen state and keep only the newest of each command class, while OneExecutionStateStrategy
 * commands are one-time events. The chooser methods at the end share the same queue and views
 * through applyToChooser.
 */
package ru.syredex.android.prepay;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.List;

import payment.DebtPaymentState;
import payment.PaymentDetails;
import widget.banner.BannerSlimItemVO;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.ViewCommands;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.common.network.response.Bank;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.prepay.entity.SbpPaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * Moxy view state: records each view call as a command and forwards it to the attached views.
 */
public class PrepayViewState extends MvpViewState<PrepayView> implements PrepayView, prepay.view.PrepayView {

    @Override
    public void showSbpUinError() {
        // A new command object is built on every call, so each call's arguments stay separate even
        // when the same method is called again before delivery.
        ShowSbpUinErrorCommand command = new ShowSbpUinErrorCommand();
        // beforeApply runs before the view check, so the command enters the queue even when no
        // view is attached. For this one-shot command, that is the only way the call can reach a
        // view that attaches afterwards.
        viewCommands.beforeApply(command);

        // With no attached view the method returns here and afterApply never runs. This is what
        // keeps a one-shot command in the queue instead of dropping it.
        if (hasNotView()) {
            return;
        }

        // Each attached view receives the call directly with the live arguments rather than
        // through command.apply, so the views present now and a view replayed later get the same
        // call with the same values.
        for (PrepayView view : views) {
            view.showSbpUinError();
        }

        // For OneExecutionStateStrategy this removes the command just delivered, so it is not
        // replayed to views that attach later. AddToEndSingleStrategy leaves its entry in place
        // for them.
        viewCommands.afterApply(command);
    }

    /**
     * Lasting state: the queued entry is replayed to every view that attaches later. Repeated
     * calls keep a single entry, because the strategy drops any earlier command of this class
     * before adding the new one.
     */
    public class DisablePaymentButtonsCommand extends ViewCommand<PrepayView> {

        /**
         * The tag string and strategy class passed here set how the command is queued. The
         * strategy, not the tag, decides whether the command survives delivery.
         */
        DisablePaymentButtonsCommand() {
            super("disablePaymentButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.disablePaymentButtons();
        }
    }

    /**
     * Kept as lasting state, so a view that attaches after the call still shows or hides the
     * auto-payment view according to the last value given.
     */
    public class ShowFakeAutoPaymentViewCommand extends ViewCommand<PrepayView> {

        /**
         * The flag is captured when the call is made, and replay passes that same value. For
         * example, showFakeAutoPaymentView(true), then false, then true leaves one queued command
         * holding true.
         */
        public final boolean visible;

        ShowFakeAutoPaymentViewCommand(boolean visible) {
            super("showFakeAutoPaymentView", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showFakeAutoPaymentView(visible);
        }
    }

    /**
     * Loading, error and banner for the fake premium block are three separate classes, so
     * AddToEndSingleStrategy keeps one of each rather than one in total. After
     * showFakePremiumLoading, showFakePremiumBanner(b), showFakePremiumLoading, the queue holds
     * the banner entry followed by a fresh loading entry. A newly attached view is therefore
     * replayed the banner first and loading last.
     */
    public class ShowFakePremiumLoadingCommand extends ViewCommand<PrepayView> {

        ShowFakePremiumLoadingCommand() {
            super("showFakePremiumLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showFakePremiumLoading();
        }
    }

    /**
     * Adding this command does not clear a queued loading or banner command. All three may be
     * replayed, in the order they were last called.
     */
    public class ShowFakePremiumErrorCommand extends ViewCommand<PrepayView> {

        ShowFakePremiumErrorCommand() {
            super("showFakePremiumError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showFakePremiumError();
        }
    }

    public class ShowFakePremiumBannerCommand extends ViewCommand<PrepayView> {

        /**
         * The banner object is stored by reference and handed unchanged to each view on every
         * replay.
         */
        public final BannerSlimItemVO banner;

        ShowFakePremiumBannerCommand(BannerSlimItemVO banner) {
            super("showFakePremiumBanner", AddToEndSingleStrategy.class);
            this.banner = banner;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showFakePremiumBanner(banner);
        }
    }

    /**
     * Lasting state holding the list by reference. The constructor copies nothing, so a replay
     * passes the same List object, including any changes made to it after the call.
     */
    public class UpdateListCommand extends ViewCommand<PrepayView> {

        public final List list;

        UpdateListCommand(List list) {
            super("updateList", AddToEndSingleStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.updateList(list);
        }
    }

    public class UpdateNewPayButtonCommand extends ViewCommand<PrepayView> {

        UpdateNewPayButtonCommand() {
            super("updateNewPayButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.updateNewPayButton();
        }
    }

    /**
     * One-shot: once delivered to the attached views, the request leaves the queue, so a view
     * attaching later does not receive the penalty dialog again. dialogData is typed Object and is
     * forwarded without any check.
     */
    public class ShowPenaltyDialogCommand extends ViewCommand<PrepayView> {

        public final Object dialogData;

        ShowPenaltyDialogCommand(Object dialogData) {
            super("showPenaltyDialog", OneExecutionStateStrategy.class);
            this.dialogData = dialogData;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showPenaltyDialog(dialogData);
        }
    }

    /**
     * One-shot, so two calls made while no view is attached stay as two queued commands. They are
     * replayed in call order, each with its own description.
     */
    public class ShowCommissionDescriptionCommand extends ViewCommand<PrepayView> {

        public final String description;

        ShowCommissionDescriptionCommand(String description) {
            super("showCommissionDescription", OneExecutionStateStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showCommissionDescription(description);
        }
    }

    /**
     * One-shot dialog request. The message string is forwarded exactly as given; this class does
     * not check it for null.
     */
    public class ShowCannotPayDialogCommand extends ViewCommand<PrepayView> {

        public final String message;

        ShowCannotPayDialogCommand(String message) {
            super("showCannotPayDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showCannotPayDialog(message);
        }
    }

    /**
     * Lasting state: only the newest saving-card state is kept and replayed, so a view that
     * attaches later receives the most recent one.
     */
    public class ShowSavingCardCommand extends ViewCommand<PrepayView> {

        public final PrepayPresenter.PaymentButtonState savingCardInfo;

        ShowSavingCardCommand(PrepayPresenter.PaymentButtonState savingCardInfo) {
            super("showSavingCard", AddToEndSingleStrategy.class);
            this.savingCardInfo = savingCardInfo;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showSavingCard(savingCardInfo);
        }
    }

    /**
     * This command and most of those below use OneExecutionStateStrategy. Each is delivered once
     * and then leaves the queue rather than being replayed on every reattach.
     */
    public class ShowSaveCardAboutDialogCommand extends ViewCommand<PrepayView> {

        ShowSaveCardAboutDialogCommand() {
            super("showSaveCardAboutDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showSaveCardAboutDialog();
        }
    }

    public class ShowAboutFakeAutoPaymentDialogCommand extends ViewCommand<PrepayView> {

        ShowAboutFakeAutoPaymentDialogCommand() {
            super("showAboutFakeAutoPaymentDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showAboutFakeAutoPaymentDialog();
        }
    }

    /**
     * Both this command and HideTooltipCommand are one-shot. If both are called while no view is
     * attached, both stay queued and are replayed in call order, show first, then hide.
     */
    public class ShowSaveCardToolTipCommand extends ViewCommand<PrepayView> {

        ShowSaveCardToolTipCommand() {
            super("showSaveCardToolTip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showSaveCardToolTip();
        }
    }

    /**
     * Carries the number data passed to openFindNumberScreen, stored by reference and forwarded
     * unchanged.
     */
    public class OpenFindNumberScreenCommand extends ViewCommand<PrepayView> {

        public final UinInfoNumberData numberData;

        OpenFindNumberScreenCommand(UinInfoNumberData numberData) {
            super("openFindNumberScreen", OneExecutionStateStrategy.class);
            this.numberData = numberData;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.openFindNumberScreen(numberData);
        }
    }

    /**
     * The url is forwarded exactly as received; nothing in this class checks or changes it.
     */
    public class OpenFullScreenWebViewCommand extends ViewCommand<PrepayView> {

        public final String url;

        OpenFullScreenWebViewCommand(String url) {
            super("openFullScreenWebView", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.openFullScreenWebView(url);
        }
    }

    /**
     * code is a plain int forwarded unchanged. What it selects is decided by the view, not here.
     */
    public class ShowWarningDialogCommand extends ViewCommand<PrepayView> {

        public final int code;

        ShowWarningDialogCommand(int code) {
            super("showWarningDialog", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showWarningDialog(code);
        }
    }

    public class OpenTalvevikScreenCommand extends ViewCommand<PrepayView> {

        OpenTalvevikScreenCommand() {
            super("openTalvevikScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.openTalvevikScreen();
        }
    }

    /**
     * One-shot, so a payment start reaches the views attached at call time and is then removed. If
     * none is attached, it waits in the queue and runs on the next view to attach, not on every
     * later reattach.
     */
    public class StartPaymentCommand extends ViewCommand<PrepayView> {

        public final PaymentData paymentData;
        public final UinInfoNumberData numberData;

        StartPaymentCommand(PaymentData paymentData, UinInfoNumberData numberData) {
            super("startPayment", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.numberData = numberData;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.startPayment(paymentData, numberData);
        }
    }

    /**
     * Same arguments and lifetime as StartPaymentCommand, but replays as startGooglePayment.
     */
    public class StartGooglePaymentCommand extends ViewCommand<PrepayView> {

        public final PaymentData paymentData;
        public final UinInfoNumberData numberData;

        StartGooglePaymentCommand(PaymentData paymentData, UinInfoNumberData numberData) {
            super("startGooglePayment", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.numberData = numberData;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.startGooglePayment(paymentData, numberData);
        }
    }

    /**
     * Holds the same pair of payment and number data as the payment-start commands. It is
     * one-shot, so each call is delivered once.
     */
    public class OpenFakeAutoPaymentDialogCommand extends ViewCommand<PrepayView> {

        public final PaymentData paymentData;
        public final UinInfoNumberData numberData;

        OpenFakeAutoPaymentDialogCommand(PaymentData paymentData, UinInfoNumberData numberData) {
            super("openFakeAutoPaymentDialog", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.numberData = numberData;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.openFakeAutoPaymentDialog(paymentData, numberData);
        }
    }

    /**
     * The Bundle is stored by reference and passed unchanged. If delivery is deferred, the view
     * sees the Bundle's contents as they are at replay time.
     */
    public class ShowErrorCommand extends ViewCommand<PrepayView> {

        public final Bundle args;

        ShowErrorCommand(Bundle args) {
            super("showError", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showError(args);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<PrepayView> {

        public final String message;

        ShowErrorDialogCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showToast(message);
        }
    }

    /**
     * Captures all five arguments at call time, so a deferred delivery passes the same values.
     * items is a raw List kept by reference.
     */
    public class ShowErrorDialogForAmountInfoCommand extends ViewCommand<PrepayView> {

        public final int code;
        public final PaymentDetails amountDetails;
        public final DebtPaymentState feeDetails;
        public final List items;
        public final DebtType debtType;

        ShowErrorDialogForAmountInfoCommand(int code, PaymentDetails amountDetails,
                DebtPaymentState feeDetails, List items, DebtType debtType) {
            super("showErrorDialogForAmountInfo", OneExecutionStateStrategy.class);
            this.code = code;
            this.amountDetails = amountDetails;
            this.feeDetails = feeDetails;
            this.items = items;
            this.debtType = debtType;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showErrorDialogForAmountInfo(code, amountDetails, feeDetails, items, debtType);
        }
    }

    public class HideTooltipCommand extends ViewCommand<PrepayView> {

        HideTooltipCommand() {
            super("hideTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.hideTooltip();
        }
    }

    /**
     * from and count go to the view untouched; nothing here checks them against the size of items.
     * For example, from 2 and count 3 arrive as 2 and 3 even if items holds only three entries.
     */
    public class NotifyItemRangeChangedCommand extends ViewCommand<PrepayView> {

        public final List items;
        public final int from;
        public final int count;

        NotifyItemRangeChangedCommand(List items, int from, int count) {
            super("notifyItemRangeChanged", OneExecutionStateStrategy.class);
            this.items = items;
            this.from = from;
            this.count = count;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.notifyItemRangeChanged(items, from, count);
        }
    }

    /**
     * One-shot, unlike UpdateListCommand. A view that attaches later receives the latest queued
     * updateList but not change notices that were already delivered.
     */
    public class NotifyItemChangedCommand extends ViewCommand<PrepayView> {

        public final List items;
        public final int position;

        NotifyItemChangedCommand(List items, int position) {
            super("notifyItemChanged", OneExecutionStateStrategy.class);
            this.items = items;
            this.position = position;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.notifyItemChanged(items, position);
        }
    }

    /**
     * One-shot even though it sets up content. A view attaching after delivery does not receive
     * the card list from this command.
     */
    public class SetupCardListCommand extends ViewCommand<PrepayView> {

        public final List cards;

        SetupCardListCommand(List cards) {
            super("setupCardList", OneExecutionStateStrategy.class);
            this.cards = cards;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.setupCardList(cards);
        }
    }

    /**
     * Carries sbpData, the selected flag and a Bank, all forwarded in the same order to
     * openBankChooser.
     */
    public class OpenBankChooserCommand extends ViewCommand<PrepayView> {

        public final SbpPaymentData sbpData;
        public final boolean selected;
        public final Bank bank;

        OpenBankChooserCommand(SbpPaymentData sbpData, boolean selected, Bank bank) {
            super("openBankChooser", OneExecutionStateStrategy.class);
            this.sbpData = sbpData;
            this.selected = selected;
            this.bank = bank;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.openBankChooser(sbpData, selected, bank);
        }
    }

    public class StartSbpSberPaymentCommand extends ViewCommand<PrepayView> {

        public final SbpPaymentData sbpData;

        StartSbpSberPaymentCommand(SbpPaymentData sbpData) {
            super("startSbpSberPayment", OneExecutionStateStrategy.class);
            this.sbpData = sbpData;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.startSbpSberPayment(sbpData);
        }
    }

    /**
     * One-shot: an exit is delivered once to the attached views and is not replayed to a view that
     * attaches later.
     */
    public class ExitCommand extends ViewCommand<PrepayView> {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.exit();
        }
    }

    /**
     * position is forwarded without a range check.
     */
    public class ScrollToPositionCommand extends ViewCommand<PrepayView> {

        public final int position;

        ScrollToPositionCommand(int position) {
            super("scrollToPosition", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.scrollToPosition(position);
        }
    }

    /**
     * Holds the Task object itself, so every attached view, and a deferred replay, receives the
     * same Task instance.
     */
    public class GetGooglePayTokenCommand extends ViewCommand<PrepayView> {

        public final Task task;

        GetGooglePayTokenCommand(Task task) {
            super("getGooglePayToken", OneExecutionStateStrategy.class);
            this.task = task;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.getGooglePayToken(task);
        }
    }

    /**
     * Keeps the title and both raw lists by reference. It is one-shot, so the selection is
     * delivered once per call.
     */
    public class ShowSelectPayMethodCommand extends ViewCommand<PrepayView> {

        public final String title;
        public final List methods;
        public final List paymentMethods;

        ShowSelectPayMethodCommand(String title, List methods, List paymentMethods) {
            super("showSelectPayMethod", OneExecutionStateStrategy.class);
            this.title = title;
            this.methods = methods;
            this.paymentMethods = paymentMethods;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showSelectPayMethod(title, methods, paymentMethods);
        }
    }

    /**
     * Lasting state: the newest title resource id replaces any earlier one. For example,
     * setupToolbarTitle(a) then setupToolbarTitle(b) leaves only b to replay.
     */
    public class SetupToolbarTitleCommand extends ViewCommand<PrepayView> {

        public final int titleResId;

        SetupToolbarTitleCommand(int titleResId) {
            super("setupToolbarTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.setupToolbarTitle(titleResId);
        }
    }

    /**
     * Lasting state pairing a name with a boxed id. Both are stored together, so a later call
     * replaces the pair as a whole.
     */
    public class UpdatePayMethodCommand extends ViewCommand<PrepayView> {

        public final String methodName;
        public final Integer methodId;

        UpdatePayMethodCommand(String methodName, Integer methodId) {
            super("updatePayMethod", AddToEndSingleStrategy.class);
            this.methodName = methodName;
            this.methodId = methodId;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.updatePayMethod(methodName, methodId);
        }
    }

    /**
     * Lasting state keeping the newest payment type together with its PaymentTypes model. A later
     * call replaces both at once.
     */
    public class UpdatePayButtonWithRecurringCommand extends ViewCommand<PrepayView> {

        public final PaymentType paymentType;
        public final PaymentTypesModel.PaymentTypes paymentTypes;

        UpdatePayButtonWithRecurringCommand(PaymentType paymentType, PaymentTypesModel.PaymentTypes paymentTypes) {
            super("updatePayButtonWithRecurring", AddToEndSingleStrategy.class);
            this.paymentType = paymentType;
            this.paymentTypes = paymentTypes;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.updatePayButtonWithRecurring(paymentType, paymentTypes);
        }
    }

    public class ShowConfirmBigSumDialogCommand extends ViewCommand<PrepayView> {

        public final PaymentData paymentData;
        public final String cardTitle;
        /**
         * cardIcon is boxed and may be null; no unboxing happens here, so a null cardIcon does not
         * throw in this class.
         */
        public final Integer cardIcon;
        public final UinInfoNumberData uinInfo;
        /**
         * A primitive boolean, so it always holds true or false and cannot be null.
         */
        public final boolean autoPaymentOn;

        ShowConfirmBigSumDialogCommand(PaymentData paymentData, String cardTitle, Integer cardIcon,
                UinInfoNumberData uinInfo, boolean autoPaymentOn) {
            super("showConfirmBigSumDialog", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.cardTitle = cardTitle;
            this.cardIcon = cardIcon;
            this.uinInfo = uinInfo;
            this.autoPaymentOn = autoPaymentOn;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showConfirmBigSumDialog(paymentData, cardTitle, cardIcon, uinInfo, autoPaymentOn);
        }
    }

    public class SetupPayButtonsCommand extends ViewCommand<PrepayView> {

        SetupPayButtonsCommand() {
            super("setupPayButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.closeScreen();
        }
    }

    /**
     * One-shot: hiding the keyboard runs once per call and is not replayed to views that attach
     * later.
     */
    public class DisappearKeyboardCommand extends ViewCommand<PrepayView> {

        DisappearKeyboardCommand() {
            super("disappearKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.disappearKeyboard();
        }
    }

    /**
     * Lasting state, but a separate class from the fake premium loading, error and banner
     * commands. Setting visibility therefore does not remove any of them from the queue.
     */
    public class SetFakePremiumVisibilityCommand extends ViewCommand<PrepayView> {

        public final boolean visible;

        SetFakePremiumVisibilityCommand(boolean visible) {
            super("setFakePremiumVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.setFakePremiumVisibility(visible);
        }
    }

    /**
     * Lasting state: a view that attaches later gets the last visibility set for the pay buttons.
     */
    public class SetPayButtonsVisibilityCommand extends ViewCommand<PrepayView> {

        public final boolean visible;

        SetPayButtonsVisibilityCommand(boolean visible) {
            super("setPayButtonsVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.setPayButtonsVisibility(visible);
        }
    }

    /**
     * One-shot even though it carries a flag. Calls with true and then false while no view is
     * attached leave two commands, replayed as true then false, and neither replaces the other.
     */
    public class ShowAccompanimentDialogCommand extends ViewCommand<PrepayView> {

        public final boolean shown;

        ShowAccompanimentDialogCommand(boolean shown) {
            super("showAccompanimentDialog", OneExecutionStateStrategy.class);
            this.shown = shown;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showAccompanimentDialog(shown);
        }
    }

    /**
     * One-shot, so loading is not lasting state here. showLoading then showContent with no view
     * attached queues both, and a view that attaches later runs them in that order and ends on the
     * content.
     */
    public class ShowLoadingCommand extends ViewCommand<PrepayView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * One-shot toggle: the flag reaches the views attached at delivery time and is not kept for
     * later ones.
     */
    public class EnableAnimationCommand extends ViewCommand<PrepayView> {

        public final boolean enabled;

        EnableAnimationCommand(boolean enabled) {
            super("enableAnimation", OneExecutionStateStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.enableAnimation(enabled);
        }
    }

    public class ShowContentCommand extends ViewCommand<PrepayView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Follows the same order as showSbpUinError. A hide requested while no view is attached is
     * kept and replayed once to the next view.
     */
    @Override
    public void hideTooltip() {
        HideTooltipCommand viewCommand = new HideTooltipCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.hideTooltip();
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * The no-argument command is still queued, so a dialog request made with no view attached is
     * not lost.
     */
    @Override
    public void showAboutFakeAutoPaymentDialog() {
        ShowAboutFakeAutoPaymentDialogCommand viewCommand = new ShowAboutFakeAutoPaymentDialogCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showAboutFakeAutoPaymentDialog();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void openTalvevikScreen() {
        OpenTalvevikScreenCommand viewCommand = new OpenTalvevikScreenCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.openTalvevikScreen();
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * The same url is stored in the command and passed to each view, so immediate delivery and a
     * later replay use one value.
     */
    @Override
    public void openFullScreenWebView(String url) {
        OpenFullScreenWebViewCommand viewCommand = new OpenFullScreenWebViewCommand(url);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.openFullScreenWebView(url);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void closeScreen() {
        SetupPayButtonsCommand viewCommand = new SetupPayButtonsCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void enableAnimation(boolean enabled) {
        EnableAnimationCommand viewCommand = new EnableAnimationCommand(enabled);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.enableAnimation(enabled);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void scrollToPosition(int position) {
        ScrollToPositionCommand viewCommand = new ScrollToPositionCommand(position);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.scrollToPosition(position);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * sbpData goes into the command before the view check, so a payment start requested while
     * detached carries the same data when replayed.
     */
    @Override
    public void startSbpSberPayment(SbpPaymentData sbpData) {
        StartSbpSberPaymentCommand viewCommand = new StartSbpSberPaymentCommand(sbpData);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.startSbpSberPayment(sbpData);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * Builds the command with all five arguments before the view check, which fixes their values
     * even if delivery is deferred.
     */
    @Override
    public void showErrorDialogForAmountInfo(int code, PaymentDetails amountDetails,
            DebtPaymentState feeDetails, List items, DebtType debtType) {
        ShowErrorDialogForAmountInfoCommand viewCommand = new ShowErrorDialogForAmountInfoCommand(code,
                amountDetails, feeDetails, items, debtType);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showErrorDialogForAmountInfo(code, amountDetails, feeDetails, items, debtType);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * With several views attached, each one receives startGooglePayment in iteration order before
     * afterApply removes the command.
     */
    @Override
    public void startGooglePayment(PaymentData paymentData, UinInfoNumberData numberData) {
        StartGooglePaymentCommand viewCommand = new StartGooglePaymentCommand(paymentData, numberData);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.startGooglePayment(paymentData, numberData);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showWarningDialog(int code) {
        ShowWarningDialogCommand viewCommand = new ShowWarningDialogCommand(code);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showWarningDialog(code);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void openFindNumberScreen(UinInfoNumberData numberData) {
        OpenFindNumberScreenCommand viewCommand = new OpenFindNumberScreenCommand(numberData);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.openFindNumberScreen(numberData);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * Same order as the other payment-related methods, so the dialog either reaches the attached
     * views now or waits for one view later.
     */
    @Override
    public void openFakeAutoPaymentDialog(PaymentData paymentData, UinInfoNumberData numberData) {
        OpenFakeAutoPaymentDialogCommand viewCommand =
                new OpenFakeAutoPaymentDialogCommand(paymentData, numberData);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.openFakeAutoPaymentDialog(paymentData, numberData);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void setFakePremiumVisibility(boolean visible) {
        SetFakePremiumVisibilityCommand viewCommand = new SetFakePremiumVisibilityCommand(visible);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.setFakePremiumVisibility(visible);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void openBankChooser(SbpPaymentData sbpData, boolean selected, Bank bank) {
        OpenBankChooserCommand viewCommand = new OpenBankChooserCommand(sbpData, selected, bank);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.openBankChooser(sbpData, selected, bank);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * Each attached view receives exit in iteration order, and only then does afterApply remove
     * the one-shot command.
     */
    @Override
    public void exit() {
        ExitCommand viewCommand = new ExitCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.exit();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showPenaltyDialog(Object dialogData) {
        ShowPenaltyDialogCommand viewCommand = new ShowPenaltyDialogCommand(dialogData);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showPenaltyDialog(dialogData);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * beforeApply replaces the earlier queued entry even when no view is attached, so the latest
     * flag is the one a new view receives.
     */
    @Override
    public void showFakeAutoPaymentView(boolean visible) {
        ShowFakeAutoPaymentViewCommand viewCommand = new ShowFakeAutoPaymentViewCommand(visible);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showFakeAutoPaymentView(visible);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showFakePremiumLoading() {
        ShowFakePremiumLoadingCommand viewCommand = new ShowFakePremiumLoadingCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showFakePremiumLoading();
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * beforeApply replaces any earlier DisablePaymentButtonsCommand before the view check, so
     * repeated calls never stack up.
     */
    @Override
    public void disablePaymentButtons() {
        DisablePaymentButtonsCommand viewCommand = new DisablePaymentButtonsCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.disablePaymentButtons();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void setPayButtonsVisibility(boolean visible) {
        SetPayButtonsVisibilityCommand viewCommand = new SetPayButtonsVisibilityCommand(visible);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.setPayButtonsVisibility(visible);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showFakePremiumBanner(BannerSlimItemVO banner) {
        ShowFakePremiumBannerCommand viewCommand = new ShowFakePremiumBannerCommand(banner);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showFakePremiumBanner(banner);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showAccompanimentDialog(boolean shown) {
        ShowAccompanimentDialogCommand viewCommand = new ShowAccompanimentDialogCommand(shown);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showAccompanimentDialog(shown);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * The saving-card state replaces the previous queued one whether or not a view is attached.
     */
    @Override
    public void showSavingCard(PrepayPresenter.PaymentButtonState savingCardInfo) {
        ShowSavingCardCommand viewCommand = new ShowSavingCardCommand(savingCardInfo);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showSavingCard(savingCardInfo);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * The command holds both values, so the next view to attach gets the same paymentData and
     * numberData if none was attached at call time.
     */
    @Override
    public void startPayment(PaymentData paymentData, UinInfoNumberData numberData) {
        StartPaymentCommand viewCommand = new StartPaymentCommand(paymentData, numberData);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.startPayment(paymentData, numberData);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * The parameter named paymentData is a Task. It goes into the command and to each view
     * unchanged.
     */
    @Override
    public void getGooglePayToken(Task paymentData) {
        GetGooglePayTokenCommand viewCommand = new GetGooglePayTokenCommand(paymentData);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.getGooglePayToken(paymentData);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * Forwards items, from and count in that order. With no view attached, the notice waits in the
     * queue for the next view.
     */
    @Override
    public void notifyItemRangeChanged(List items, int from, int count) {
        NotifyItemRangeChangedCommand viewCommand = new NotifyItemRangeChangedCommand(items, from, count);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.notifyItemRangeChanged(items, from, count);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand viewCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void notifyItemChanged(List items, int position) {
        NotifyItemChangedCommand viewCommand = new NotifyItemChangedCommand(items, position);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.notifyItemChanged(items, position);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void setupCardList(List cards) {
        SetupCardListCommand viewCommand = new SetupCardListCommand(cards);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.setupCardList(cards);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showToast(String message) {
        ShowErrorDialogCommand viewCommand = new ShowErrorDialogCommand(message);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showToast(message);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * The message is captured in the command before the view check, so a deferred dialog shows the
     * same text.
     */
    @Override
    public void showCannotPayDialog(String message) {
        ShowCannotPayDialogCommand viewCommand = new ShowCannotPayDialogCommand(message);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showCannotPayDialog(message);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showFakePremiumError() {
        ShowFakePremiumErrorCommand viewCommand = new ShowFakePremiumErrorCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showFakePremiumError();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void updatePayMethod(String methodName, Integer methodId) {
        UpdatePayMethodCommand viewCommand = new UpdatePayMethodCommand(methodName, methodId);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.updatePayMethod(methodName, methodId);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void disappearKeyboard() {
        DisappearKeyboardCommand viewCommand = new DisappearKeyboardCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.disappearKeyboard();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showConfirmBigSumDialog(PaymentData paymentData, String cardTitle, Integer cardIcon,
            UinInfoNumberData uinInfo, boolean autoPaymentOn) {
        // Boxed cardIcon and autoPaymentOn are stored without checks, and the whole call is
        // delivered once.
        ShowConfirmBigSumDialogCommand viewCommand = new ShowConfirmBigSumDialogCommand(paymentData,
                cardTitle, cardIcon, uinInfo, autoPaymentOn);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showConfirmBigSumDialog(paymentData, cardTitle, cardIcon, uinInfo, autoPaymentOn);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void updateNewPayButton() {
        UpdateNewPayButtonCommand viewCommand = new UpdateNewPayButtonCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.updateNewPayButton();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showCommissionDescription(String description) {
        ShowCommissionDescriptionCommand viewCommand = new ShowCommissionDescriptionCommand(description);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showCommissionDescription(description);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showError(Bundle args) {
        ShowErrorCommand viewCommand = new ShowErrorCommand(args);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showError(args);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * Because UpdateListCommand is lasting state, calling updateList twice keeps only the second
     * list in the queue.
     */
    @Override
    public void updateList(List list) {
        UpdateListCommand viewCommand = new UpdateListCommand(list);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.updateList(list);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * A one-shot dialog request; when no view is attached it stays queued and is replayed once.
     */
    @Override
    public void showSaveCardAboutDialog() {
        ShowSaveCardAboutDialogCommand viewCommand = new ShowSaveCardAboutDialogCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showSaveCardAboutDialog();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showSaveCardToolTip() {
        ShowSaveCardToolTipCommand viewCommand = new ShowSaveCardToolTipCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showSaveCardToolTip();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void updatePayButtonWithRecurring(PaymentType paymentType, PaymentTypesModel.PaymentTypes paymentTypes) {
        UpdatePayButtonWithRecurringCommand viewCommand =
                new UpdatePayButtonWithRecurringCommand(paymentType, paymentTypes);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.updatePayButtonWithRecurring(paymentType, paymentTypes);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * The id replaces any queued title before delivery, so the queue always holds at most one
     * title.
     */
    @Override
    public void setupToolbarTitle(int titleResId) {
        SetupToolbarTitleCommand viewCommand = new SetupToolbarTitleCommand(titleResId);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.setupToolbarTitle(titleResId);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showContent() {
        ShowContentCommand viewCommand = new ShowContentCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showSelectPayMethod(String title, List methods, List paymentMethods) {
        ShowSelectPayMethodCommand viewCommand =
                new ShowSelectPayMethodCommand(title, methods, paymentMethods);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showSelectPayMethod(title, methods, paymentMethods);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * One-shot: delivered once per call, or held in the queue until a view attaches.
     */
    public class ShowSbpUinErrorCommand extends ViewCommand<PrepayView> {
        ShowSbpUinErrorCommand() {
            super("showSbpUinError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showSbpUinError();
        }
    }

    /**
     * Uses the same queue as every other call on this state, so a pending close dialog is replayed
     * among the other queued commands in queue order.
     */
    @Override
    public void showCloseDialog() {
        ShowCloseDialogCommand command = new ShowCloseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.showCloseDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowCloseDialogCommand extends ViewCommand<PrepayView> {
        ShowCloseDialogCommand() {
            super("showCloseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.showCloseDialog();
        }
    }

    /**
     * dismiss follows the one-shot pattern: with no view attached, the call is held and replayed
     * once.
     */
    @Override
    public void dismiss() {
        DismissCommand command = new DismissCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.dismiss();
        }

        viewCommands.afterApply(command);
    }

    public class DismissCommand extends ViewCommand<PrepayView> {
        DismissCommand() {
            super("dismiss", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.dismiss();
        }
    }

    /**
     * Same one-shot pattern, so returning to the preload screen is not repeated on later
     * reattaches.
     */
    @Override
    public void returnToPreloadScreen() {
        ReturnToPreloadScreenCommand command = new ReturnToPreloadScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (PrepayView view : views) {
            view.returnToPreloadScreen();
        }

        viewCommands.afterApply(command);
    }

    public class ReturnToPreloadScreenCommand extends ViewCommand<PrepayView> {
        ReturnToPreloadScreenCommand() {
            super("returnToPreloadScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PrepayView mvpView) {
            mvpView.returnToPreloadScreen();
        }
    }

    // The pay-method chooser (SelectPayMethodPresenter$$ViewStateProvider) keeps its commands here
    // too; its views are the chooser's (prepay.view.PrepayView), not the prepay screen's.

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void applyToChooser(ViewCommand<prepay.view.PrepayView> command) {
        // The raw ViewCommands type lets a command written for the chooser interface enter the
        // same queue as the prepay commands. The unchecked and raw-type warnings this causes are
        // suppressed on the method.
        ViewCommands commands = viewCommands;
        // Queued before the view check exactly as in the prepay methods, so the strategies treat
        // chooser commands the same way.
        commands.beforeApply(command);

        // Same early return: with no view attached, a one-shot chooser command stays in the queue.
        if (hasNotView()) {
            return;
        }

        // views is read through a raw Iterable so that each element can be cast to the chooser
        // interface. Every attached view must also implement that interface for the cast to
        // succeed.
        Iterable chooserViews = views;
        for (Object view : chooserViews) {
            // Delivery goes through command.apply rather than a direct call, so the anonymous
            // command's apply body is the only place that names the chooser method.
            command.apply((prepay.view.PrepayView) view);
        }

        commands.afterApply(command);
    }

    @Override
    public void showPayMethods(List<paymentmethods.PaymentMethodItem> payMethods) {
        // Each call site defines one anonymous command class, so repeated showPayMethods calls
        // share a class and AddToEndSingleStrategy keeps only the newest list. payMethods is
        // captured by the anonymous class.
        applyToChooser(new ViewCommand<prepay.view.PrepayView>("showPayMethods", AddToEndSingleStrategy.class) {
            @Override
            public void apply(prepay.view.PrepayView mvpView) {
                mvpView.showPayMethods(payMethods);
            }
        });
    }

    @Override
    public void showLoading(boolean loading) {
        // showLoading(boolean) gets its own anonymous class with AddToEndSingleStrategy, separate
        // from the one-shot ShowLoadingCommand. showLoading(true) then showLoading(false) leaves
        // one entry holding false and does not touch queued no-argument loading commands.
        applyToChooser(new ViewCommand<prepay.view.PrepayView>("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(prepay.view.PrepayView mvpView) {
                mvpView.showLoading(loading);
            }
        });
    }

    @Override
    public void close() {
        // One-shot: close is delivered once to the attached views, or waits for the next view if
        // none is attached.
        applyToChooser(new ViewCommand<prepay.view.PrepayView>("close", OneExecutionStateStrategy.class) {
            @Override
            public void apply(prepay.view.PrepayView mvpView) {
                mvpView.close();
            }
        });
    }

    @Override
    public void selectPaymentMethod(PrepayPresenter.PaymentMethod paymentMethod, String recurringCardId) {
        // paymentMethod and recurringCardId are captured together and forwarded as a pair.
        // recurringCardId passes through unchanged; this method does not check it for null.
        applyToChooser(new ViewCommand<prepay.view.PrepayView>("selectPaymentMethod", OneExecutionStateStrategy.class) {
            @Override
            public void apply(prepay.view.PrepayView mvpView) {
                mvpView.selectPaymentMethod(paymentMethod, recurringCardId);
            }
        });
    }

    @Override
    public void showDeleteCardDialog(String recurringTransactionId) {
        // One-shot, so each request is delivered once per call. The transaction id is captured as
        // given.
        applyToChooser(new ViewCommand<prepay.view.PrepayView>("showDeleteCardDialog", OneExecutionStateStrategy.class) {
            @Override
            public void apply(prepay.view.PrepayView mvpView) {
                mvpView.showDeleteCardDialog(recurringTransactionId);
            }
        });
    }
}
