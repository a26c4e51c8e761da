/*
 * Records each call made on the tax list view interface as a Moxy command and forwards it to every
 * attached view, so a view that attaches later can be brought up to date by replaying the queued
 * commands. Each public method builds a command holding its arguments, passes it to
 * viewCommands.beforeApply, returns early if no view is attached, calls the same method on each
 * view in views, and then calls afterApply. The strategy given in each command's constructor
 * decides queue membership: AddToEndSingleStrategy keeps only the latest command of its kind, and
 * OneExecutionStateStrategy drops a command once it has been delivered.
 */
package taxes;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.main.popup.v2.item.core.DocPopup;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.taxes.list.TaxListView;

/**
 * MvpViewState owns the views collection and the viewCommands queue that every method below
 * shares, so commands queued by different methods replay in the order they were added.
 */
public class TaxListViewState extends MvpViewState<TaxListView> implements TaxListView {

    /**
     * Its command uses AddToEndSingleStrategy, so only the most recent item list stays queued for
     * replay and replaces any earlier showItems command.
     */
    @Override
    public void showItems(List items) {
        // The command keeps the list reference as passed and makes no copy here, so a replay uses
        // whatever that list object holds at replay time.
        ShowItemsCommand command = new ShowItemsCommand(items);
        // The command is queued before the view check so the call is remembered even when no view
        // is attached, and a later attach replays it.
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped and the command stays pending in the queue.
        if (hasNotView()) {
            return;
        }

        // Attached views get the call directly here, not through the command's apply method, which
        // serves only replay.
        for (TaxListView view : views) {
            view.showItems(items);
        }

        // afterApply lets the strategy act once delivery is done. An AddToEndSingleStrategy
        // command stays queued, and a one-execution command is removed.
        viewCommands.afterApply(command);
    }

    /**
     * updateItems has its own command kind, so it does not replace a queued showItems command.
     * Both can sit in the queue and replay in order, each with its own list.
     */
    @Override
    public void updateItems(List items, boolean animated) {
        UpdateItemsCommand command = new UpdateItemsCommand(items, animated);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.updateItems(items, animated);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This carries a list and a DiffResult but is one-execution. The diff is delivered to a view
     * once and then dropped, not replayed on later attaches.
     */
    @Override
    public void applyItemsDiff(List items, androidx.recyclerview.widget.DiffUtil.DiffResult diffResult, boolean scrollToTop) {
        ApplyItemsDiffCommand command = new ApplyItemsDiffCommand(items, diffResult, scrollToTop);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.applyItemsDiff(items, diffResult, scrollToTop);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showPayButton and hidePayButton are separate kinds under AddToEndSingleStrategy, so the
     * queue holds at most one of each, ordered by their latest calls. For example, show, hide,
     * show leaves [hide, show] and a replay ends with the button shown, while show then hide
     * leaves [show, hide] and ends with it hidden.
     */
    @Override
    public void showPayButton(String primaryText, String secondaryText, String tertiaryText) {
        // The three texts are stored unchecked, so nulls or empty strings reach the view as given.
        ShowPayButtonCommand command = new ShowPayButtonCommand(primaryText, secondaryText, tertiaryText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.showPayButton(primaryText, secondaryText, tertiaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This takes no arguments. Its queued command persists after delivery, so a view that attaches
     * later also has the button hidden unless a newer showPayButton comes after it in the queue.
     */
    @Override
    public void hidePayButton() {
        HidePayButtonCommand command = new HidePayButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.hidePayButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The popup is given as a JSON string. As a one-execution command it waits in the queue while
     * no view is attached and is dropped after the first delivery.
     */
    @Override
    public void showDocPopup(String popupJson) {
        ShowDocPopupCommand command = new ShowDocPopupCommand(popupJson);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.showDocPopup(popupJson);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The position is forwarded without range checks. The scroll happens once per call and is not
     * repeated when a view reattaches.
     */
    @Override
    public void scrollToPosition(int position) {
        ScrollToPositionCommand command = new ScrollToPositionCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.scrollToPosition(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * descriptionId is forwarded as is. Because the command is one-execution, recreating the view
     * after delivery does not reopen the dialog.
     */
    @Override
    public void showPayDefectsDialog(int descriptionId) {
        ShowPayDefectsDialogCommand command = new ShowPayDefectsDialogCommand(descriptionId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.showPayDefectsDialog(descriptionId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation commands like this one are one-execution, so reattaching a view does not open the
     * browser a second time.
     */
    @Override
    public void openBrowser(String url) {
        OpenBrowserCommand command = new OpenBrowserCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.openBrowser(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is distinct from showFeedbackForm further down. Each has its own command kind and view
     * method, and both are one-execution.
     */
    @Override
    public void openFeedbackForm() {
        OpenFeedbackFormCommand command = new OpenFeedbackFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.openFeedbackForm();
        }

        viewCommands.afterApply(command);
    }

    /**
     * openDeepLink and openDeeplink are separate view methods with separate one-execution
     * commands, so a call to one never reaches the other.
     */
    @Override
    public void openDeepLink(String deepLink) {
        OpenDeepLinkCommand command = new OpenDeepLinkCommand(deepLink);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.openDeepLink(deepLink);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A position and a deep link travel together in one command. It is delivered to a view once.
     */
    @Override
    public void showHeaderInfo(int position, String deepLink) {
        ShowHeaderInfoCommand command = new ShowHeaderInfoCommand(position, deepLink);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.showHeaderInfo(position, deepLink);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The hide call is one-execution as well, so after delivery it is gone from the queue and is
     * not replayed on a later attach.
     */
    @Override
    public void hideHeaderHint() {
        HideHeaderHintCommand command = new HideHeaderHintCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.hideHeaderHint();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This opens a single tax by its id. The call is delivered once, so recreating the view does
     * not reopen the tax.
     */
    @Override
    public void openTax(long taxId) {
        OpenTaxCommand command = new OpenTaxCommand(taxId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.openTax(taxId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is a separate command kind from openTax, so queued openTax and openTaxWithHint commands
     * do not displace each other and both are delivered.
     */
    @Override
    public void openTaxWithHint(long taxId, boolean showHint) {
        OpenTaxWithHintCommand command = new OpenTaxWithHintCommand(taxId, showHint);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.openTaxWithHint(taxId, showHint);
        }

        viewCommands.afterApply(command);
    }

    /**
     * It takes no arguments and is delivered once.
     */
    @Override
    public void hideTaxHint() {
        HideTaxHintCommand command = new HideTaxHintCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.hideTaxHint();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The dialog command is one-execution, so a view shows the call dialog once per call.
     */
    @Override
    public void showCallDialog() {
        ShowCallDialogCommand command = new ShowCallDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.showCallDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This opens the INN search without arguments, once per call.
     */
    @Override
    public void openSearchInn() {
        OpenSearchInnCommand command = new OpenSearchInnCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.openSearchInn();
        }

        viewCommands.afterApply(command);
    }

    /**
     * openPayByOrder and openPaymentByOrder are different view methods with their own commands.
     * Each is delivered once.
     */
    @Override
    public void openPayByOrder() {
        OpenPayByOrderCommand command = new OpenPayByOrderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.openPayByOrder();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is separate from openUnitedTaxInfoStories below. Both are one-execution commands with
     * no arguments.
     */
    @Override
    public void showUnitedTaxInfo() {
        ShowUnitedTaxInfoCommand command = new ShowUnitedTaxInfoCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.showUnitedTaxInfo();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered once. A queued closeSearch does not survive delivery to re-close search on a later
     * attach.
     */
    @Override
    public void closeSearch() {
        CloseSearchCommand command = new CloseSearchCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView view : views) {
            view.closeSearch();
        }

        viewCommands.afterApply(command);
    }
    
    /**
     * The item list and payment type are delivered together in one one-execution command. The list
     * reference is stored without copying.
     */
    @Override
    public void openPayment(List items, PaymentType paymentType) {
        OpenPaymentCommand command = new OpenPaymentCommand(items, paymentType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openPayment(items, paymentType);
        }

        viewCommands.afterApply(command);
    }

    /**
     * documentId and the expanded flag go to the view once. If no view is attached, the command
     * waits until one attaches.
     */
    @Override
    public void openDetails(long documentId, boolean expanded) {
        OpenDetailsCommand command = new OpenDetailsCommand(documentId, expanded);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openDetails(documentId, expanded);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is one-execution, as is showPartialPaymentTooltip, so neither stays queued after
     * delivery.
     */
    @Override
    public void hidePartialPaymentTooltip() {
        HidePartialPaymentTooltipCommand command = new HidePartialPaymentTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.hidePartialPaymentTooltip();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered once. It is independent of openFeedbackForm above.
     */
    @Override
    public void showFeedbackForm() {
        ShowFeedbackFormCommand command = new ShowFeedbackFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.showFeedbackForm();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This takes a DocPopup object, unlike showDocPopup, which takes a JSON string. They are
     * separate one-execution commands.
     */
    @Override
    public void showPopup(DocPopup popup) {
        ShowPopupCommand command = new ShowPopupCommand(popup);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.showPopup(popup);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This opens the add-INN flow once per call.
     */
    @Override
    public void openAddInn() {
        OpenAddInnCommand command = new OpenAddInnCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openAddInn();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This pairs a list with a DiffResult like applyItemsDiff but uses AddToEndSingleStrategy. The
     * latest updateList command stays queued and is replayed with its stored diff each time a view
     * attaches later.
     */
    @Override
    public void updateList(List items, androidx.recyclerview.widget.DiffUtil.DiffResult diffResult, boolean animated) {
        UpdateListCommand command = new UpdateListCommand(items, diffResult, animated);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.updateList(items, diffResult, animated);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The code value is forwarded unchanged and delivered once.
     */
    @Override
    public void showPaymentUnavailable(int code) {
        ShowPaymentUnavailableCommand command = new ShowPaymentUnavailableCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.showPaymentUnavailable(code);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The code value is forwarded unchanged. The tooltip is shown once per call and is not
     * restored on reattach.
     */
    @Override
    public void showPartialPaymentTooltip(int code) {
        ShowPartialPaymentTooltipCommand command = new ShowPartialPaymentTooltipCommand(code);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.showPartialPaymentTooltip(code);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The list and forced flag are delivered once. Unlike showItems, this list is not kept for
     * replay after delivery.
     */
    @Override
    public void requestListUpdate(List items, boolean forced) {
        RequestListUpdateCommand command = new RequestListUpdateCommand(items, forced);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.requestListUpdate(items, forced);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is separate from openPayByOrder above and delivered once.
     */
    @Override
    public void openPaymentByOrder() {
        OpenPaymentByOrderCommand command = new OpenPaymentByOrderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openPaymentByOrder();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Navigation to notification settings happens once per call.
     */
    @Override
    public void openNotificationSettings() {
        OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openNotificationSettings();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This has its own command kind, separate from openSearchInn, and is delivered once.
     */
    @Override
    public void openSearchInnByPassport() {
        OpenSearchInnByPassportCommand command = new OpenSearchInnByPassportCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openSearchInnByPassport();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is separate from openBrowser, although both carry a url string. Each is delivered once.
     */
    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openUrl(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The lowercase-l variant has its own one-execution command and view method, independent of
     * openDeepLink.
     */
    @Override
    public void openDeeplink(String deeplink) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(deeplink);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openDeeplink(deeplink);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command is created through the outer-class qualifier, and it is the same nested type
     * declared below.
     */
    @Override
    public void hideNotPaidTooltip() {
        TaxListViewState.HideNotPaidTooltipCommand command = new TaxListViewState.HideNotPaidTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.hideNotPaidTooltip();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This kind is distinct from showPayButton, so under AddToEndSingleStrategy the queue can hold
     * the latest initPayButton and the latest showPayButton side by side, and both replay.
     */
    @Override
    public void initPayButton(String primaryText, String secondaryText, String tertiaryText) {
        InitPayButtonCommand command = new InitPayButtonCommand(primaryText, secondaryText, tertiaryText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.initPayButton(primaryText, secondaryText, tertiaryText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This uses AddToEndSingleStrategy with no arguments. It stays queued after delivery, so each
     * later view gets the button set up again, and repeated calls keep only one entry.
     */
    @Override
    public void setupPayByOrderButton() {
        SetupPayByOrderButtonCommand command = new SetupPayByOrderButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.setupPayByOrderButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This opens the stories once per call. It is distinct from showUnitedTaxInfo.
     */
    @Override
    public void openUnitedTaxInfoStories() {
        OpenUnitedTaxInfoStoriesCommand command = new OpenUnitedTaxInfoStoriesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.openUnitedTaxInfoStories();
        }

        viewCommands.afterApply(command);
    }

    /**
     * count and message are delivered together once. They are not kept for replay after delivery.
     */
    @Override
    public void showNotPaidTooltip(int count, String message) {
        ShowNotPaidTooltipCommand command = new ShowNotPaidTooltipCommand(count, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.showNotPaidTooltip(count, message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is separate from scrollToPosition and from the scrollToTop flag of applyItemsDiff. It
     * is delivered once.
     */
    @Override
    public void scrollToTop() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxListView target : views) {
            target.scrollToTop();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the arguments of one updateList call so apply can repeat it on a view during replay.
     * As a non-static inner class, each instance also references this view state.
     */
    public class UpdateListCommand extends ViewCommand<TaxListView> {
        public final List items;
        public final androidx.recyclerview.widget.DiffUtil.DiffResult diffResult;
        public final boolean animated;

        UpdateListCommand(List items, androidx.recyclerview.widget.DiffUtil.DiffResult diffResult, boolean animated) {
            // The first argument names the command, and the second picks the strategy class that
            // decides how viewCommands keeps it.
            super("updateList", AddToEndSingleStrategy.class);
            this.items = items;
            this.diffResult = diffResult;
            this.animated = animated;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.updateList(items, diffResult, animated);
        }
    }

    /**
     * The stored texts let a reattached view receive the latest initPayButton again, because this
     * command stays queued.
     */
    public class InitPayButtonCommand extends ViewCommand<TaxListView> {
        public final String primaryText;
        public final String secondaryText;
        public final String tertiaryText;

        InitPayButtonCommand(String primaryText, String secondaryText, String tertiaryText) {
            super("initPayButton", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.tertiaryText = tertiaryText;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.initPayButton(primaryText, secondaryText, tertiaryText);
        }
    }

    /**
     * Having no fields, every instance replays identically. Only its position in the queue
     * matters.
     */
    public class SetupPayByOrderButtonCommand extends ViewCommand<TaxListView> {
        SetupPayByOrderButtonCommand() {
            super("setupPayByOrderButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.setupPayByOrderButton();
        }
    }

    /**
     * This holds the code for a single delivery. Once applied, the strategy removes it from the
     * queue.
     */
    public class ShowPaymentUnavailableCommand extends ViewCommand<TaxListView> {
        public final int code;

        ShowPaymentUnavailableCommand(int code) {
            super("showPaymentUnavailable", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showPaymentUnavailable(code);
        }
    }

    /**
     * This keeps documentId and expanded until a view receives them, after which it is removed.
     */
    public class OpenDetailsCommand extends ViewCommand<TaxListView> {
        public final long documentId;
        public final boolean expanded;

        OpenDetailsCommand(long documentId, boolean expanded) {
            super("openDetails", OneExecutionStateStrategy.class);
            this.documentId = documentId;
            this.expanded = expanded;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openDetails(documentId, expanded);
        }
    }

    /**
     * This stores count and message for the one pending delivery.
     */
    public class ShowNotPaidTooltipCommand extends ViewCommand<TaxListView> {
        public final int count;
        public final String message;

        ShowNotPaidTooltipCommand(int count, String message) {
            super("showNotPaidTooltip", OneExecutionStateStrategy.class);
            this.count = count;
            this.message = message;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showNotPaidTooltip(count, message);
        }
    }

    /**
     * An argument-free one-execution command. A pending instance is applied once and then dropped.
     */
    public class HideNotPaidTooltipCommand extends ViewCommand<TaxListView> {
        HideNotPaidTooltipCommand() {
            super("hideNotPaidTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.hideNotPaidTooltip();
        }
    }

    /**
     * This holds the code until a view is present and is discarded after apply.
     */
    public class ShowPartialPaymentTooltipCommand extends ViewCommand<TaxListView> {
        public final int code;

        ShowPartialPaymentTooltipCommand(int code) {
            super("showPartialPaymentTooltip", OneExecutionStateStrategy.class);
            this.code = code;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showPartialPaymentTooltip(code);
        }
    }

    public class HidePartialPaymentTooltipCommand extends ViewCommand<TaxListView> {
        HidePartialPaymentTooltipCommand() {
            super("hidePartialPaymentTooltip", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.hidePartialPaymentTooltip();
        }
    }

    /**
     * The list and payment type are kept by reference until the single delivery.
     */
    public class OpenPaymentCommand extends ViewCommand<TaxListView> {
        public final List items;
        public final PaymentType paymentType;

        OpenPaymentCommand(List items, PaymentType paymentType) {
            super("openPayment", OneExecutionStateStrategy.class);
            this.items = items;
            this.paymentType = paymentType;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openPayment(items, paymentType);
        }
    }

    public class OpenPaymentByOrderCommand extends ViewCommand<TaxListView> {
        OpenPaymentByOrderCommand() {
            super("openPaymentByOrder", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openPaymentByOrder();
        }
    }

    public class OpenAddInnCommand extends ViewCommand<TaxListView> {
        OpenAddInnCommand() {
            super("openAddInn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openAddInn();
        }
    }

    public class OpenSearchInnByPassportCommand extends ViewCommand<TaxListView> {
        OpenSearchInnByPassportCommand() {
            super("openSearchInnByPassport", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openSearchInnByPassport();
        }
    }

    public class ScrollToTopCommand extends ViewCommand<TaxListView> {
        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.scrollToTop();
        }
    }

    /**
     * This keeps items and forced only until delivered. It is not the kind that persists for
     * replay.
     */
    public class RequestListUpdateCommand extends ViewCommand<TaxListView> {
        public final List items;
        public final boolean forced;

        RequestListUpdateCommand(List items, boolean forced) {
            super("requestListUpdate", OneExecutionStateStrategy.class);
            this.items = items;
            this.forced = forced;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.requestListUpdate(items, forced);
        }
    }

    public class OpenUrlCommand extends ViewCommand<TaxListView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openUrl(url);
        }
    }

    /**
     * This pairs with openDeeplink, not openDeepLink.
     */
    public class OpenDeeplinkCommand extends ViewCommand<TaxListView> {
        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    public class OpenNotificationSettingsCommand extends ViewCommand<TaxListView> {
        OpenNotificationSettingsCommand() {
            super("openNotificationSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openNotificationSettings();
        }
    }

    /**
     * This holds the DocPopup object until one view receives it.
     */
    public class ShowPopupCommand extends ViewCommand<TaxListView> {
        public final DocPopup popup;

        ShowPopupCommand(DocPopup popup) {
            super("showPopup", OneExecutionStateStrategy.class);
            this.popup = popup;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showPopup(popup);
        }
    }

    public class ShowFeedbackFormCommand extends ViewCommand<TaxListView> {
        ShowFeedbackFormCommand() {
            super("showFeedbackForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showFeedbackForm();
        }
    }

    public class OpenUnitedTaxInfoStoriesCommand extends ViewCommand<TaxListView> {
        OpenUnitedTaxInfoStoriesCommand() {
            super("openUnitedTaxInfoStories", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openUnitedTaxInfoStories();
        }
    }

    /**
     * The persisting item list. Its AddToEndSingleStrategy keeps the newest instance queued after
     * delivery so later views get it too.
     */
    public class ShowItemsCommand extends ViewCommand<TaxListView> {
        public final List items;

        ShowItemsCommand(List items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showItems(items);
        }
    }

    /**
     * This also persists after delivery. It carries the animated flag that apply passes back to
     * the view.
     */
    public class UpdateItemsCommand extends ViewCommand<TaxListView> {
        public final List items;
        public final boolean animated;

        UpdateItemsCommand(List items, boolean animated) {
            super("updateItems", AddToEndSingleStrategy.class);
            this.items = items;
            this.animated = animated;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.updateItems(items, animated);
        }
    }

    /**
     * One-execution despite carrying a list. The diff is applied once and then dropped.
     */
    public class ApplyItemsDiffCommand extends ViewCommand<TaxListView> {
        public final List items;
        public final androidx.recyclerview.widget.DiffUtil.DiffResult diffResult;
        public final boolean scrollToTop;

        ApplyItemsDiffCommand(List items, androidx.recyclerview.widget.DiffUtil.DiffResult diffResult, boolean scrollToTop) {
            super("applyItemsDiff", OneExecutionStateStrategy.class);
            this.items = items;
            this.diffResult = diffResult;
            this.scrollToTop = scrollToTop;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.applyItemsDiff(items, diffResult, scrollToTop);
        }
    }

    /**
     * This persists in the queue. Its replay order relative to HidePayButtonCommand decides the
     * button's final state on a new view.
     */
    public class ShowPayButtonCommand extends ViewCommand<TaxListView> {
        public final String primaryText;
        public final String secondaryText;
        public final String tertiaryText;

        ShowPayButtonCommand(String primaryText, String secondaryText, String tertiaryText) {
            super("showPayButton", AddToEndSingleStrategy.class);
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.tertiaryText = tertiaryText;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showPayButton(primaryText, secondaryText, tertiaryText);
        }
    }

    /**
     * This persists in the queue with no fields. A newer ShowPayButtonCommand queued after it
     * overrides it on replay.
     */
    public class HidePayButtonCommand extends ViewCommand<TaxListView> {
        HidePayButtonCommand() {
            super("hidePayButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.hidePayButton();
        }
    }

    /**
     * This holds the raw JSON string until its single delivery.
     */
    public class ShowDocPopupCommand extends ViewCommand<TaxListView> {
        public final String popupJson;

        ShowDocPopupCommand(String popupJson) {
            super("showDocPopup", OneExecutionStateStrategy.class);
            this.popupJson = popupJson;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showDocPopup(popupJson);
        }
    }

    /**
     * The position is stored unchecked and applied once.
     */
    public class ScrollToPositionCommand extends ViewCommand<TaxListView> {
        public final int position;

        ScrollToPositionCommand(int position) {
            super("scrollToPosition", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.scrollToPosition(position);
        }
    }

    /**
     * descriptionId is applied once and then removed.
     */
    public class ShowPayDefectsDialogCommand extends ViewCommand<TaxListView> {
        public final int descriptionId;

        ShowPayDefectsDialogCommand(int descriptionId) {
            super("showPayDefectsDialog", OneExecutionStateStrategy.class);
            this.descriptionId = descriptionId;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showPayDefectsDialog(descriptionId);
        }
    }

    /**
     * The url is kept only until one view opens it.
     */
    public class OpenBrowserCommand extends ViewCommand<TaxListView> {
        public final String url;

        OpenBrowserCommand(String url) {
            super("openBrowser", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openBrowser(url);
        }
    }

    public class OpenFeedbackFormCommand extends ViewCommand<TaxListView> {
        OpenFeedbackFormCommand() {
            super("openFeedbackForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openFeedbackForm();
        }
    }

    /**
     * This pairs with openDeepLink and is separate from OpenDeeplinkCommand.
     */
    public class OpenDeepLinkCommand extends ViewCommand<TaxListView> {
        public final String deepLink;

        OpenDeepLinkCommand(String deepLink) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.deepLink = deepLink;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openDeepLink(deepLink);
        }
    }

    /**
     * This keeps position and deepLink together for one delivery.
     */
    public class ShowHeaderInfoCommand extends ViewCommand<TaxListView> {
        public final int position;
        public final String deepLink;

        ShowHeaderInfoCommand(int position, String deepLink) {
            super("showHeaderInfo", OneExecutionStateStrategy.class);
            this.position = position;
            this.deepLink = deepLink;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showHeaderInfo(position, deepLink);
        }
    }

    /**
     * An argument-free command that is dropped after being applied once.
     */
    public class HideHeaderHintCommand extends ViewCommand<TaxListView> {
        HideHeaderHintCommand() {
            super("hideHeaderHint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.hideHeaderHint();
        }
    }

    /**
     * taxId is held until a view opens that tax once.
     */
    public class OpenTaxCommand extends ViewCommand<TaxListView> {
        public final long taxId;

        OpenTaxCommand(long taxId) {
            super("openTax", OneExecutionStateStrategy.class);
            this.taxId = taxId;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openTax(taxId);
        }
    }

    /**
     * taxId and showHint are applied together once and then removed.
     */
    public class OpenTaxWithHintCommand extends ViewCommand<TaxListView> {
        public final long taxId;
        public final boolean showHint;

        OpenTaxWithHintCommand(long taxId, boolean showHint) {
            super("openTaxWithHint", OneExecutionStateStrategy.class);
            this.taxId = taxId;
            this.showHint = showHint;
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openTaxWithHint(taxId, showHint);
        }
    }

    /**
     * An argument-free command that is applied once.
     */
    public class HideTaxHintCommand extends ViewCommand<TaxListView> {
        HideTaxHintCommand() {
            super("hideTaxHint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.hideTaxHint();
        }
    }

    /**
     * The dialog opens once per queued instance.
     */
    public class ShowCallDialogCommand extends ViewCommand<TaxListView> {
        ShowCallDialogCommand() {
            super("showCallDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showCallDialog();
        }
    }

    /**
     * No arguments. It is removed after its single apply.
     */
    public class OpenSearchInnCommand extends ViewCommand<TaxListView> {
        OpenSearchInnCommand() {
            super("openSearchInn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openSearchInn();
        }
    }

    /**
     * This matches openPayByOrder, not openPaymentByOrder.
     */
    public class OpenPayByOrderCommand extends ViewCommand<TaxListView> {
        OpenPayByOrderCommand() {
            super("openPayByOrder", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.openPayByOrder();
        }
    }

    /**
     * It has no arguments and is dropped after delivery.
     */
    public class ShowUnitedTaxInfoCommand extends ViewCommand<TaxListView> {
        ShowUnitedTaxInfoCommand() {
            super("showUnitedTaxInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.showUnitedTaxInfo();
        }
    }

    /**
     * An argument-free one-execution command. A pending close is applied to the first attaching
     * view only.
     */
    public class CloseSearchCommand extends ViewCommand<TaxListView> {
        CloseSearchCommand() {
            super("closeSearch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TaxListView mvpView) {
            mvpView.closeSearch();
        }
    }
}
