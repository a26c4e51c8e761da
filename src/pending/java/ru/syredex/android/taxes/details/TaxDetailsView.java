package ru.syredex.android.taxes.details;

import java.util.List;

import moxy.MvpView;

import ru.syredex.android.common.entities.Tax;
import ru.syredex.android.feed.widget.base.WidgetText;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter;

/**
 * Contract for the tax details screen. Every method added here has to be implemented by each view
 * of this screen.
 */
public interface TaxDetailsView extends MvpView {

    void showDate(long loadDate, long lastUpdateDate);

    void showSuccess();

    void showCount(int count);

    void showCancel();

    void showBill(String title, String subtitle, int iconRes, long taxId);

    void setLoading(boolean toggle);

    void showStatusDialog(Tax data, Tax.Status status);

    void showMoveToPaid(boolean show, MoveToPaidTaxPresenter.TaxInfo taxInfo);

    void showTaxError();

    void showReceipt(long taxId, String url);

    void showTaxDebts();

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

    void showRetry();

    void showError(ru.syredex.android.common.entities.Error error);

    void showPaymentList(List types);

    void showDebts();

    void showSharing();

    void setPayEnabled(boolean enabled);

    void setFavorite(boolean isFavorite);

    void showPaymentStatus(int code, long taxId, PaymentTypesModel.PaymentTypes types, boolean isChargingEnabled);

    void showEmptyView();

    void showWarning(String warning);

    void showHistory(List history);

    void showWidgets(WidgetText text, WidgetText showCurrentDiff, WidgetText main70DescriptionText, String warning);

    void hideDetails();

    abstract class TaxDetailsViewDefaults {

        // Applies the default arguments selected by the bit mask.
        public static void showStatusDialog(TaxDetailsView taxDetailsView, Tax param, Tax.Status status, int mask, Object thiz) {
            // Calls made through super cannot use default arguments and fail before the tax is
            // read.
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showStatusDialog");
            }
            // Bit 2 stands for status. When it is set, the status is read from the tax itself, so
            // param must be non-null; a null tax with this bit set throws NullPointerException
            // before any dialog is shown.
            if ((mask & 2) != 0) {
                status = param.getStatus();
            }
            taxDetailsView.showStatusDialog(param, status);
        }
    }

    void showSbpTooltip();

    void hideSbpTooltip();

    void showFeedbackForm();

    void openUrl(String url);

    void openDeeplink(String url);

    void openUnitedTaxInfoStories();

    void closeScreen();

    void changeTaxHeaderBlock(boolean visible);

    void showUnitedTaxHeaderBlock(String title, int taxCount, String subtitle, int periodYear, String amount, String note);

    void showPaymentDescription(WidgetText title, WidgetText subtitle, WidgetText footer, String description);

    void updateCurrentTax(String taxName, String taxCode, int taxType, long taxId);

    void setPaidByServiceExpanded(boolean expanded);

    void setPaidByServiceVisibility(boolean visible);

    void openPayment(PaymentType paymentType, long taxId, boolean fromPush);

    void showCopyDialog(String text);

    void openDocumentInfo(long documentId, String documentName);

    void showPaymentUnavailable(int reason);

    void showPartialPaymentInfo();

    void showPartialPayBottomDialog(long taxId, long amount);

    void openPartialPayment(PaymentType paymentType, long taxId, boolean fromPush, long amount);

    void showDeleteDialog(int count);

    void showPayButtons(int position, long taxId, PaymentTypesModel.PaymentTypes paymentTypes, boolean favoriteSupport);

    void showDeleteError(ru.syredex.android.common.entities.Error error);

    void showDeleteSuccess();

    void hidePayButtons();

    void showBackToPrepayBtn();

    void showPenyDialog();

    void showMoveToPaidDialog(boolean paidTax, MoveToPaidTaxPresenter.TaxInfo taxInfo);

    void handleError();

    void showLoading();

    void showDeleteMenuAction();

    void showStatuses(List statuses);

    void showDetails(List details);

    void logScreenOpened();

    void goBack();
}
