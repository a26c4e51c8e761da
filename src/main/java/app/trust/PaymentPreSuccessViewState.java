/*
 * Queues every call of the payment-in-progress screen as a ViewCommand, forwards it to each
 * attached view, and replays the queued commands to a view that attaches later. The commands that
 * describe what is on screen (items, call to actions, total amount, transaction id and both
 * titles) use AddToEndSingle, so only the latest call of each kind is replayed, in the order those
 * latest calls were made. Links, the details notices and the UIN info run once and are dropped
 * from the queue after they reach a view.
 */
package app.trust;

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
 * PaymentPreSuccessView and views.PaymentView (showLoading, showContent and showError come from
 * BaseView and run once).
 */
public class PaymentPreSuccessViewState extends MvpViewState<PaymentPreSuccessView> implements PaymentPreSuccessView {

    @Override
    public void openAppLink(final String link) {
        // Opening a link is one-shot: once a view has handled it, a view that attaches later does
        // not open it again.
        final OpenAppLinkCommand command = new OpenAppLinkCommand(link);
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the one-shot command stays queued and the next
        // attached view opens the link.
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.openAppLink(link);
        }
        // The strategy removes the one-shot command only after every attached view has handled the
        // call.
        viewCommands.afterApply(command);
    }

    @Override
    public void openLink(final String url) {
        final OpenLinkCommand command = new OpenLinkCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.openLink(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void notifyDetailsHidden() {
        // The hidden and shown notices are separate command kinds, each one-shot, so neither
        // replaces the other in the queue.
        final NotifyDetailsHiddenCommand command = new NotifyDetailsHiddenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.notifyDetailsHidden();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void notifyDetailsShown() {
        // notifyDetailsShown follows the same steps as the hidden notice: queued first, then sent
        // to each view, then dropped.
        final NotifyDetailsShownCommand command = new NotifyDetailsShownCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.notifyDetailsShown();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(final List<Object> items) {
        // The command keeps the caller's list reference, so a later change to that list shows up
        // on replay.
        final ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.showItems(items);
        }
        // AddToEndSingle keeps this command after it runs; a second showItems call removes it and
        // queues the new list at the end.
        viewCommands.afterApply(command);
    }

    @Override
    public void updateCallToActions(final List<Object> items) {
        // updateCallToActions has its own command class, so updating the call to actions leaves
        // the queued item list in place.
        final UpdateCallToActionsCommand command = new UpdateCallToActionsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.updateCallToActions(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setTotalAmount(final String amount) {
        // For example, setTotalAmount("100") then setTotalAmount("250") leaves one queued command
        // holding "250", which is what a recreated view shows.
        final SetTotalAmountCommand command = new SetTotalAmountCommand(amount);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.setTotalAmount(amount);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTransactionId(final String transactionId) {
        // The transaction id stays queued after it is shown, so a view rebuilt later shows it
        // again.
        final ShowTransactionIdCommand command = new ShowTransactionIdCommand(transactionId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.showTransactionId(transactionId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSuccessTitle(final int titleResId) {
        // setSuccessTitle and setTitle use different command classes, so each keeps its own latest
        // value in the queue.
        final SetSuccessTitleCommand command = new SetSuccessTitleCommand(titleResId);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.setSuccessTitle(titleResId);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setUinInfo(final UinInfoNumberData uinInfo, final DebtType debtType) {
        // UIN info runs once: a view recreated after this call does not get it again from this
        // queue.
        final SetUinInfoCommand command = new SetUinInfoCommand(uinInfo, debtType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.setUinInfo(uinInfo, debtType);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setNoUinInfo(final DebtType debtType) {
        // setNoUinInfo does not remove a queued setUinInfo, and setUinInfo does not remove it; if
        // both wait while no view is attached, the next view gets both in call order.
        final SetNoUinInfoCommand command = new SetNoUinInfoCommand(debtType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.setNoUinInfo(debtType);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Because these state switches are not kept, a view rebuilt after showContent gets the
        // items and amounts back but no loading or content switch.
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle bundle) {
        // The command holds the error bundle until the error reaches a view.
        final ShowErrorCommand command = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command stores its arguments in public final fields and replays them through apply; the
     * string given to super is its tag.
     */
    public class OpenAppLinkCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String link;

        OpenAppLinkCommand(final String link) {
            super("openAppLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.openAppLink(link);
        }
    }

    public class OpenLinkCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String url;

        OpenLinkCommand(final String url) {
            super("openLink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.openLink(url);
        }
    }

    public class NotifyDetailsHiddenCommand extends ViewCommand<PaymentPreSuccessView> {
        NotifyDetailsHiddenCommand() {
            super("notifyDetailsHidden", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.notifyDetailsHidden();
        }
    }

    public class NotifyDetailsShownCommand extends ViewCommand<PaymentPreSuccessView> {
        NotifyDetailsShownCommand() {
            super("notifyDetailsShown", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.notifyDetailsShown();
        }
    }

    /**
     * The items are typed List<Object>, so the command carries items of any kind unchanged.
     */
    public class ShowItemsCommand extends ViewCommand<PaymentPreSuccessView> {
        public final List<Object> items;

        ShowItemsCommand(final List<Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.showItems(items);
        }
    }

    public class UpdateCallToActionsCommand extends ViewCommand<PaymentPreSuccessView> {
        public final List<Object> items;

        UpdateCallToActionsCommand(final List<Object> items) {
            super("updateCallToActions", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.updateCallToActions(items);
        }
    }

    public class SetTotalAmountCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String amount;

        SetTotalAmountCommand(final String amount) {
            // The amount is passed on as a ready String; this class does no formatting.
            super("setTotalAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.setTotalAmount(amount);
        }
    }

    public class ShowTransactionIdCommand extends ViewCommand<PaymentPreSuccessView> {
        public final String transactionId;

        ShowTransactionIdCommand(final String transactionId) {
            super("showTransactionId", AddToEndSingleStrategy.class);
            this.transactionId = transactionId;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.showTransactionId(transactionId);
        }
    }

    public class SetSuccessTitleCommand extends ViewCommand<PaymentPreSuccessView> {
        public final int titleResId;

        SetSuccessTitleCommand(final int titleResId) {
            super("setSuccessTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.setSuccessTitle(titleResId);
        }
    }

    /**
     * Both arguments are stored together, so a replay passes the same pair back.
     */
    public class SetUinInfoCommand extends ViewCommand<PaymentPreSuccessView> {
        public final UinInfoNumberData uinInfo;
        public final DebtType debtType;

        SetUinInfoCommand(final UinInfoNumberData uinInfo, final DebtType debtType) {
            super("setUinInfo", OneExecutionStateStrategy.class);
            this.uinInfo = uinInfo;
            this.debtType = debtType;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.setUinInfo(uinInfo, debtType);
        }
    }

    public class SetNoUinInfoCommand extends ViewCommand<PaymentPreSuccessView> {
        public final DebtType debtType;

        SetNoUinInfoCommand(final DebtType debtType) {
            super("setNoUinInfo", OneExecutionStateStrategy.class);
            this.debtType = debtType;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.setNoUinInfo(debtType);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PaymentPreSuccessView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<PaymentPreSuccessView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.showContent();
        }
    }

    /**
     * Like the other state switches, the error command is one-shot and is dropped from the queue
     * once applied.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentPreSuccessView> {
        public final Bundle bundle;

        ShowErrorCommand(final Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.showError(bundle);
        }
    }

    /**
     * Overrides the PaymentPreSuccessView title setter; the value is a string resource id, stored
     * as an int.
     */
    @Override
    public void setTitle(final int title) {
        final SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PaymentPreSuccessView view : views) {
            view.setTitle(title);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The command holds a resource id, not text, so the view resolves the string each time the
     * command is applied.
     */
    public class SetTitleCommand extends ViewCommand<PaymentPreSuccessView> {
        public final int title;

        SetTitleCommand(final int title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(final PaymentPreSuccessView view) {
            view.setTitle(title);
        }
    }
}
