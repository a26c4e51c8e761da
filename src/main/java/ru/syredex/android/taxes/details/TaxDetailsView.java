/*
 * View contract for the tax details screen. Its abstract methods cover dates, titles, icons,
 * bills, receipts, payment types and statuses, dialogs, tooltips, loading, empty and error states.
 * Many default methods pass their arguments straight to one of these abstract methods. A class
 * that implements just the abstract set therefore answers every call, and it can override any
 * default to give that call its own behaviour. TaxDetailsViewDefaults supplies a missing status
 * for showStatusDialog from the tax itself.
 */
package ru.syredex.android.taxes.details;

import java.util.List;

import moxy.MvpView;

import ru.syredex.android.common.entities.Tax;
import ru.syredex.android.feed.widget.base.WidgetText;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter;

public interface TaxDetailsView extends MvpView {

    void showDate(long loadDate, long lastUpdateDate);

    void showSuccess();

    /**
     * The count goes unchanged to showDeleteDialog, which every implementation must provide.
     */
    default void showCount(int count) {
        showDeleteDialog(count);
    }

    void showCancel();

    void showBill(String title, String subtitle, int iconRes, long taxId);

    void setLoading(boolean toggle);

    void showStatusDialog(Tax data, Tax.Status status);

    void showMoveToPaid(boolean show, MoveToPaidTaxPresenter.TaxInfo taxInfo);

    /**
     * By default a tax error shows the same state as showCancel. closeScreen and handleError also
     * default to showCancel, so all three look alike unless overridden.
     */
    default void showTaxError() {
        showCancel();
    }

    void showReceipt(long taxId, String url);

    /**
     * Forwards to the abstract showDebts with nothing added.
     */
    default void showTaxDebts() {
        showDebts();
    }

    void showNotification();

    void showTaxInfo(String title, int iconId, String subtitle, int count, String bill, String number);

    void showSubtitle(String subtitle);

    void showIcon(int iconId);

    void showTitle(String title);

    void hideRefresh();

    void showAmount();

    void close();

    void showPaymentTypeDetails(PaymentType type, long taxId, boolean showDialog);

    void showPaymentDetailsFor(PaymentType type, long taxId, boolean showDialog, long fineId);

    /**
     * Retry has no look of its own by default; it shows the empty view, the same as
     * openUnitedTaxInfoStories.
     */
    default void showRetry() {
        showEmptyView();
    }

    void showError(ru.syredex.android.common.entities.Error error);

    void showPaymentList(List<Object> types);

    void showDebts();

    void showSharing();

    void setPayEnabled(boolean enabled);

    void setFavorite(boolean isFavorite);

    void showPaymentStatus(int code, long taxId, PaymentTypesModel.PaymentTypes types, boolean isChargingEnabled);

    void showEmptyView();

    void showWarning(String warning);

    /**
     * The raw list is handed to showStatuses, which declares List<Object>. This is an unchecked
     * conversion that compiles without a cast, so the element types are not checked here.
     */
    default void showHistory(List history) {
        showStatuses(history);
    }

    void showWidgets(WidgetText statusText, WidgetText titleText, WidgetText bodyText, String link);

    void hideDetails();

    /**
     * Holds static helpers for calls that leave some showStatusDialog arguments out. Each mask bit
     * marks one omitted argument.
     */
    abstract class TaxDetailsViewDefaults {

        // Applies the default arguments selected by the bit mask.
        public static void showStatusDialog(TaxDetailsView taxDetailsView, Tax tax, Tax.Status status, int mask, Object marker) {
            // A non-null marker signals a super call, which is refused with an exception rather
            // than routed to the view.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showStatusDialog");
            }
            // Bit 2 stands for status. When it is set, the status is read from the tax itself, so
            // tax must be non-null; a null tax with this bit set throws NullPointerException
            // before any dialog is shown.
            if ((mask & 2) != 0) {
                status = tax.getStatus();
            }
            // Bit value 1, for tax, has no branch. Mask 1 therefore leaves both arguments as
            // passed, mask 0 keeps the given status even when it is null, and mask 2 or 3 uses
            // tax.getStatus().
            taxDetailsView.showStatusDialog(tax, status);
        }
    }

    void showSbpTooltip();

    void hideSbpTooltip();

    default void showFeedbackForm() {
        hideRefresh();
    }

    default void openUrl(String url) {
        showTitle(url);
    }

    default void openDeeplink(String url) {
        showSubtitle(url);
    }

    default void openUnitedTaxInfoStories() {
        showEmptyView();
    }

    default void closeScreen() {
        showCancel();
    }

    default void changeTaxHeaderBlock(boolean visible) {
        setPayEnabled(visible);
    }

    default void showUnitedTaxHeaderBlock(String title, int taxCount, String subtitle, int periodYear, String amount, String note) {
        showTaxInfo(title, taxCount, subtitle, periodYear, amount, note);
    }

    default void showPaymentDescription(WidgetText title, WidgetText subtitle, WidgetText footer, String description) {
        showWidgets(title, subtitle, footer, description);
    }

    default void updateCurrentTax(String taxName, String taxCode, int taxType, long taxId) {
        showBill(taxName, taxCode, taxType, taxId);
    }

    default void setPaidByServiceExpanded(boolean expanded) {
        setLoading(expanded);
    }

    default void setPaidByServiceVisibility(boolean visible) {
        setFavorite(visible);
    }

    /**
     * The fromPush flag is passed on as the showDialog argument of showPaymentTypeDetails.
     */
    default void openPayment(PaymentType paymentType, long taxId, boolean fromPush) {
        showPaymentTypeDetails(paymentType, taxId, fromPush);
    }

    default void showCopyDialog(String text) {
        showWarning(text);
    }

    default void openDocumentInfo(long documentId, String documentName) {
        showReceipt(documentId, documentName);
    }

    default void showPaymentUnavailable(int reason) {
        showIcon(reason);
    }

    default void showPartialPaymentInfo() {
        showAmount();
    }

    default void showPartialPayBottomDialog(long taxId, long amount) {
        showDate(taxId, amount);
    }

    /**
     * All four arguments go, in the same order, to showPaymentDetailsFor. The amount therefore
     * arrives as its last argument.
     */
    default void openPartialPayment(PaymentType paymentType, long taxId, boolean fromPush, long amount) {
        showPaymentDetailsFor(paymentType, taxId, fromPush, amount);
    }

    /**
     * Abstract target of the showCount default.
     */
    void showDeleteDialog(int count);

    /**
     * All four arguments go, in the same order, to showPaymentStatus. A position passed here
     * therefore arrives as its code argument.
     */
    default void showPayButtons(int position, long taxId, PaymentTypesModel.PaymentTypes paymentTypes, boolean favoriteSupport) {
        showPaymentStatus(position, taxId, paymentTypes, favoriteSupport);
    }

    /**
     * Delete failures are forwarded unchanged to showError, so by default they look like any other
     * error.
     */
    default void showDeleteError(ru.syredex.android.common.entities.Error error) {
        showError(error);
    }

    default void showDeleteSuccess() {
        showDebts();
    }

    default void hidePayButtons() {
        showSuccess();
    }

    default void showBackToPrepayBtn() {
        logScreenOpened();
    }

    default void showPenyDialog() {
        showSharing();
    }

    /**
     * Both arguments go unchanged to the abstract showMoveToPaid.
     */
    default void showMoveToPaidDialog(boolean paidTax, MoveToPaidTaxPresenter.TaxInfo taxInfo) {
        showMoveToPaid(paidTax, taxInfo);
    }

    default void handleError() {
        showCancel();
    }

    default void showLoading() {
        showSbpTooltip();
    }

    default void showDeleteMenuAction() {
        showNotification();
    }

    /**
     * Abstract target of the showHistory default.
     */
    void showStatuses(List<Object> statuses);

    /**
     * The raw list goes to showPaymentList through the same unchecked conversion as in
     * showHistory.
     */
    default void showDetails(List details) {
        showPaymentList(details);
    }

    void logScreenOpened();

    default void goBack() {
        hideDetails();
    }
}
