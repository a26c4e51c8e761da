/*
 * Records each call a presenter makes on the tax details screen as a command that can be replayed,
 * and passes the call on to whichever views are attached right now. Each interface method builds a
 * command holding its arguments and hands it to the inherited command queue through beforeApply.
 * It then calls the same method on every attached view and finishes with afterApply. The command's
 * strategy decides what the queue keeps. AddToEndSingleStrategy commands replace an earlier
 * command of the same type and stay to be replayed on the next attach, while
 * OneExecutionStateStrategy commands stay queued only until they have run once. When no view is
 * attached, the loop and afterApply are skipped, so the queued command waits for the next view to
 * attach.
 */
package tax.details.viewstate;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Tax;
import ru.syredex.android.feed.widget.base.WidgetText;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.taxes.details.TaxDetailsView;
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter;

/**
 * Every method here uses two inherited pieces of state: viewCommands, the queue replayed to a view
 * when it attaches, and views, the views attached at the moment. A presenter calls this object
 * instead of a real view, so a call made while the screen is detached is kept rather than dropped.
 * Every method follows the same four steps in the same order: build the command, queue it, deliver
 * it, then let the strategy tidy the queue.
 */
public class TaxDetailsViewState extends MvpViewState<TaxDetailsView> implements TaxDetailsView {

    /**
     * Analytics call built on a one-shot command, so each call logs at most once even across
     * detach and reattach.
     */
    @Override
    public void logScreenOpened() {
        // A new command object is built for every call, so each queued entry carries its own copy
        // of the arguments it was given; this one carries none.
        LogScreenOpenedCommand command = new LogScreenOpenedCommand();
        // Queuing comes before the view check on purpose. If it came after the early return, a
        // call made while no view is attached would never reach a view that attaches later.
        viewCommands.beforeApply(command);

        // With no attached view the method returns here and skips afterApply. A one-shot command
        // like this one therefore stays in the queue and runs once when the next view attaches.
        if (hasNotView()) {
            return;
        }

        // Views are called directly instead of through command.apply. Both paths end in the same
        // view method with the same arguments.
        for (TaxDetailsView view : views) {
            view.logScreenOpened();
        }

        // For a OneExecutionStateStrategy command this removes the entry from the queue again. A
        // view that attaches later therefore does not log the screen a second time.
        viewCommands.afterApply(command);
    }

    /**
     * Same four steps as logScreenOpened. The command is one-shot, so a back navigation requested
     * while detached happens once on the next attach and is then dropped from the queue.
     */
    @Override
    public void goBack() {
        GoBackCommand command = new GoBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.goBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDate(long loadDate, long lastUpdateDate) {
        // Both timestamps are stored in the command. Its AddToEndSingleStrategy keeps only the
        // newest pair: after showDate(a1, b1) and then showDate(a2, b2) with no view attached, a
        // view that attaches replays only showDate(a2, b2).
        ShowDateCommand command = new ShowDateCommand(loadDate, lastUpdateDate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showDate(loadDate, lastUpdateDate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, so the success feedback is delivered once. A view that attaches afterwards does
     * not see it again.
     */
    @Override
    public void showSuccess() {
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCount(int count) {
        // The count is stored by value. After showCount(3) and then showCount(5), the queue holds
        // only the second command, so a view that attaches gets showCount(5) alone.
        ShowCountCommand command = new ShowCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Takes no arguments, but it is still state: repeated calls leave one showCancel entry in the
     * queue, moved to the end by the latest call.
     */
    @Override
    public void showCancel() {
        ShowCancelCommand command = new ShowCancelCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showCancel();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBill(String title, String subtitle, int iconRes, long taxId) {
        // All four arguments are captured together. A later showBill replaces the whole entry, so
        // a reattached view never gets a title from one call and a taxId from another.
        ShowBillCommand command = new ShowBillCommand(title, subtitle, iconRes, taxId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showBill(title, subtitle, iconRes, taxId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean toggle) {
        // Example of why the latest value wins: setLoading(true) followed by setLoading(false)
        // leaves only the false entry. A view that attaches afterwards therefore does not replay a
        // spinner that was already turned off.
        SetLoadingCommand command = new SetLoadingCommand(toggle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.setLoading(toggle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMoveToPaid(boolean show, MoveToPaidTaxPresenter.TaxInfo taxInfo) {
        // This is a different command type from ShowMoveToPaidDialogCommand further down. This one
        // is kept as replayable state, while the dialog variant runs only once.
        ShowMoveToPaidCommand command = new ShowMoveToPaidCommand(show, taxInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showMoveToPaid(show, taxInfo);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTaxError() {
        // One-shot, unlike the AddToEndSingle commands around it. The error is shown once and is
        // not replayed to views that attach later.
        ShowTaxErrorCommand command = new ShowTaxErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showTaxError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showReceipt(long taxId, String url) {
        // The tax id and the URL are stored together. Only the latest pair is replayed, because
        // the strategy removes the earlier command of this type.
        ShowReceiptCommand command = new ShowReceiptCommand(taxId, url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showReceipt(taxId, url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTaxDebts() {
        // A replayable flag with no arguments. It stays queued until another showTaxDebts call
        // moves it to the end; nothing in this class removes it.
        ShowTaxDebtsCommand command = new ShowTaxDebtsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showTaxDebts();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNotification() {
        // Kept as state. Each view that attaches replays the notification again, because the
        // strategy does not drop it after the first run.
        ShowNotificationCommand command = new ShowNotificationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showNotification();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTaxInfo(String title, int iconId, String subtitle, int count, String bill, String number) {
        // All six values go into one command. showTitle, showIcon and showSubtitle are separate
        // command types, so a queued showTaxInfo does not replace them, and the reverse is also
        // true.
        ShowTaxInfoCommand command = new ShowTaxInfoCommand(title, iconId, subtitle, count, bill, number);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showTaxInfo(title, iconId, subtitle, count, bill, number);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSubtitle(String subtitle) {
        // Replay order follows queue order. After showTitle, then showTaxInfo, then showSubtitle,
        // a new view gets the title, then the full info, then the subtitle, so the subtitle in the
        // last call wins.
        ShowSubtitleCommand command = new ShowSubtitleCommand(subtitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showSubtitle(subtitle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showIcon(int iconId) {
        // The icon id is stored as a plain int. Only the newest showIcon survives in the queue,
        // and it sits at the position of its latest call.
        ShowIconCommand command = new ShowIconCommand(iconId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showIcon(iconId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String title) {
        // Example of how order moves: showTitle(x), then showTaxInfo(...), then showTitle(y)
        // leaves showTaxInfo followed by showTitle(y). The earlier title is removed and the new
        // one goes to the end, so y is applied after the info.
        ShowTitleCommand command = new ShowTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideRefresh() {
        // Replayable with no arguments. Once queued, every view that attaches gets hideRefresh
        // until a newer call moves the entry to the end.
        HideRefreshCommand command = new HideRefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.hideRefresh();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAmount() {
        // Kept in the queue like the other display commands. Calling it again only moves the entry
        // to the end; it never stacks a second copy.
        ShowAmountCommand command = new ShowAmountCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showAmount();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // One-shot. close and closeScreen are separate command types with separate tags, so
        // queuing one does not affect the other.
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentTypeDetails(PaymentType type, long taxId, boolean showDialog) {
        // Type, tax id and dialog flag are captured together. This command is kept as state, so a
        // view that attaches replays it with showDialog as it was last passed.
        ShowPaymentTypeDetailsCommand command = new ShowPaymentTypeDetailsCommand(type, taxId, showDialog);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPaymentTypeDetails(type, taxId, showDialog);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentDetailsFor(PaymentType type, long taxId, boolean showDialog, long fineId) {
        // Separate from showPaymentTypeDetails: the two types do not replace each other, and both
        // can sit in the queue at once, replayed in the order they were last called.
        ShowPaymentDetailsForCommand command = new ShowPaymentDetailsForCommand(type, taxId, showDialog, fineId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPaymentDetailsFor(type, taxId, showDialog, fineId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRetry() {
        // Replayable state with no arguments, stored with AddToEndSingleStrategy.
        ShowRetryCommand command = new ShowRetryCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showRetry();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(ru.syredex.android.common.entities.Error error) {
        // One-shot. The error object is delivered once and then dropped, so a view that attaches
        // later does not show a stale error.
        ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentList(List types) {
        // The constructor stores the list reference as given. Any later change the caller makes to
        // that list will appear when the command is replayed.
        ShowPaymentListCommand command = new ShowPaymentListCommand(types);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPaymentList(types);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDebts() {
        // A replayable flag. A repeated call moves the single entry to the end instead of adding
        // another.
        ShowDebtsCommand command = new ShowDebtsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showDebts();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSharing() {
        // Kept as state rather than run once, so each view that attaches replays showSharing until
        // a newer call moves it to the end.
        ShowSharingCommand command = new ShowSharingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showSharing();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setPayEnabled(boolean enabled) {
        // Example: setPayEnabled(false) and then setPayEnabled(true) with no view attached. The
        // view that attaches receives only true.
        SetPayEnabledCommand command = new SetPayEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.setPayEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // The favorite flag is replayed to each view that attaches. Only the latest value is kept.
        SetFavoriteCommand command = new SetFavoriteCommand(isFavorite);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.setFavorite(isFavorite);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentStatus(int code, long taxId, PaymentTypesModel.PaymentTypes types, boolean isChargingEnabled) {
        // The code, tax id, payment types and charging flag are stored together as one replayable
        // entry. A new call replaces all four.
        ShowPaymentStatusCommand command = new ShowPaymentStatusCommand(code, taxId, types, isChargingEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPaymentStatus(code, taxId, types, isChargingEnabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyView() {
        // One-shot, so the empty view is pushed once. It is not re-sent to a view that attaches
        // after the command has already run.
        ShowEmptyViewCommand command = new ShowEmptyViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showEmptyView();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String warning) {
        // The warning string is kept and replayed. The warning argument of showWidgets is a
        // different command type and does not replace it.
        ShowWarningCommand command = new ShowWarningCommand(warning);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showWarning(warning);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHistory(List history) {
        // The history list reference is stored without copying, as with the other list commands. A
        // view that attaches sees whatever the list holds at replay time.
        ShowHistoryCommand command = new ShowHistoryCommand(history);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showHistory(history);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWidgets(WidgetText text, WidgetText showCurrentDiff, WidgetText main70DescriptionText, String warning) {
        // Three WidgetText values and a warning string are stored together. The latest call
        // replaces the whole entry.
        ShowWidgetsCommand command = new ShowWidgetsCommand(text, showCurrentDiff, main70DescriptionText, warning);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showWidgets(text, showCurrentDiff, main70DescriptionText, warning);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideDetails() {
        // HideDetailsCommand and ShowDetailsCommand are different types, so both can be queued.
        // Whichever was called last is replayed last and decides the final state.
        HideDetailsCommand command = new HideDetailsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.hideDetails();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command tagged "showSbpTooltip". The tooltip is shown once, either now or on the
     * next attach, and is not replayed again after that.
     */
    public class ShowSbpTooltipCommand extends ViewCommand<TaxDetailsView> {
        ShowSbpTooltipCommand() {
            // The tag is the first constructor argument and the strategy class the second. Every
            // command in this class passes them in that order.
            super("showSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showSbpTooltip();
        }
    }

    /**
     * Uses the four steps shared by every method, on a command built from the class just above.
     */
    @Override
    public void showSbpTooltip() {
        ShowSbpTooltipCommand command = new ShowSbpTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showSbpTooltip();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, and a separate type from ShowSbpTooltipCommand. A hide does not cancel a show that
     * is still queued.
     */
    public class HideSbpTooltipCommand extends ViewCommand<TaxDetailsView> {
        HideSbpTooltipCommand() {
            super("hideSbpTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.hideSbpTooltip();
        }
    }

    /**
     * Example: showSbpTooltip and then hideSbpTooltip while detached. Both stay queued, and on
     * attach they run in that order, so the tooltip ends hidden, and then both are removed.
     */
    @Override
    public void hideSbpTooltip() {
        HideSbpTooltipCommand command = new HideSbpTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.hideSbpTooltip();
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot, so the feedback form opens once per call, not on every reattach.
     */
    public class ShowFeedbackFormCommand extends ViewCommand<TaxDetailsView> {
        ShowFeedbackFormCommand() {
            super("showFeedbackForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showFeedbackForm();
        }
    }

    /**
     * Follows the same queue, deliver, afterApply order as the methods above it.
     */
    @Override
    public void showFeedbackForm() {
        ShowFeedbackFormCommand command = new ShowFeedbackFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showFeedbackForm();
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot navigation command. The URL is kept only until the command has run once.
     */
    public class OpenUrlCommand extends ViewCommand<TaxDetailsView> {
        /**
         * Read back by apply when the command is replayed to a view that attaches later.
         */
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.openUrl(url);
        }
    }

    /**
     * If no view is attached, the URL waits in the queue and opens when a view attaches. After
     * that run it is removed.
     */
    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot, with a separate tag from openUrl, so the two navigation kinds are queued
     * independently.
     */
    public class OpenDeeplinkCommand extends ViewCommand<TaxDetailsView> {
        /**
         * openDeeplink's url parameter is stored here under the name deeplink.
         */
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    /**
     * Delivers the same string to each attached view that the command replays later.
     */
    @Override
    public void openDeeplink(String url) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.openDeeplink(url);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot, like the navigation commands around it, so the stories open once per call and are
     * not applied again when a view reattaches.
     */
    public class OpenUnitedTaxInfoStoriesCommand extends ViewCommand<TaxDetailsView> {

        /**
         * Takes no arguments, so each queued entry is interchangeable with any other.
         */
        OpenUnitedTaxInfoStoriesCommand() {
            super("openUnitedTaxInfoStories", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.openUnitedTaxInfoStories();
        }
    }

    /**
     * Follows the same four steps as every other method; the command's strategy makes the open
     * happen once.
     */
    @Override
    public void openUnitedTaxInfoStories() {
        OpenUnitedTaxInfoStoriesCommand command = new OpenUnitedTaxInfoStoriesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.openUnitedTaxInfoStories();
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot, and a different type from CloseCommand. A queued close does not replace a queued
     * closeScreen, and the reverse is also true.
     */
    public class CloseScreenCommand extends ViewCommand<TaxDetailsView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.closeScreen();
        }
    }

    /**
     * A call made while no view is attached is held and runs once on the next attach.
     */
    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }


    /**
     * Kept as state, so the last visibility value is reapplied to each view that attaches.
     */
    public class ChangeTaxHeaderBlockCommand extends ViewCommand<TaxDetailsView> {

        public final boolean visible;

        ChangeTaxHeaderBlockCommand(boolean visible) {
            super("changeTaxHeaderBlock", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.changeTaxHeaderBlock(visible);
        }
    }

    /**
     * Example: changeTaxHeaderBlock(true) and then changeTaxHeaderBlock(false) leave only the
     * false entry for replay.
     */
    @Override
    public void changeTaxHeaderBlock(boolean visible) {
        ChangeTaxHeaderBlockCommand command = new ChangeTaxHeaderBlockCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.changeTaxHeaderBlock(visible);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Holds six values for the united tax header. The strategy keeps only the latest complete set.
     */
    public class ShowUnitedTaxHeaderBlockCommand extends ViewCommand<TaxDetailsView> {

        public final String title;
        public final int taxCount;
        public final String subtitle;
        /**
         * An int field, kept separate from the string fields; it is passed through unchanged.
         */
        public final int periodYear;
        public final String amount;
        public final String note;

        ShowUnitedTaxHeaderBlockCommand(String title,
                                        int taxCount,
                                        String subtitle,
                                        int periodYear,
                                        String amount,
                                        String note) {
            super("showUnitedTaxHeaderBlock", AddToEndSingleStrategy.class);
            this.title = title;
            this.taxCount = taxCount;
            this.subtitle = subtitle;
            this.periodYear = periodYear;
            this.amount = amount;
            this.note = note;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showUnitedTaxHeaderBlock(title, taxCount, subtitle, periodYear, amount, note);
        }
    }

    /**
     * Captures the arguments into one command before any view is called, so replay gets exactly
     * these values.
     */
    @Override
    public void showUnitedTaxHeaderBlock(String title,
                                         int taxCount,
                                         String subtitle,
                                         int periodYear,
                                         String amount,
                                         String note) {
        // All six values are fixed in the command before the view check, so nothing is lost if no
        // view is attached.
        ShowUnitedTaxHeaderBlockCommand command = new ShowUnitedTaxHeaderBlockCommand(title,
                taxCount,
                subtitle,
                periodYear,
                amount,
                note);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            // Each attached view gets the same six arguments, in the same order the command's
            // apply uses.
            view.showUnitedTaxHeaderBlock(
                    title,
                    taxCount,
                    subtitle,
                    periodYear,
                    amount,
                    note);
        }

        viewCommands.afterApply(command);
    }


    /**
     * The constructor takes title, subtitle, footer, description, which is not the order the
     * fields are declared in. apply and the interface method both use the constructor order.
     */
    public class ShowPaymentDescriptionCommand extends ViewCommand<TaxDetailsView> {

        public final WidgetText title;
        public final WidgetText subtitle;
        public final String description;
        public final WidgetText footer;

        /**
         * Each argument is assigned to the field of the same name, so the difference in
         * declaration order has no effect on what is replayed.
         */
        ShowPaymentDescriptionCommand(WidgetText title, WidgetText subtitle, WidgetText footer, String description) {
            super("showPaymentDescription", AddToEndSingleStrategy.class);
            this.title = title;
            this.subtitle = subtitle;
            this.footer = footer;
            this.description = description;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPaymentDescription(title, subtitle, footer, description);
        }
    }

    /**
     * Passes footer before description, matching the command constructor, so live delivery and
     * replay send the same arguments.
     */
    @Override
    public void showPaymentDescription(WidgetText title, WidgetText subtitle, WidgetText footer, String description) {
        ShowPaymentDescriptionCommand command = new ShowPaymentDescriptionCommand(title, subtitle, footer, description);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPaymentDescription(title, subtitle, footer, description);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Kept as state. Only the latest name, code, type and id set is replayed.
     */
    public class UpdateCurrentTaxCommand extends ViewCommand<TaxDetailsView> {

        public final String taxName;
        public final String taxCode;
        public final int taxType;
        public final long taxId;

        UpdateCurrentTaxCommand(String taxName,
                                String taxCode,
                                int taxType,
                                long taxId) {
            super("updateCurrentTax", AddToEndSingleStrategy.class);
            this.taxName = taxName;
            this.taxCode = taxCode;
            this.taxType = taxType;
            this.taxId = taxId;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.updateCurrentTax(taxName, taxCode, taxType, taxId);
        }
    }

    /**
     * A new call replaces the queued entry, so a view that attaches always gets the latest tax.
     */
    @Override
    public void updateCurrentTax(String taxName, String taxCode, int taxType, long taxId) {
        UpdateCurrentTaxCommand command = new UpdateCurrentTaxCommand(taxName,
                taxCode,
                taxType,
                taxId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.updateCurrentTax(taxName,
                    taxCode,
                    taxType,
                    taxId);
        }

        viewCommands.afterApply(command);
    }


    /**
     * The expanded flag is kept for replay. SetPaidByServiceVisibilityCommand is a separate type
     * and does not overwrite it.
     */
    public class SetPaidByServiceExpandedCommand extends ViewCommand<TaxDetailsView> {

        public final boolean expanded;

        SetPaidByServiceExpandedCommand(boolean expanded) {
            super("setPaidByServiceExpanded", AddToEndSingleStrategy.class);
            this.expanded = expanded;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.setPaidByServiceExpanded(expanded);
        }
    }

    /**
     * Example: setPaidByServiceExpanded(true) and then setPaidByServiceVisibility(false). Both
     * stay queued and replay in that order.
     */
    @Override
    public void setPaidByServiceExpanded(boolean expanded) {
        SetPaidByServiceExpandedCommand command = new SetPaidByServiceExpandedCommand(expanded);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.setPaidByServiceExpanded(expanded);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Separate replayable state from the expanded flag. Each keeps its own latest value.
     */
    public class SetPaidByServiceVisibilityCommand extends ViewCommand<TaxDetailsView> {

        public final boolean visible;

        SetPaidByServiceVisibilityCommand(boolean visible) {
            super("setPaidByServiceVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.setPaidByServiceVisibility(visible);
        }
    }

    /**
     * The visibility flag is delivered now and kept for every view that attaches later.
     */
    @Override
    public void setPaidByServiceVisibility(boolean visible) {
        SetPaidByServiceVisibilityCommand command = new SetPaidByServiceVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.setPaidByServiceVisibility(visible);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot navigation. The payment type, tax id and fromPush flag are delivered once, either
     * now or on the next attach.
     */
    public class OpenPaymentCommand extends ViewCommand<TaxDetailsView> {

        public final PaymentType paymentType;
        public final long taxId;
        public final boolean fromPush;

        OpenPaymentCommand(PaymentType paymentType, long taxId, boolean fromPush) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.paymentType = paymentType;
            this.taxId = taxId;
            this.fromPush = fromPush;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.openPayment(paymentType, taxId, fromPush);
        }
    }

    /**
     * A queued open that has not yet run stays until a view attaches. Once it runs, afterApply
     * removes it.
     */
    @Override
    public void openPayment(PaymentType paymentType, long taxId, boolean fromPush) {
        OpenPaymentCommand command = new OpenPaymentCommand(paymentType, taxId, fromPush);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.openPayment(paymentType, taxId, fromPush);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot dialog command holding the tax and its status. The dialog is requested once, not on
     * every reattach.
     */
    public class ShowStatusDialogCommand extends ViewCommand<TaxDetailsView> {

        public final Tax tax;
        public final Tax.Status status;

        ShowStatusDialogCommand(Tax tax, Tax.Status status) {
            super("showStatusDialog", OneExecutionStateStrategy.class);
            this.tax = tax;
            this.status = status;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showStatusDialog(tax, status);
        }
    }

    /**
     * The tax object and status are captured by reference in the command.
     */
    @Override
    public void showStatusDialog(Tax tax, Tax.Status status) {
        ShowStatusDialogCommand command = new ShowStatusDialogCommand(tax, status);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showStatusDialog(tax, status);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot. The copy dialog text is delivered once.
     */
    public class ShowCopyDialogCommand extends ViewCommand<TaxDetailsView> {

        public final String text;

        ShowCopyDialogCommand(String text) {
            super("showCopyDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showCopyDialog(text);
        }
    }

    /**
     * Follows the usual queue, deliver, afterApply order.
     */
    @Override
    public void showCopyDialog(String text) {
        ShowCopyDialogCommand command = new ShowCopyDialogCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showCopyDialog(text);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot navigation carrying the document id and name.
     */
    public class OpenDocumentInfoCommand extends ViewCommand<TaxDetailsView> {

        public final long documentId;
        public final String documentName;

        OpenDocumentInfoCommand(long documentId, String documentName) {
            super("openDocumentInfo", OneExecutionStateStrategy.class);
            this.documentId = documentId;
            this.documentName = documentName;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.openDocumentInfo(documentId, documentName);
        }
    }

    /**
     * A call made while detached waits for the next attach and then runs once.
     */
    @Override
    public void openDocumentInfo(long documentId, String documentName) {
        OpenDocumentInfoCommand command = new OpenDocumentInfoCommand(documentId, documentName);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.openDocumentInfo(documentId, documentName);
        }

        viewCommands.afterApply(command);
    }


    /**
     * The reason is an int code passed straight through. The command runs once, then leaves the
     * queue.
     */
    public class ShowPaymentUnavailableCommand extends ViewCommand<TaxDetailsView> {

        public final int reason;

        ShowPaymentUnavailableCommand(int reason) {
            super("showPaymentUnavailable", OneExecutionStateStrategy.class);
            this.reason = reason;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPaymentUnavailable(reason);
        }
    }

    /**
     * With no view attached, the reason waits in the queue for the next attach.
     */
    @Override
    public void showPaymentUnavailable(int reason) {
        ShowPaymentUnavailableCommand command = new ShowPaymentUnavailableCommand(reason);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPaymentUnavailable(reason);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot with no arguments, so the info is shown once per call.
     */
    public class ShowPartialPaymentInfoCommand extends ViewCommand<TaxDetailsView> {

        ShowPartialPaymentInfoCommand() {
            super("showPartialPaymentInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPartialPaymentInfo();
        }
    }

    /**
     * Delivered immediately to attached views, or held once for the next attach.
     */
    @Override
    public void showPartialPaymentInfo() {
        ShowPartialPaymentInfoCommand command = new ShowPartialPaymentInfoCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPartialPaymentInfo();
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot dialog carrying the tax id and a long amount, passed through unchanged.
     */
    public class ShowPartialPayBottomDialogCommand extends ViewCommand<TaxDetailsView> {

        public final long taxId;
        public final long amount;

        ShowPartialPayBottomDialogCommand(long taxId, long amount) {
            super("showPartialPayBottomDialog", OneExecutionStateStrategy.class);
            this.taxId = taxId;
            this.amount = amount;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPartialPayBottomDialog(taxId, amount);
        }
    }

    /**
     * Both longs go into the command before the view check.
     */
    @Override
    public void showPartialPayBottomDialog(long taxId, long amount) {
        ShowPartialPayBottomDialogCommand command = new ShowPartialPayBottomDialogCommand(taxId, amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPartialPayBottomDialog(taxId, amount);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot navigation. Like OpenPaymentCommand, but it also carries a long amount.
     */
    public class OpenPartialPaymentCommand extends ViewCommand<TaxDetailsView> {
        public final PaymentType paymentType;
        public final long taxId;
        public final boolean fromPush;
        public final long amount;

        OpenPartialPaymentCommand(PaymentType paymentType, long taxId, boolean fromPush, long amount) {
            super("openPartialPayment", OneExecutionStateStrategy.class);
            this.paymentType = paymentType;
            this.taxId = taxId;
            this.fromPush = fromPush;
            this.amount = amount;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.openPartialPayment(paymentType, taxId, fromPush, amount);
        }
    }

    /**
     * Arguments are delivered in the same order apply uses on replay: type, id, fromPush, amount.
     */
    @Override
    public void openPartialPayment(PaymentType paymentType, long taxId, boolean fromPush, long amount) {
        OpenPartialPaymentCommand command = new OpenPartialPaymentCommand(paymentType, taxId, fromPush, amount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.openPartialPayment(paymentType, taxId, fromPush, amount);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot. The int it stores is named position.
     */
    public class ShowDeleteDialogCommand extends ViewCommand<TaxDetailsView> {

        public final int position;

        ShowDeleteDialogCommand(int position) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showDeleteDialog(position);
        }
    }

    /**
     * The count parameter is stored in the command's position field and passed to the view
     * unchanged.
     */
    @Override
    public void showDeleteDialog(int count) {
        ShowDeleteDialogCommand command = new ShowDeleteDialogCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showDeleteDialog(count);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Kept as state. The latest position, id, payment types and favorite flag are reapplied to
     * each view that attaches.
     */
    public class ShowPayButtonsCommand extends ViewCommand<TaxDetailsView> {

        public final int position;
        public final long taxId;
        public final PaymentTypesModel.PaymentTypes paymentTypes;
        public final boolean favoriteSupport;

        ShowPayButtonsCommand(int position, long taxId, PaymentTypesModel.PaymentTypes paymentTypes, boolean favoriteSupport) {
            super("showPayButtons", AddToEndSingleStrategy.class);
            this.position = position;
            this.taxId = taxId;
            this.paymentTypes = paymentTypes;
            this.favoriteSupport = favoriteSupport;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPayButtons(position, taxId, paymentTypes, favoriteSupport);
        }
    }

    /**
     * A newer call replaces the queued buttons entry and moves it to the end of the queue.
     */
    @Override
    public void showPayButtons(int position, long taxId, PaymentTypesModel.PaymentTypes paymentTypes, boolean favoriteSupport) {
        ShowPayButtonsCommand command = new ShowPayButtonsCommand(position, taxId, paymentTypes, favoriteSupport);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPayButtons(position, taxId, paymentTypes, favoriteSupport);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot. This error is separate from showError and handleError, and each is queued under
     * its own tag.
     */
    public class ShowDeleteErrorCommand extends ViewCommand<TaxDetailsView> {

        public final ru.syredex.android.common.entities.Error error;

        ShowDeleteErrorCommand(ru.syredex.android.common.entities.Error error) {
            super("showDeleteError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showDeleteError(error);
        }
    }

    /**
     * The error is shown once and then removed from the queue by afterApply.
     */
    @Override
    public void showDeleteError(ru.syredex.android.common.entities.Error error) {
        ShowDeleteErrorCommand command = new ShowDeleteErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showDeleteError(error);
        }

        viewCommands.afterApply(command);
    }


    /**
     * One-shot success feedback with no arguments.
     */
    public class ShowDeleteSuccessCommand extends ViewCommand<TaxDetailsView> {

        ShowDeleteSuccessCommand() {
            super("showDeleteSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showDeleteSuccess();
        }
    }

    /**
     * Follows the usual queue, deliver, afterApply order.
     */
    @Override
    public void showDeleteSuccess() {
        ShowDeleteSuccessCommand command = new ShowDeleteSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showDeleteSuccess();
        }

        viewCommands.afterApply(command);
    }


    /**
     * A separate type from ShowPayButtonsCommand, so both can be queued. Example: showPayButtons
     * and then hidePayButtons replay in that order and leave the buttons hidden, while a later
     * showPayButtons moves to the end and wins.
     */
    public class HidePayButtonsCommand extends ViewCommand<TaxDetailsView> {

        HidePayButtonsCommand() {
            super("hidePayButtons", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.hidePayButtons();
        }
    }

    /**
     * Kept in the queue and replayed to each view that attaches.
     */
    @Override
    public void hidePayButtons() {
        HidePayButtonsCommand command = new HidePayButtonsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.hidePayButtons();
        }

        viewCommands.afterApply(command);
    }


    /**
     * Replayable with no arguments. Repeated calls keep a single entry.
     */
    public class ShowBackToPrepayBtnCommand extends ViewCommand<TaxDetailsView> {
        ShowBackToPrepayBtnCommand() {
            super("showBackToPrepayBtn", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showBackToPrepayBtn();
        }
    }

    /**
     * Follows the usual four steps.
     */
    @Override
    public void showBackToPrepayBtn() {
        ShowBackToPrepayBtnCommand command = new ShowBackToPrepayBtnCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showBackToPrepayBtn();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot dialog with no arguments.
     */
    public class ShowPenyDialogCommand extends ViewCommand<TaxDetailsView> {

        ShowPenyDialogCommand() {
            super("showPenyDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPenyDialog();
        }
    }

    /**
     * Delivered now, or held once for the next attach.
     */
    @Override
    public void showPenyDialog() {
        ShowPenyDialogCommand command = new ShowPenyDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showPenyDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot, unlike ShowMoveToPaidCommand, which carries the same TaxInfo type but is kept as
     * replayable state.
     */
    public class ShowMoveToPaidDialogCommand extends ViewCommand<TaxDetailsView> {

        public final boolean paidTax;
        public final MoveToPaidTaxPresenter.TaxInfo taxInfo;

        ShowMoveToPaidDialogCommand(boolean paidTax, MoveToPaidTaxPresenter.TaxInfo taxInfo) {
            super("showMoveToPaidDialog", OneExecutionStateStrategy.class);
            this.paidTax = paidTax;
            this.taxInfo = taxInfo;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showMoveToPaidDialog(paidTax, taxInfo);
        }
    }

    /**
     * The paidTax flag and taxInfo go into the command before the view check.
     */
    @Override
    public void showMoveToPaidDialog(boolean paidTax, MoveToPaidTaxPresenter.TaxInfo taxInfo) {
        ShowMoveToPaidDialogCommand command = new ShowMoveToPaidDialogCommand(paidTax, taxInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showMoveToPaidDialog(paidTax, taxInfo);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Kept as state, unlike the one-shot showError, so each view that attaches calls handleError
     * again.
     */
    public class HandleErrorCommand extends ViewCommand<TaxDetailsView> {

        HandleErrorCommand() {
            super("handleError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.handleError();
        }
    }

    /**
     * Takes no arguments. Repeated calls move the single entry to the end.
     */
    @Override
    public void handleError() {
        HandleErrorCommand command = new HandleErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.handleError();
        }

        viewCommands.afterApply(command);
    }


    /**
     * A separate type from SetLoadingCommand. Example: setLoading(false) and then showLoading both
     * stay queued and replay in that order.
     */
    public class ShowLoadingCommand extends ViewCommand<TaxDetailsView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Kept in the queue for replay like the other AddToEndSingle commands.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }


    /**
     * Replayable, so the delete menu action is shown again to each view that attaches.
     */
    public class ShowDeleteMenuActionCommand extends ViewCommand<TaxDetailsView> {

        ShowDeleteMenuActionCommand() {
            super("showDeleteMenuAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showDeleteMenuAction();
        }
    }

    /**
     * Follows the usual queue, deliver, afterApply order.
     */
    @Override
    public void showDeleteMenuAction() {
        ShowDeleteMenuActionCommand command = new ShowDeleteMenuActionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showDeleteMenuAction();
        }

        viewCommands.afterApply(command);
    }


    /**
     * Stores the statuses list reference without copying it.
     */
    public class ShowStatusesCommand extends ViewCommand<TaxDetailsView> {

        public final List statuses;

        ShowStatusesCommand(List statuses) {
            super("showStatuses", AddToEndSingleStrategy.class);
            this.statuses = statuses;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showStatuses(statuses);
        }
    }

    /**
     * Only the newest list survives in the queue, at the position of its latest call.
     */
    @Override
    public void showStatuses(List statuses) {
        ShowStatusesCommand command = new ShowStatusesCommand(statuses);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showStatuses(statuses);
        }

        viewCommands.afterApply(command);
    }


    /**
     * Stores the details list reference as given. hideDetails is a separate type.
     */
    public class ShowDetailsCommand extends ViewCommand<TaxDetailsView> {

        public final List details;

        ShowDetailsCommand(List details) {
            super("showDetails", AddToEndSingleStrategy.class);
            this.details = details;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showDetails(details);
        }
    }

    /**
     * A newer showDetails replaces the queued one. A queued hideDetails is kept and replayed in
     * call order.
     */
    @Override
    public void showDetails(List details) {
        ShowDetailsCommand command = new ShowDetailsCommand(details);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxDetailsView view : views) {
            view.showDetails(details);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Used by showDate. Kept as state, holding both timestamps as plain longs.
     */
    public class ShowDateCommand extends ViewCommand<TaxDetailsView> {
        public final long loadDate;
        public final long lastUpdateDate;

        ShowDateCommand(long loadDate, long lastUpdateDate) {
            super("showDate", AddToEndSingleStrategy.class);
            this.loadDate = loadDate;
            this.lastUpdateDate = lastUpdateDate;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showDate(loadDate, lastUpdateDate);
        }
    }

    /**
     * Used by showSuccess. One-shot, so it is removed after its first run.
     */
    public class ShowSuccessCommand extends ViewCommand<TaxDetailsView> {
        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showSuccess();
        }
    }

    /**
     * Used by showCount. The count is replayed, and only the latest value is kept.
     */
    public class ShowCountCommand extends ViewCommand<TaxDetailsView> {
        public final int count;

        ShowCountCommand(int count) {
            super("showCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showCount(count);
        }
    }

    /**
     * Used by showCancel. Replayable with no arguments.
     */
    public class ShowCancelCommand extends ViewCommand<TaxDetailsView> {
        ShowCancelCommand() {
            super("showCancel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showCancel();
        }
    }

    /**
     * Used by showBill. The four values are replayed together.
     */
    public class ShowBillCommand extends ViewCommand<TaxDetailsView> {
        public final String title;
        public final String subtitle;
        public final int iconRes;
        public final long taxId;

        ShowBillCommand(String title, String subtitle, int iconRes, long taxId) {
            super("showBill", AddToEndSingleStrategy.class);
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.taxId = taxId;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showBill(title, subtitle, iconRes, taxId);
        }
    }

    /**
     * Used by setLoading. The toggle value is replayed, and only the latest is kept.
     */
    public class SetLoadingCommand extends ViewCommand<TaxDetailsView> {
        public final boolean toggle;

        SetLoadingCommand(boolean toggle) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.toggle = toggle;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.setLoading(toggle);
        }
    }

    /**
     * Used by showMoveToPaid. The flag and TaxInfo are replayed as state.
     */
    public class ShowMoveToPaidCommand extends ViewCommand<TaxDetailsView> {
        public final boolean show;
        public final MoveToPaidTaxPresenter.TaxInfo taxInfo;

        ShowMoveToPaidCommand(boolean show, MoveToPaidTaxPresenter.TaxInfo taxInfo) {
            super("showMoveToPaid", AddToEndSingleStrategy.class);
            this.show = show;
            this.taxInfo = taxInfo;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showMoveToPaid(show, taxInfo);
        }
    }

    /**
     * Used by showTaxError. One-shot.
     */
    public class ShowTaxErrorCommand extends ViewCommand<TaxDetailsView> {
        ShowTaxErrorCommand() {
            super("showTaxError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showTaxError();
        }
    }

    /**
     * Used by showReceipt. Kept as state with the tax id and URL.
     */
    public class ShowReceiptCommand extends ViewCommand<TaxDetailsView> {
        public final long taxId;
        public final String url;

        ShowReceiptCommand(long taxId, String url) {
            super("showReceipt", AddToEndSingleStrategy.class);
            this.taxId = taxId;
            this.url = url;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showReceipt(taxId, url);
        }
    }

    public class ShowTaxDebtsCommand extends ViewCommand<TaxDetailsView> {
        ShowTaxDebtsCommand() {
            super("showTaxDebts", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showTaxDebts();
        }
    }

    public class ShowNotificationCommand extends ViewCommand<TaxDetailsView> {
        ShowNotificationCommand() {
            super("showNotification", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showNotification();
        }
    }

    /**
     * Used by showTaxInfo. It holds all six values; the separate title, icon and subtitle commands
     * are not replaced by it.
     */
    public class ShowTaxInfoCommand extends ViewCommand<TaxDetailsView> {
        public final String title;
        public final int iconId;
        public final String subtitle;
        public final int count;
        public final String bill;
        public final String number;

        ShowTaxInfoCommand(String title, int iconId, String subtitle, int count, String bill, String number) {
            super("showTaxInfo", AddToEndSingleStrategy.class);
            this.title = title;
            this.iconId = iconId;
            this.subtitle = subtitle;
            this.count = count;
            this.bill = bill;
            this.number = number;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showTaxInfo(title, iconId, subtitle, count, bill, number);
        }
    }

    public class ShowSubtitleCommand extends ViewCommand<TaxDetailsView> {
        public final String subtitle;

        ShowSubtitleCommand(String subtitle) {
            super("showSubtitle", AddToEndSingleStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showSubtitle(subtitle);
        }
    }

    public class ShowIconCommand extends ViewCommand<TaxDetailsView> {
        public final int iconId;

        ShowIconCommand(int iconId) {
            super("showIcon", AddToEndSingleStrategy.class);
            this.iconId = iconId;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showIcon(iconId);
        }
    }

    public class ShowTitleCommand extends ViewCommand<TaxDetailsView> {
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showTitle(title);
        }
    }

    public class HideRefreshCommand extends ViewCommand<TaxDetailsView> {
        HideRefreshCommand() {
            super("hideRefresh", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.hideRefresh();
        }
    }

    public class ShowAmountCommand extends ViewCommand<TaxDetailsView> {
        ShowAmountCommand() {
            super("showAmount", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showAmount();
        }
    }

    /**
     * Used by close. One-shot, so the close request runs once.
     */
    public class CloseCommand extends ViewCommand<TaxDetailsView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.close();
        }
    }

    public class ShowPaymentTypeDetailsCommand extends ViewCommand<TaxDetailsView> {
        public final PaymentType type;
        public final long taxId;
        public final boolean showDialog;

        ShowPaymentTypeDetailsCommand(PaymentType type, long taxId, boolean showDialog) {
            super("showPaymentTypeDetails", AddToEndSingleStrategy.class);
            this.type = type;
            this.taxId = taxId;
            this.showDialog = showDialog;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPaymentTypeDetails(type, taxId, showDialog);
        }
    }

    public class ShowPaymentDetailsForCommand extends ViewCommand<TaxDetailsView> {
        public final PaymentType type;
        public final long taxId;
        public final boolean showDialog;
        public final long fineId;

        ShowPaymentDetailsForCommand(PaymentType type, long taxId, boolean showDialog, long fineId) {
            super("showPaymentDetailsFor", AddToEndSingleStrategy.class);
            this.type = type;
            this.taxId = taxId;
            this.showDialog = showDialog;
            this.fineId = fineId;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPaymentDetailsFor(type, taxId, showDialog, fineId);
        }
    }

    public class ShowRetryCommand extends ViewCommand<TaxDetailsView> {
        ShowRetryCommand() {
            super("showRetry", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showRetry();
        }
    }

    /**
     * Used by showError. One-shot, so the error is not replayed after its first delivery.
     */
    public class ShowErrorCommand extends ViewCommand<TaxDetailsView> {
        public final ru.syredex.android.common.entities.Error error;

        ShowErrorCommand(ru.syredex.android.common.entities.Error error) {
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showError(error);
        }
    }

    /**
     * Used by showPaymentList. It keeps the caller's list reference.
     */
    public class ShowPaymentListCommand extends ViewCommand<TaxDetailsView> {
        public final List types;

        ShowPaymentListCommand(List types) {
            super("showPaymentList", AddToEndSingleStrategy.class);
            this.types = types;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPaymentList(types);
        }
    }

    public class ShowDebtsCommand extends ViewCommand<TaxDetailsView> {
        ShowDebtsCommand() {
            super("showDebts", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showDebts();
        }
    }

    public class ShowSharingCommand extends ViewCommand<TaxDetailsView> {
        ShowSharingCommand() {
            super("showSharing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showSharing();
        }
    }

    public class SetPayEnabledCommand extends ViewCommand<TaxDetailsView> {
        public final boolean enabled;

        SetPayEnabledCommand(boolean enabled) {
            super("setPayEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.setPayEnabled(enabled);
        }
    }

    public class SetFavoriteCommand extends ViewCommand<TaxDetailsView> {
        public final boolean isFavorite;

        SetFavoriteCommand(boolean isFavorite) {
            super("setFavorite", AddToEndSingleStrategy.class);
            this.isFavorite = isFavorite;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.setFavorite(isFavorite);
        }
    }

    public class ShowPaymentStatusCommand extends ViewCommand<TaxDetailsView> {
        public final int code;
        public final long taxId;
        public final PaymentTypesModel.PaymentTypes types;
        public final boolean isChargingEnabled;

        ShowPaymentStatusCommand(int code, long taxId, PaymentTypesModel.PaymentTypes types, boolean isChargingEnabled) {
            super("showPaymentStatus", AddToEndSingleStrategy.class);
            this.code = code;
            this.taxId = taxId;
            this.types = types;
            this.isChargingEnabled = isChargingEnabled;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showPaymentStatus(code, taxId, types, isChargingEnabled);
        }
    }

    /**
     * Used by showEmptyView. One-shot.
     */
    public class ShowEmptyViewCommand extends ViewCommand<TaxDetailsView> {
        ShowEmptyViewCommand() {
            super("showEmptyView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showEmptyView();
        }
    }

    public class ShowWarningCommand extends ViewCommand<TaxDetailsView> {
        public final String warning;

        ShowWarningCommand(String warning) {
            super("showWarning", AddToEndSingleStrategy.class);
            this.warning = warning;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showWarning(warning);
        }
    }

    /**
     * Used by showHistory. It keeps the caller's list reference for replay.
     */
    public class ShowHistoryCommand extends ViewCommand<TaxDetailsView> {
        public final List history;

        ShowHistoryCommand(List history) {
            super("showHistory", AddToEndSingleStrategy.class);
            this.history = history;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showHistory(history);
        }
    }

    /**
     * Used by showWidgets. The three WidgetText values and the warning are replayed together.
     */
    public class ShowWidgetsCommand extends ViewCommand<TaxDetailsView> {
        public final WidgetText text;
        public final WidgetText showCurrentDiff;
        public final WidgetText main70DescriptionText;
        public final String warning;

        ShowWidgetsCommand(WidgetText text, WidgetText showCurrentDiff, WidgetText main70DescriptionText, String warning) {
            super("showWidgets", AddToEndSingleStrategy.class);
            this.text = text;
            this.showCurrentDiff = showCurrentDiff;
            this.main70DescriptionText = main70DescriptionText;
            this.warning = warning;
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.showWidgets(text, showCurrentDiff, main70DescriptionText, warning);
        }
    }

    public class HideDetailsCommand extends ViewCommand<TaxDetailsView> {
        HideDetailsCommand() {
            super("hideDetails", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.hideDetails();
        }
    }

    /**
     * Used by logScreenOpened. One-shot, so the screen is logged once per call.
     */
    public class LogScreenOpenedCommand extends ViewCommand<TaxDetailsView> {
        LogScreenOpenedCommand() {
            super("logScreenOpened", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.logScreenOpened();
        }
    }

    /**
     * Used by goBack. One-shot navigation, removed after it runs.
     */
    public class GoBackCommand extends ViewCommand<TaxDetailsView> {
        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxDetailsView mvpView) {
            mvpView.goBack();
        }
    }
}
