/*
 * Declares the callbacks that a screen showing one Fine implements: loading, content and empty
 * states, fine and offence display, pay-button state and errors, navigation to payments, receipts
 * and documents, and various dialogs. The nested DefaultImpls fills in default arguments for three
 * of these callbacks. Each helper receives the target view, the full argument list, an int mask in
 * which bit n marks parameter n as omitted, and a marker that must be null. It overwrites the
 * masked parameters with their defaults and then calls the view's own method with the completed
 * arguments.
 */
package ru.syredex.android.fines.details;

import java.util.List;

import app.base2.BaseView;
import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.syredex.android.fines.OffenceType;
import ru.syredex.android.fines.details.info.InfoPresenter;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase;
import ru.syredex.android.receipt.ReceiptActivity;
import ru.rostaxes.android.R;

public interface ZenneRoView extends BaseView {

    void showDetailsLoading();

    void hideLoading();

    void showMessage(String message);

    void showOffenceType(long id, OffenceType type);

    void showDetailsContent();

    void hideContent();

    void showPaymentTypes(List types);

    void showFine(Fine fine);

    void finishScreen();

    void showTitle(String message);

    /**
     * header and button are int resource ids; DefaultImpls.showErrorDialog substitutes
     * R.string.app_error and R.string.app_ok when the caller leaves them out.
     */
    void showErrorDialog(String message, int header, int button);

    void setProgress(int percent);

    void setPayButtonState(ProgressPayButton.State payButtonState);

    void openReceipt(long fineId);

    void hidePayButton();

    void showPayButton();

    /**
     * header and button are boxed so they can be null, which is the default
     * DefaultImpls.setPayButtonError gives them; isHideForWebView defaults to false.
     */
    void setPayButtonError(String message, Integer header, Integer button, boolean isHideForWebView);

    void showPaymentResult(String data, String signature);

    /**
     * The four Integer parameters may be null, the value DefaultImpls.updatePayButtons supplies
     * for each one the mask marks as omitted.
     */
    void updatePayButtons(PaymentTypesModel.PaymentTypes info, boolean isGalmelorPay, Integer titleId, Integer priceId, Integer pluralsId, Integer number, boolean partialPaymentEnabled, long amount);

    void showSuccessDialog(String message, String details);

    void openPayment(long payId);

    void showPaymentError(String message);

    void showInfo(InfoPresenter.InfoType type, String title, String message, Fine fine);

    void showPaymentInfo(List merchants, List methods, PaymentType type, GetPaymentInfoUseCase.PaymentInfoResult paymentInfo);

    void refreshData();

    void openFile(long id, String guid, ReceiptActivity.FileType type);

    void showFiles(List docs, int documentsForPrint);

    void showDialog(String title, String message, int button);

    void animateProgress(float percent, int colorStart, int colorEnd, float alpha);

    void showOffences(List offences);

    void showEmpty();

    void showToast(String text);

    void showPaymentResultInfo(long time, GetPaymentInfoUseCase.PaymentInfoResult paymentInfo);

    // Подстановка значений по умолчанию по битовой маске mask.
    static abstract class DefaultImpls {
        /**
         * Bit n of mask marks parameter n (message is 0) as omitted, and a non-null marker is rejected.
         * Example: mask = 9 clears message and sets hideForWebView to false, while header and button
         * are passed through unchanged.
         */
        public static void setPayButtonError(ZenneRoView zenneRoView, String message, Integer header, Integer button, boolean hideForWebView, int mask, Object marker) {
            // The marker slot must be null; anything else throws before any argument is changed or
            // the view is called.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPayButtonError");
            }
            // Each test checks one bit on its own, so any combination of omitted parameters is
            // handled in a single call.
            if ((mask & 1) != 0) {
                message = null;
            }
            if ((mask & 2) != 0) {
                header = null;
            }
            if ((mask & 4) != 0) {
                button = null;
            }
            if ((mask & 8) != 0) {
                // hideForWebView is a primitive, so its default is false rather than null.
                hideForWebView = false;
            }
            // Calls the view's own four-argument method, so the implementation never sees the mask
            // or marker.
            zenneRoView.setPayButtonError(message, header, button, hideForWebView);
        }

        /**
         * Bit 0 belongs to message, which has no default, so only bits 1 and 2 are checked.
         * Example: mask = 6 shows the dialog with R.string.app_error as title and R.string.app_ok as
         * button.
         */
        public static void showErrorDialog(ZenneRoView zenneRoView, String message, int title, int button, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorDialog");
            }
            // Bit 1 is the header slot of the interface method, named title here.
            if ((mask & 2) != 0) {
                title = R.string.app_error;
            }
            if ((mask & 4) != 0) {
                button = R.string.app_ok;
            }
            // The defaults are resource ids, matching the int slots the view method takes.
            zenneRoView.showErrorDialog(message, title, button);
        }

        /**
         * Bits 0, 1, 6 and 7 (info, isGalmelorPay, anyMerchants, balance) have no defaults and are
         * always passed as given. Bits 2 to 5 set title, text, icon and textColor to null.
         * Example: mask = 60 (4+8+16+32) keeps only the required arguments.
         */
        public static void updatePayButtons(ZenneRoView zenneRoView, PaymentTypesModel.PaymentTypes info, boolean isGalmelorPay, Integer title, Integer text, Integer icon, Integer textColor, boolean anyMerchants, long balance, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePayButtons");
            }
            // The helper's title, text, icon and textColor line up by position with titleId,
            // priceId, pluralsId and number in the interface method, so clearing title clears
            // titleId.
            if ((mask & 4) != 0) {
                title = null;
            }
            if ((mask & 8) != 0) {
                text = null;
            }
            if ((mask & 16) != 0) {
                icon = null;
            }
            if ((mask & 32) != 0) {
                textColor = null;
            }
            // By the same positional match, anyMerchants lands in partialPaymentEnabled and
            // balance lands in amount.
            zenneRoView.updatePayButtons(info, isGalmelorPay, title, text, icon, textColor, anyMerchants, balance);
        }
    }

    void setData(List data);

    void notifyData();

    void setPayButtonType(ProgressPayButton.State payButtonType);

    void setToolbarTitle(String title);

    void updateHeader(float offset, int width, int height, float bottomMargin);

    void openMapActivity(Fine fine);

    void openMainActivity();

    void openSupportScreen(String url);

    void openDocumentActivity(long fileId, String fileName, ReceiptActivity.FileType fileType);

    void openTransport(long id);

    void openMoveToPaidActivity(long id, OffenceType offenceType);

    void openInfoActivity(InfoPresenter.InfoType infoType, String phone, String text, Fine fine);

    void openWebViewActivity(String url, String from);

    void openOrderDetailsScreen(long id);

    void closeScreen();

    void openPhotosActivity(List files, int position);

    void showCopyDialog(String plate);

    void showPhoneDialog(String plate);

    void showSelectPhoneDialog(List phones);

    void showLawPartDialog(String text, String title);

    void showPayButtonError(int errorStringResId);

    void openPrepayActivity(List phones, List cards, PaymentType paymentType, GetPaymentInfoUseCase.PaymentInfoResult result);

    void showNativePaymentDialog(long orderId, GetPaymentInfoUseCase.PaymentInfoResult result);

    void openSupportDialog();

    void tryToOpenBrowser(String fineNumber, String receipt, int buttonShowed);

    void hideToolbarTitle();

    void showBackToPrepayBtn();

    void checkButtonVisibility();

    void showSbpTooltip();

    void hideSbpTooltip();
}
