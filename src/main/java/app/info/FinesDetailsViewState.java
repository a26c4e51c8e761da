/*
 * Relays every ZenneRoView call made by a presenter to the views attached at that moment, and
 * records it as a command object in the shared viewCommands queue inherited from MvpViewState.
 * Each override builds the matching nested command from its arguments, calls
 * viewCommands.beforeApply, returns early if no view is attached, loops over views, then calls
 * viewCommands.afterApply. The nested command's apply repeats the same view call when Moxy
 * restores state to a newly attached view, so call arguments travel twice: once live, and once
 * later from the queue. The strategy class given to each command's constructor decides, during
 * beforeApply and afterApply, whether the entry survives.
 */
package app.info;

import android.os.Bundle;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.syredex.android.fines.OffenceType;
import ru.syredex.android.fines.details.ZenneRoView;
import ru.syredex.android.fines.details.info.InfoPresenter;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase;
import ru.syredex.android.receipt.ReceiptActivity;

/**
 * View state for ZenneRoView. Every view method builds a command, records it in viewCommands,
 * then forwards the call to each attached view. Commands created with AddToEndSingleStrategy
 * describe screen state and are replayed to a view that attaches later. Commands created with
 * OneExecutionStateStrategy are one-off actions that are delivered once and then dropped. The
 * class implements ZenneRoView, so a method added there also needs an override here. It needs
 * a command class as well if it should be queued, and both should follow the same order of steps.
 */
public class FinesDetailsViewState extends MvpViewState<ZenneRoView> implements ZenneRoView {

    /**
     * State command for the details loading indicator; the steps below are the same in every
     * override of this class.
     */
    @Override
    public void showDetailsLoading() {
        // A fresh command is built on every call, so each queue entry holds only the arguments of
        // its own call.
        ShowDetailsLoadingCommand command = new ShowDetailsLoadingCommand();
        // Queuing comes before the view check, so the call is recorded even with nothing attached;
        // AddToEndSingleStrategy removes any earlier entry of the same command class and appends
        // this one at the end.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here and afterApply is skipped; the queued
        // command waits in viewCommands until a view attaches and Moxy replays it through its
        // apply.
        if (hasNotView()) {
            return;
        }

        // Live delivery calls the view method directly on every attached view; the command object
        // is used only for the queue and for replay.
        for (ZenneRoView view : views) {
            view.showDetailsLoading();
        }

        // Runs only after all views got the call; AddToEndSingleStrategy leaves the entry queued
        // here, while OneExecutionStateStrategy commands are dropped at this step.
        viewCommands.afterApply(command);
    }

    /**
     * Kept as state, so a later view sees it again. Example: showDetailsLoading, hideLoading,
     * showDetailsLoading leaves the queue as hideLoading then showDetailsLoading, so replay ends
     * with loading shown.
     */
    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The strategy matches on command class, not on text, so showMessage("a") then
     * showMessage("b") leaves one entry that replays "b".
     */
    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Captures id and type together; a null type is stored and passed to views unchanged, as
     * nothing here checks it.
     */
    @Override
    public void showOffenceType(long id, OffenceType type) {
        ShowOffenceTypeCommand command = new ShowOffenceTypeCommand(id, type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showOffenceType(id, type);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A different class from showDetailsLoading, so both entries can sit in the queue; after
     * showDetailsLoading then showDetailsContent, replay runs them in that order and ends on
     * content.
     */
    @Override
    public void showDetailsContent() {
        ShowDetailsContentCommand command = new ShowDetailsContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showDetailsContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * State command; its queue position relative to showDetailsContent decides which one a
     * restored view ends on, since both entries are replayed in queue order.
     */
    @Override
    public void hideContent() {
        HideContentCommand command = new HideContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.hideContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The raw List reference is stored as given, not copied, so replay shows the list's contents
     * at replay time.
     */
    @Override
    public void showPaymentTypes(List types) {
        ShowPaymentTypesCommand command = new ShowPaymentTypesCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showPaymentTypes(types);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the Fine reference for replay; only the latest showFine survives in the queue.
     */
    @Override
    public void showFine(Fine fine) {
        ShowFineCommand command = new ShowFineCommand(fine);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showFine(fine);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot: with a view attached it is delivered and then removed by afterApply; with none
     * attached it waits and reaches only the first view to attach.
     */
    @Override
    public void finishScreen() {
        FinishScreenCommand command = new FinishScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the last title passed survives, e.g. showTitle("x") then showTitle("y") replays just
     * "y".
     */
    @Override
    public void showTitle(String message) {
        ShowTitleCommand command = new ShowTitleCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showTitle(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The percent is passed on with no range check; setProgress(40) then setProgress(75) leaves a
     * single entry replaying 75.
     */
    @Override
    public void setProgress(int percent) {
        SetProgressCommand command = new SetProgressCommand(percent);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.setProgress(percent);
        }

        viewCommands.afterApply(command);
    }

    /**
     * State command; a different class from setPayButtonType, so both kinds of entry can be
     * replayed to one view.
     */
    @Override
    public void setPayButtonState(ProgressPayButton.State payButtonState) {
        SetPayButtonStateCommand command = new SetPayButtonStateCommand(payButtonState);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.setPayButtonState(payButtonState);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot navigation: a view that reattaches after delivery does not open the receipt again.
     */
    @Override
    public void openReceipt(long fineId) {
        OpenReceiptCommand command = new OpenReceiptCommand(fineId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.openReceipt(fineId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * State entry, paired with showPayButton; whichever of the two was called last sits later in
     * the queue and sets the final visibility on replay.
     */
    @Override
    public void hidePayButton() {
        HidePayButtonCommand command = new HidePayButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.hidePayButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Example: showPayButton, hidePayButton, showPayButton leaves the queue as hidePayButton then
     * showPayButton, so a restored view ends with the button shown.
     */
    @Override
    public void showPayButton() {
        ShowPayButtonCommand command = new ShowPayButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showPayButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as state, so data and signature are passed again to every view that attaches while
     * the entry is in the queue.
     */
    @Override
    public void showPaymentResult(String data, String signature) {
        ShowPaymentResultCommand command = new ShowPaymentResultCommand(data, signature);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showPaymentResult(data, signature);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so the success dialog is not shown a second time when a view reattaches.
     */
    @Override
    public void showSuccessDialog(String message, String details) {
        ShowSuccessDialogCommand command = new ShowSuccessDialogCommand(message, details);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showSuccessDialog(message, details);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot; the payId reaches the first view that receives the command and is then dropped.
     */
    @Override
    public void openPayment(long payId) {
        OpenPaymentCommand command = new OpenPaymentCommand(payId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.openPayment(payId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, unlike showMessage, which is kept as state and replayed.
     */
    @Override
    public void showPaymentError(String message) {
        ShowPaymentErrorCommand command = new ShowPaymentErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showPaymentError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * All four arguments are captured so replay calls showInfo with the same type, title, message
     * and fine.
     */
    @Override
    public void showInfo(InfoPresenter.InfoType type, String title, String message, Fine fine) {
        ShowInfoCommand command = new ShowInfoCommand(type, title, message, fine);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showInfo(type, title, message, fine);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Both raw lists are stored by reference; replay passes the same list objects along with type
     * and paymentInfo.
     */
    @Override
    public void showPaymentInfo(List merchants, List methods, PaymentType type, GetPaymentInfoUseCase.PaymentInfoResult paymentInfo) {
        ShowPaymentInfoCommand command = new ShowPaymentInfoCommand(merchants, methods, type, paymentInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showPaymentInfo(merchants, methods, type, paymentInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued as state, so each view that attaches gets refreshData called again during replay, not
     * only the views present now.
     */
    @Override
    public void refreshData() {
        RefreshDataCommand command = new RefreshDataCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.refreshData();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot; id, guid and type are delivered once and not replayed to a view that attaches
     * later.
     */
    @Override
    public void openFile(long id, String guid, ReceiptActivity.FileType type) {
        OpenFileCommand command = new OpenFileCommand(id, guid, type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.openFile(id, guid, type);
        }

        viewCommands.afterApply(command);
    }

    /**
     * documentsForPrint is passed through as is, with no check against the size of docs.
     */
    @Override
    public void showFiles(List docs, int documentsForPrint) {
        ShowFilesCommand command = new ShowFilesCommand(docs, documentsForPrint);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showFiles(docs, documentsForPrint);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot dialog; button is an int forwarded unchanged.
     */
    @Override
    public void showDialog(String title, String message, int button) {
        ShowDialogCommand command = new ShowDialogCommand(title, message, button);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showDialog(title, message, button);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest four values stay queued, and replay calls animateProgress again with them;
     * no value is range-checked here.
     */
    @Override
    public void animateProgress(float percent, int colorStart, int colorEnd, float alpha) {
        AnimateProgressCommand command = new AnimateProgressCommand(percent, colorStart, colorEnd, alpha);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.animateProgress(percent, colorStart, colorEnd, alpha);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The offences list reference is kept for replay; a later showOffences replaces it in the
     * queue.
     */
    @Override
    public void showOffences(List offences) {
        ShowOffencesCommand command = new ShowOffencesCommand(offences);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showOffences(offences);
        }

        viewCommands.afterApply(command);
    }

    /**
     * State command; a different class from showOffences, so both can be replayed and the later
     * one in the queue is applied last.
     */
    @Override
    public void showEmpty() {
        ShowEmptyCommand command = new ShowEmptyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot; a toast is not repeated when a view reattaches.
     */
    @Override
    public void showToast(String text) {
        ShowToastCommand command = new ShowToastCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showToast(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * time is stored as the long given and passed to views unchanged, both live and on replay.
     */
    @Override
    public void showPaymentResultInfo(long time, GetPaymentInfoUseCase.PaymentInfoResult paymentInfo) {
        ShowPaymentResultInfoCommand command = new ShowPaymentResultInfoCommand(time, paymentInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ZenneRoView view : views) {
            view.showPaymentResultInfo(time, paymentInfo);
        }

        viewCommands.afterApply(command);
    }
    /**
     * Inner (non-static) command, so each instance holds a reference to this view state; data is
     * the caller's list reference, so replay shows its contents at replay time.
     */
    public class SetDataCommand extends ViewCommand<ZenneRoView> {
        public final List data;
        SetDataCommand(List data) {
            // The tag equals the interface method name; the strategy class is what viewCommands
            // consults in beforeApply and afterApply.
            super("setData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            // Called by Moxy when it replays the queue to an attached view; it repeats the live
            // call with the stored argument.
            zenneRoView.setData(this.data);
        }
    }

    /**
     * Carries no arguments, so replay only repeats the notifyData call; repeated calls still leave
     * one entry.
     */
    public class NotifyDataCommand extends ViewCommand<ZenneRoView> {
        NotifyDataCommand() {
            super("notifyData", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.notifyData();
        }
    }

    /**
     * Same State type as SetPayButtonStateCommand but its own class, so the two never replace each
     * other in the queue.
     */
    public class SetPayButtonTypeCommand extends ViewCommand<ZenneRoView> {
        public final ProgressPayButton.State payButtonType;
        SetPayButtonTypeCommand(ProgressPayButton.State payButtonType) {
            super("setPayButtonType", AddToEndSingleStrategy.class);
            this.payButtonType = payButtonType;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.setPayButtonType(this.payButtonType);
        }
    }

    /**
     * Keeps the last title; HideToolbarTitleCommand is one-shot, so a view that attaches after a
     * hide has run still gets this title replayed.
     */
    public class SetToolbarTitleCommand extends ViewCommand<ZenneRoView> {
        public final String title;
        SetToolbarTitleCommand(String title) {
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.setToolbarTitle(this.title);
        }
    }

    /**
     * All four header values are kept together; a new updateHeader replaces the whole entry, not
     * single fields.
     */
    public class UpdateHeaderCommand extends ViewCommand<ZenneRoView> {
        public final float offset;
        public final int width;
        public final int height;
        public final float bottomMargin;
        UpdateHeaderCommand(float offset, int width, int height, float bottomMargin) {
            super("updateHeader", AddToEndSingleStrategy.class);
            this.offset = offset;
            this.width = width;
            this.height = height;
            this.bottomMargin = bottomMargin;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.updateHeader(this.offset, this.width, this.height, this.bottomMargin);
        }
    }

    /**
     * The two Integer codes may be null; they are stored and passed on boxed, so nothing here
     * unboxes them.
     */
    public class SetPayButtonErrorCommand extends ViewCommand<ZenneRoView> {
        public final String text;
        public final Integer secondaryCode;
        public final Integer primaryCode;
        public final boolean errorButtons;
        SetPayButtonErrorCommand(String text, Integer secondaryCode, Integer primaryCode, boolean errorButtons) {
            super("setPayButtonError", AddToEndSingleStrategy.class);
            this.text = text;
            this.secondaryCode = secondaryCode;
            this.primaryCode = primaryCode;
            this.errorButtons = errorButtons;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.setPayButtonError(this.text, this.secondaryCode, this.primaryCode, this.errorButtons);
        }
    }

    /**
     * One-shot: Moxy drops it after afterApply, so the map screen is not opened again on reattach.
     */
    public class OpenMapActivityCommand extends ViewCommand<ZenneRoView> {
        public final Fine fine;
        OpenMapActivityCommand(Fine fine) {
            super("openMapActivity", OneExecutionStateStrategy.class);
            this.fine = fine;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openMapActivity(this.fine);
        }
    }

    /**
     * No arguments; one-shot, so it runs once on whichever view first receives it.
     */
    public class OpenMainActivityCommand extends ViewCommand<ZenneRoView> {
        OpenMainActivityCommand() {
            super("openMainActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openMainActivity();
        }
    }

    /**
     * The url string is forwarded unchanged on its single delivery.
     */
    public class OpenSupportScreenCommand extends ViewCommand<ZenneRoView> {
        public final String url;
        OpenSupportScreenCommand(String url) {
            super("openSupportScreen", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openSupportScreen(this.url);
        }
    }

    /**
     * fileId, fileName and fileType travel together in one delivery and are then dropped from the
     * queue.
     */
    public class OpenDocumentActivityCommand extends ViewCommand<ZenneRoView> {
        public final long fileId;
        public final String fileName;
        public final ReceiptActivity.FileType fileType;
        OpenDocumentActivityCommand(long fileId, String fileName, ReceiptActivity.FileType fileType) {
            super("openDocumentActivity", OneExecutionStateStrategy.class);
            this.fileId = fileId;
            this.fileName = fileName;
            this.fileType = fileType;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openDocumentActivity(this.fileId, this.fileName, this.fileType);
        }
    }

    /**
     * The id is passed to openTransport once; no replay after delivery.
     */
    public class OpenTransportCommand extends ViewCommand<ZenneRoView> {
        public final long id;
        OpenTransportCommand(long id) {
            super("openTransport", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openTransport(this.id);
        }
    }

    /**
     * Pairs the id with its OffenceType for a single delivery.
     */
    public class OpenMoveToPaidActivityCommand extends ViewCommand<ZenneRoView> {
        public final long id;
        public final OffenceType offenceType;
        OpenMoveToPaidActivityCommand(long id, OffenceType offenceType) {
            super("openMoveToPaidActivity", OneExecutionStateStrategy.class);
            this.id = id;
            this.offenceType = offenceType;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openMoveToPaidActivity(this.id, this.offenceType);
        }
    }

    /**
     * Holds four values; phone and text are passed as given, nulls included.
     */
    public class OpenInfoActivityCommand extends ViewCommand<ZenneRoView> {
        public final InfoPresenter.InfoType infoType;
        public final String phone;
        public final String text;
        public final Fine fine;
        OpenInfoActivityCommand(InfoPresenter.InfoType infoType, String phone, String text, Fine fine) {
            super("openInfoActivity", OneExecutionStateStrategy.class);
            this.infoType = infoType;
            this.phone = phone;
            this.text = text;
            this.fine = fine;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openInfoActivity(this.infoType, this.phone, this.text, this.fine);
        }
    }

    /**
     * Both strings go to openWebViewActivity unchanged on the single delivery.
     */
    public class OpenWebViewActivityCommand extends ViewCommand<ZenneRoView> {
        public final String url;
        public final String from;
        OpenWebViewActivityCommand(String url, String from) {
            super("openWebViewActivity", OneExecutionStateStrategy.class);
            this.url = url;
            this.from = from;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openWebViewActivity(this.url, this.from);
        }
    }

    /**
     * One-shot with a single id.
     */
    public class OpenOrderDetailsScreenCommand extends ViewCommand<ZenneRoView> {
        public final long id;
        OpenOrderDetailsScreenCommand(long id) {
            super("openOrderDetailsScreen", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openOrderDetailsScreen(this.id);
        }
    }

    /**
     * One-shot; a separate class from FinishScreenCommand, so the two are queued independently.
     */
    public class CloseScreenCommand extends ViewCommand<ZenneRoView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.closeScreen();
        }
    }

    /**
     * position is forwarded with no bounds check against files.
     */
    public class OpenPhotosActivityCommand extends ViewCommand<ZenneRoView> {
        public final List files;
        public final int position;
        OpenPhotosActivityCommand(List files, int position) {
            super("openPhotosActivity", OneExecutionStateStrategy.class);
            this.files = files;
            this.position = position;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openPhotosActivity(this.files, this.position);
        }
    }

    /**
     * resId and value are ints forwarded unchanged to showErrorDialog.
     */
    public class ShowErrorDialogCommand extends ViewCommand<ZenneRoView> {
        public final String title;
        public final int resId;
        public final int value;
        ShowErrorDialogCommand(String title, int resId, int value) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.resId = resId;
            this.value = value;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showErrorDialog(this.title, this.resId, this.value);
        }
    }

    /**
     * The field plate is forwarded unchanged to showCopyDialog.
     */
    public class ShowCopyDialogCommand extends ViewCommand<ZenneRoView> {
        public final String plate;
        ShowCopyDialogCommand(String plate) {
            super("showCopyDialog", OneExecutionStateStrategy.class);
            this.plate = plate;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showCopyDialog(this.plate);
        }
    }

    /**
     * Shares the field name plate with ShowCopyDialogCommand but is a separate class and a
     * separate queue entry.
     */
    public class ShowPhoneDialogCommand extends ViewCommand<ZenneRoView> {
        public final String plate;
        ShowPhoneDialogCommand(String plate) {
            super("showPhoneDialog", OneExecutionStateStrategy.class);
            this.plate = plate;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showPhoneDialog(this.plate);
        }
    }

    /**
     * The phones list reference is delivered once and then dropped from the queue.
     */
    public class ShowSelectPhoneDialogCommand extends ViewCommand<ZenneRoView> {
        public final List phones;
        ShowSelectPhoneDialogCommand(List phones) {
            super("showSelectPhoneDialog", OneExecutionStateStrategy.class);
            this.phones = phones;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showSelectPhoneDialog(this.phones);
        }
    }

    /**
     * Note the order text then title, both in the constructor and in the call.
     */
    public class ShowLawPartDialogCommand extends ViewCommand<ZenneRoView> {
        public final String text;
        public final String title;
        ShowLawPartDialogCommand(String text, String title) {
            super("showLawPartDialog", OneExecutionStateStrategy.class);
            this.text = text;
            this.title = title;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showLawPartDialog(this.text, this.title);
        }
    }

    /**
     * Carries a string resource id; one-shot, whereas SetPayButtonErrorCommand is kept as state.
     */
    public class ShowPayButtonErrorCommand extends ViewCommand<ZenneRoView> {
        public final int errorStringResId;
        ShowPayButtonErrorCommand(int errorStringResId) {
            super("showPayButtonError", OneExecutionStateStrategy.class);
            this.errorStringResId = errorStringResId;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showPayButtonError(this.errorStringResId);
        }
    }

    /**
     * Both raw lists and the payment objects are delivered by reference in one call.
     */
    public class OpenPrepayActivityCommand extends ViewCommand<ZenneRoView> {
        public final List phones;
        public final List cards;
        public final PaymentType paymentType;
        public final GetPaymentInfoUseCase.PaymentInfoResult result;
        OpenPrepayActivityCommand(List phones, List cards, PaymentType paymentType, GetPaymentInfoUseCase.PaymentInfoResult result) {
            super("openPrepayActivity", OneExecutionStateStrategy.class);
            this.phones = phones;
            this.cards = cards;
            this.paymentType = paymentType;
            this.result = result;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openPrepayActivity(this.phones, this.cards, this.paymentType, this.result);
        }
    }

    /**
     * orderId and result are delivered once to the first view that receives the command.
     */
    public class ShowNativePaymentDialogCommand extends ViewCommand<ZenneRoView> {
        public final long orderId;
        public final GetPaymentInfoUseCase.PaymentInfoResult result;
        ShowNativePaymentDialogCommand(long orderId, GetPaymentInfoUseCase.PaymentInfoResult result) {
            super("showNativePaymentDialog", OneExecutionStateStrategy.class);
            this.orderId = orderId;
            this.result = result;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showNativePaymentDialog(this.orderId, this.result);
        }
    }

    /**
     * No arguments; one-shot.
     */
    public class OpenSupportDialogCommand extends ViewCommand<ZenneRoView> {
        OpenSupportDialogCommand() {
            super("openSupportDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.openSupportDialog();
        }
    }

    /**
     * buttonShowed is an int forwarded unchanged with the two strings.
     */
    public class TryToOpenBrowserCommand extends ViewCommand<ZenneRoView> {
        public final String fineNumber;
        public final String receipt;
        public final int buttonShowed;
        TryToOpenBrowserCommand(String fineNumber, String receipt, int buttonShowed) {
            super("tryToOpenBrowser", OneExecutionStateStrategy.class);
            this.fineNumber = fineNumber;
            this.receipt = receipt;
            this.buttonShowed = buttonShowed;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.tryToOpenBrowser(this.fineNumber, this.receipt, this.buttonShowed);
        }
    }

    /**
     * One-shot, so a later replay of SetToolbarTitleCommand is not followed by this hide.
     */
    public class HideToolbarTitleCommand extends ViewCommand<ZenneRoView> {
        HideToolbarTitleCommand() {
            super("hideToolbarTitle", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.hideToolbarTitle();
        }
    }

    /**
     * Eight values are delivered in one call; the four Integer amounts may be null and are passed
     * on boxed.
     */
    public class UpdatePayButtonsCommand extends ViewCommand<ZenneRoView> {
        public final PaymentTypesModel.PaymentTypes types;
        public final boolean sbp;
        public final Integer total;
        public final Integer commission;
        public final Integer amount;
        public final Integer bonus;
        public final boolean visible;
        public final long paymentId;
        UpdatePayButtonsCommand(PaymentTypesModel.PaymentTypes types, boolean sbp, Integer total, Integer commission, Integer amount, Integer bonus, boolean visible, long paymentId) {
            super("updatePayButtons", OneExecutionStateStrategy.class);
            this.types = types;
            this.sbp = sbp;
            this.total = total;
            this.commission = commission;
            this.amount = amount;
            this.bonus = bonus;
            this.visible = visible;
            this.paymentId = paymentId;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.updatePayButtons(this.types, this.sbp, this.total, this.commission, this.amount, this.bonus, this.visible, this.paymentId);
        }
    }

    /**
     * No arguments; one-shot.
     */
    public class ShowBackToPrepayBtnCommand extends ViewCommand<ZenneRoView> {
        ShowBackToPrepayBtnCommand() {
            super("showBackToPrepayBtn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showBackToPrepayBtn();
        }
    }

    /**
     * One-shot; it is not repeated when a view reattaches.
     */
    public class CheckButtonVisibilityCommand extends ViewCommand<ZenneRoView> {
        CheckButtonVisibilityCommand() {
            super("checkButtonVisibility", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.checkButtonVisibility();
        }
    }

    /**
     * One-shot, like HideSbpTooltipCommand; neither is replayed, so tooltip visibility is not
     * restored.
     */
    public class ShowSbpTooltipCommand extends ViewCommand<ZenneRoView> {
        ShowSbpTooltipCommand() {
            super("showSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showSbpTooltip();
        }
    }

    /**
     * No arguments; one-shot.
     */
    public class HideSbpTooltipCommand extends ViewCommand<ZenneRoView> {
        HideSbpTooltipCommand() {
            super("hideSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.hideSbpTooltip();
        }
    }

    /**
     * One-shot, unlike ShowDetailsLoadingCommand, so this loading state is not restored to a view
     * that attaches after delivery.
     */
    public class ShowLoadingCommand extends ViewCommand<ZenneRoView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showLoading();
        }
    }

    /**
     * One-shot, unlike ShowDetailsContentCommand, which is kept as state.
     */
    public class ShowContentCommand extends ViewCommand<ZenneRoView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showContent();
        }
    }

    /**
     * The Bundle reference is delivered once; nothing here reads or copies it.
     */
    public class ShowErrorCommand extends ViewCommand<ZenneRoView> {
        public final Bundle bundle;
        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(ZenneRoView zenneRoView) {
            zenneRoView.showError(this.bundle);
        }
    }

    /**
     * Same queue-then-deliver order as above, written with explicit this; SetDataCommand is kept
     * as state.
     */
    @Override
    public void setData(List data) {
        ViewCommand command = new SetDataCommand(data);
        // Queued before the view check so the data is not lost if no view is attached yet.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        // Each attached view receives the same list reference.
        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.setData(data);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Written as a negated check instead of an early return; the effect is the same, and
     * afterApply still runs only when views exist.
     */
    @Override
    public void notifyData() {
        ViewCommand command = new NotifyDataCommand();
        this.viewCommands.beforeApply(command);
        // When no view is attached afterApply is skipped and the queued entry remains for replay.
        if (!hasNotView()) {
            for (ZenneRoView zenneRoView : this.views) {
                zenneRoView.notifyData();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Same negated-check form as notifyData; the pay button type is queued as state.
     */
    @Override
    public void setPayButtonType(ProgressPayButton.State payButtonType) {
        ViewCommand command = new SetPayButtonTypeCommand(payButtonType);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (ZenneRoView zenneRoView : this.views) {
                zenneRoView.setPayButtonType(payButtonType);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Stores the title as state so a view attaching later gets it replayed.
     */
    @Override
    public void setToolbarTitle(String title) {
        ViewCommand command = new SetToolbarTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.setToolbarTitle(title);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Header geometry is kept as state; each call replaces the previous entry.
     */
    @Override
    public void updateHeader(float offset, int width, int height, float bottomMargin) {
        ViewCommand command = new UpdateHeaderCommand(offset, width, height, bottomMargin);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.updateHeader(offset, width, height, bottomMargin);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * State entry, so the error text and codes are shown again to a restored view.
     */
    @Override
    public void setPayButtonError(String text, Integer secondaryCode, Integer primaryCode, boolean errorButtons) {
        ViewCommand command = new SetPayButtonErrorCommand(text, secondaryCode, primaryCode, errorButtons);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.setPayButtonError(text, secondaryCode, primaryCode, errorButtons);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; if no view is attached the command waits and opens the map on the first view to
     * attach.
     */
    @Override
    public void openMapActivity(Fine fine) {
        ViewCommand command = new OpenMapActivityCommand(fine);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openMapActivity(fine);
        }
        // For this one-shot command afterApply removes the entry, so it is not replayed later.
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot with no arguments.
     */
    @Override
    public void openMainActivity() {
        ViewCommand command = new OpenMainActivityCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openMainActivity();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; the url is delivered once.
     */
    @Override
    public void openSupportScreen(String url) {
        ViewCommand command = new OpenSupportScreenCommand(url);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openSupportScreen(url);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; after delivery the entry is removed by afterApply.
     */
    @Override
    public void openDocumentActivity(long fileId, String fileName, ReceiptActivity.FileType fileType) {
        ViewCommand command = new OpenDocumentActivityCommand(fileId, fileName, fileType);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openDocumentActivity(fileId, fileName, fileType);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot with the transport id.
     */
    @Override
    public void openTransport(long id) {
        ViewCommand command = new OpenTransportCommand(id);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openTransport(id);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; id and offenceType are delivered together.
     */
    @Override
    public void openMoveToPaidActivity(long id, OffenceType offenceType) {
        ViewCommand command = new OpenMoveToPaidActivityCommand(id, offenceType);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openMoveToPaidActivity(id, offenceType);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; the four values reach each attached view in one call.
     */
    @Override
    public void openInfoActivity(InfoPresenter.InfoType infoType, String phone, String text, Fine fine) {
        ViewCommand command = new OpenInfoActivityCommand(infoType, phone, text, fine);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openInfoActivity(infoType, phone, text, fine);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; url and from go to every attached view.
     */
    @Override
    public void openWebViewActivity(String url, String from) {
        ViewCommand command = new OpenWebViewActivityCommand(url, from);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openWebViewActivity(url, from);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot with a single id.
     */
    @Override
    public void openOrderDetailsScreen(long id) {
        ViewCommand command = new OpenOrderDetailsScreenCommand(id);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openOrderDetailsScreen(id);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; with several views attached, each one receives closeScreen.
     */
    @Override
    public void closeScreen() {
        ViewCommand command = new CloseScreenCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.closeScreen();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; files and position go to each attached view.
     */
    @Override
    public void openPhotosActivity(List files, int position) {
        ViewCommand command = new OpenPhotosActivityCommand(files, position);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openPhotosActivity(files, position);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot error dialog.
     */
    @Override
    public void showErrorDialog(String title, int resId, int value) {
        ViewCommand command = new ShowErrorDialogCommand(title, resId, value);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showErrorDialog(title, resId, value);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; plate is passed unchanged.
     */
    @Override
    public void showCopyDialog(String plate) {
        ViewCommand command = new ShowCopyDialogCommand(plate);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showCopyDialog(plate);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; plate is passed unchanged.
     */
    @Override
    public void showPhoneDialog(String plate) {
        ViewCommand command = new ShowPhoneDialogCommand(plate);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showPhoneDialog(plate);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; the phones list goes to each attached view.
     */
    @Override
    public void showSelectPhoneDialog(List phones) {
        ViewCommand command = new ShowSelectPhoneDialogCommand(phones);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showSelectPhoneDialog(phones);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; text and title keep their order.
     */
    @Override
    public void showLawPartDialog(String text, String title) {
        ViewCommand command = new ShowLawPartDialogCommand(text, title);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showLawPartDialog(text, title);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; only the resource id is passed.
     */
    @Override
    public void showPayButtonError(int errorStringResId) {
        ViewCommand command = new ShowPayButtonErrorCommand(errorStringResId);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showPayButtonError(errorStringResId);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; the lists and payment data go to each attached view.
     */
    @Override
    public void openPrepayActivity(List phones, List cards, PaymentType paymentType, GetPaymentInfoUseCase.PaymentInfoResult result) {
        ViewCommand command = new OpenPrepayActivityCommand(phones, cards, paymentType, result);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openPrepayActivity(phones, cards, paymentType, result);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot with orderId and result.
     */
    @Override
    public void showNativePaymentDialog(long orderId, GetPaymentInfoUseCase.PaymentInfoResult result) {
        ViewCommand command = new ShowNativePaymentDialogCommand(orderId, result);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showNativePaymentDialog(orderId, result);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot with no arguments.
     */
    @Override
    public void openSupportDialog() {
        ViewCommand command = new OpenSupportDialogCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.openSupportDialog();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; the three values go to each attached view.
     */
    @Override
    public void tryToOpenBrowser(String fineNumber, String receipt, int buttonShowed) {
        ViewCommand command = new TryToOpenBrowserCommand(fineNumber, receipt, buttonShowed);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.tryToOpenBrowser(fineNumber, receipt, buttonShowed);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; does not remove the queued SetToolbarTitleCommand.
     */
    @Override
    public void hideToolbarTitle() {
        ViewCommand command = new HideToolbarTitleCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.hideToolbarTitle();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; all eight arguments go to each attached view unchanged.
     */
    @Override
    public void updatePayButtons(PaymentTypesModel.PaymentTypes types, boolean sbp, Integer total, Integer commission, Integer amount, Integer bonus, boolean visible, long paymentId) {
        ViewCommand command = new UpdatePayButtonsCommand(types, sbp, total, commission, amount, bonus, visible, paymentId);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.updatePayButtons(types, sbp, total, commission, amount, bonus, visible, paymentId);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot with no arguments.
     */
    @Override
    public void showBackToPrepayBtn() {
        ViewCommand command = new ShowBackToPrepayBtnCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showBackToPrepayBtn();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; a reattached view does not receive it again.
     */
    @Override
    public void checkButtonVisibility() {
        ViewCommand command = new CheckButtonVisibilityCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.checkButtonVisibility();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; not replayed.
     */
    @Override
    public void showSbpTooltip() {
        ViewCommand command = new ShowSbpTooltipCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showSbpTooltip();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; not replayed.
     */
    @Override
    public void hideSbpTooltip() {
        ViewCommand command = new HideSbpTooltipCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.hideSbpTooltip();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; differs from showDetailsLoading, which is replayed.
     */
    @Override
    public void showLoading() {
        ViewCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; differs from showDetailsContent, which is replayed.
     */
    @Override
    public void showContent() {
        ViewCommand command = new ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showContent();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot; the Bundle goes to each attached view.
     */
    @Override
    public void showError(Bundle bundle) {
        ViewCommand command = new ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        for (ZenneRoView zenneRoView : this.views) {
            zenneRoView.showError(bundle);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Strategy AddToEndSingleStrategy: this is the queued form of showDetailsLoading that Moxy
     * replays.
     */
    public class ShowDetailsLoadingCommand extends ViewCommand<ZenneRoView> {
        ShowDetailsLoadingCommand() {
            super("showDetailsLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            // Replay repeats the live call on the restored view.
            mvpView.showDetailsLoading();
        }
    }

    /**
     * State command with no arguments.
     */
    public class HideLoadingCommand extends ViewCommand<ZenneRoView> {
        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * The message is kept as state, so it is shown again on replay.
     */
    public class ShowMessageCommand extends ViewCommand<ZenneRoView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Holds id and type together for replay.
     */
    public class ShowOffenceTypeCommand extends ViewCommand<ZenneRoView> {
        public final long id;
        public final OffenceType type;

        ShowOffenceTypeCommand(long id, OffenceType type) {
            super("showOffenceType", AddToEndSingleStrategy.class);
            this.id = id;
            this.type = type;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showOffenceType(id, type);
        }
    }

    /**
     * State command; replay order with ShowDetailsLoadingCommand follows the queue order.
     */
    public class ShowDetailsContentCommand extends ViewCommand<ZenneRoView> {
        ShowDetailsContentCommand() {
            super("showDetailsContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showDetailsContent();
        }
    }

    /**
     * State command with no arguments.
     */
    public class HideContentCommand extends ViewCommand<ZenneRoView> {
        HideContentCommand() {
            super("hideContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.hideContent();
        }
    }

    /**
     * Holds the caller's list reference.
     */
    public class ShowPaymentTypesCommand extends ViewCommand<ZenneRoView> {
        public final List types;

        ShowPaymentTypesCommand(List types) {
            super("showPaymentTypes", AddToEndSingleStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showPaymentTypes(types);
        }
    }

    /**
     * Holds the Fine reference for replay.
     */
    public class ShowFineCommand extends ViewCommand<ZenneRoView> {
        public final Fine fine;

        ShowFineCommand(Fine fine) {
            super("showFine", AddToEndSingleStrategy.class);
            this.fine = fine;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showFine(fine);
        }
    }

    /**
     * One-shot despite sitting among state commands.
     */
    public class FinishScreenCommand extends ViewCommand<ZenneRoView> {
        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.finishScreen();
        }
    }

    /**
     * Title text kept as state.
     */
    public class ShowTitleCommand extends ViewCommand<ZenneRoView> {
        public final String message;

        ShowTitleCommand(String message) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showTitle(message);
        }
    }

    /**
     * The int percent is stored unchecked.
     */
    public class SetProgressCommand extends ViewCommand<ZenneRoView> {
        public final int percent;

        SetProgressCommand(int percent) {
            super("setProgress", AddToEndSingleStrategy.class);
            this.percent = percent;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.setProgress(percent);
        }
    }

    /**
     * Button state is kept for replay.
     */
    public class SetPayButtonStateCommand extends ViewCommand<ZenneRoView> {
        public final ProgressPayButton.State payButtonState;

        SetPayButtonStateCommand(ProgressPayButton.State payButtonState) {
            super("setPayButtonState", AddToEndSingleStrategy.class);
            this.payButtonState = payButtonState;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.setPayButtonState(payButtonState);
        }
    }

    /**
     * One-shot; fineId is delivered once.
     */
    public class OpenReceiptCommand extends ViewCommand<ZenneRoView> {
        public final long fineId;

        OpenReceiptCommand(long fineId) {
            super("openReceipt", OneExecutionStateStrategy.class);
            this.fineId = fineId;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.openReceipt(fineId);
        }
    }

    /**
     * State command; paired with ShowPayButtonCommand.
     */
    public class HidePayButtonCommand extends ViewCommand<ZenneRoView> {
        HidePayButtonCommand() {
            super("hidePayButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.hidePayButton();
        }
    }

    /**
     * State command; queue order against HidePayButtonCommand decides the final visibility.
     */
    public class ShowPayButtonCommand extends ViewCommand<ZenneRoView> {
        ShowPayButtonCommand() {
            super("showPayButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showPayButton();
        }
    }

    /**
     * Both strings are kept as state and replayed.
     */
    public class ShowPaymentResultCommand extends ViewCommand<ZenneRoView> {
        public final String data;
        public final String signature;

        ShowPaymentResultCommand(String data, String signature) {
            super("showPaymentResult", AddToEndSingleStrategy.class);
            this.data = data;
            this.signature = signature;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showPaymentResult(data, signature);
        }
    }

    /**
     * One-shot dialog.
     */
    public class ShowSuccessDialogCommand extends ViewCommand<ZenneRoView> {
        public final String message;
        public final String details;

        ShowSuccessDialogCommand(String message, String details) {
            super("showSuccessDialog", OneExecutionStateStrategy.class);
            this.message = message;
            this.details = details;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showSuccessDialog(message, details);
        }
    }

    /**
     * One-shot with payId.
     */
    public class OpenPaymentCommand extends ViewCommand<ZenneRoView> {
        public final long payId;

        OpenPaymentCommand(long payId) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.payId = payId;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.openPayment(payId);
        }
    }

    /**
     * One-shot error.
     */
    public class ShowPaymentErrorCommand extends ViewCommand<ZenneRoView> {
        public final String message;

        ShowPaymentErrorCommand(String message) {
            super("showPaymentError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showPaymentError(message);
        }
    }

    /**
     * Four values kept as state.
     */
    public class ShowInfoCommand extends ViewCommand<ZenneRoView> {
        public final InfoPresenter.InfoType type;
        public final String title;
        public final String message;
        public final Fine fine;

        ShowInfoCommand(InfoPresenter.InfoType type, String title, String message, Fine fine) {
            super("showInfo", AddToEndSingleStrategy.class);
            this.type = type;
            this.title = title;
            this.message = message;
            this.fine = fine;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showInfo(type, title, message, fine);
        }
    }

    /**
     * Two lists and payment data kept as state.
     */
    public class ShowPaymentInfoCommand extends ViewCommand<ZenneRoView> {
        public final List merchants;
        public final List methods;
        public final PaymentType type;
        public final GetPaymentInfoUseCase.PaymentInfoResult paymentInfo;

        ShowPaymentInfoCommand(List merchants, List methods, PaymentType type, GetPaymentInfoUseCase.PaymentInfoResult paymentInfo) {
            super("showPaymentInfo", AddToEndSingleStrategy.class);
            this.merchants = merchants;
            this.methods = methods;
            this.type = type;
            this.paymentInfo = paymentInfo;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showPaymentInfo(merchants, methods, type, paymentInfo);
        }
    }

    /**
     * Kept as state, so refreshData runs again on each restored view.
     */
    public class RefreshDataCommand extends ViewCommand<ZenneRoView> {
        RefreshDataCommand() {
            super("refreshData", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.refreshData();
        }
    }

    /**
     * One-shot with id, guid and type.
     */
    public class OpenFileCommand extends ViewCommand<ZenneRoView> {
        public final long id;
        public final String guid;
        public final ReceiptActivity.FileType type;

        OpenFileCommand(long id, String guid, ReceiptActivity.FileType type) {
            super("openFile", OneExecutionStateStrategy.class);
            this.id = id;
            this.guid = guid;
            this.type = type;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.openFile(id, guid, type);
        }
    }

    /**
     * Files and the print count kept as state.
     */
    public class ShowFilesCommand extends ViewCommand<ZenneRoView> {
        public final List docs;
        public final int documentsForPrint;

        ShowFilesCommand(List docs, int documentsForPrint) {
            super("showFiles", AddToEndSingleStrategy.class);
            this.docs = docs;
            this.documentsForPrint = documentsForPrint;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showFiles(docs, documentsForPrint);
        }
    }

    /**
     * One-shot dialog.
     */
    public class ShowDialogCommand extends ViewCommand<ZenneRoView> {
        public final String title;
        public final String message;
        public final int button;

        ShowDialogCommand(String title, String message, int button) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
            this.button = button;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showDialog(title, message, button);
        }
    }

    /**
     * The last animation values are kept and replayed.
     */
    public class AnimateProgressCommand extends ViewCommand<ZenneRoView> {
        public final float percent;
        public final int colorStart;
        public final int colorEnd;
        public final float alpha;

        AnimateProgressCommand(float percent, int colorStart, int colorEnd, float alpha) {
            super("animateProgress", AddToEndSingleStrategy.class);
            this.percent = percent;
            this.colorStart = colorStart;
            this.colorEnd = colorEnd;
            this.alpha = alpha;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.animateProgress(percent, colorStart, colorEnd, alpha);
        }
    }

    /**
     * The offences list is kept as state.
     */
    public class ShowOffencesCommand extends ViewCommand<ZenneRoView> {
        public final List offences;

        ShowOffencesCommand(List offences) {
            super("showOffences", AddToEndSingleStrategy.class);
            this.offences = offences;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showOffences(offences);
        }
    }

    /**
     * State command with no arguments.
     */
    public class ShowEmptyCommand extends ViewCommand<ZenneRoView> {
        ShowEmptyCommand() {
            super("showEmpty", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showEmpty();
        }
    }

    /**
     * One-shot toast.
     */
    public class ShowToastCommand extends ViewCommand<ZenneRoView> {
        public final String text;

        ShowToastCommand(String text) {
            super("showToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showToast(text);
        }
    }

    /**
     * time and paymentInfo are kept as state and replayed.
     */
    public class ShowPaymentResultInfoCommand extends ViewCommand<ZenneRoView> {
        public final long time;
        public final GetPaymentInfoUseCase.PaymentInfoResult paymentInfo;

        ShowPaymentResultInfoCommand(long time, GetPaymentInfoUseCase.PaymentInfoResult paymentInfo) {
            super("showPaymentResultInfo", AddToEndSingleStrategy.class);
            this.time = time;
            this.paymentInfo = paymentInfo;
        }

        @Override
        public void apply(ZenneRoView mvpView) {
            mvpView.showPaymentResultInfo(time, paymentInfo);
        }
    }
}
