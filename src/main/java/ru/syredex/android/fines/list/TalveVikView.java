/*
 * Declares the callbacks that a fines list screen implements. These cover list updates with a
 * DiffUtil result, regular and SBP pay buttons, sync progress, widget and banner states, and
 * navigation to fine details, payments, transport, documents and web pages. The nested
 * DefaultImpls.updateList fills in a null diffResult when bit 1 of its mask is set. The default
 * showErrorData passes an error bundle on to showError.
 */
package ru.syredex.android.fines.list;

import android.os.Bundle;

import app.fines.FineSyncManager;

import widget.banner.BannerSlimItemVO;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.base2.BaseView;
import ru.syredex.android.fines.pager.FineTabItem;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;

public interface TalveVikView extends BaseView {

    void showWidgetError();

    void openFullScreenWebView(String url);

    void initPayButtons(PaymentTypesModel.PaymentTypes data);

    void openSupportScreen(String url);

    void showSupportBanner(String url);

    /**
     * diffResult may be null; that is the value DefaultImpls.updateList passes when the caller
     * omits it.
     */
    void updateList(List items, DiffUtil.DiffResult diffResult);

    void setupRenbeLixButton();

    void setWidgetVisibility(boolean visible);

    void openGooglePlay();

    void showPayButtonError(int messageRes);

    void initSpbPayButtons(PaymentTypesModel.PaymentTypes data);

    void updateProgressView(FineSyncManager.SyncResult data);

    void showPayButtons(boolean visible);

    void openReport(int rating);

    void openFineDetail(long id);

    void showWidgetLoading();

    /**
     * Both values arrive as display strings, so any formatting of the sum and count happens before
     * the call.
     */
    void setSbpAmountAndCount(String amount, String count);

    void openNotificationSettings();

    void openUrl(String url);

    void openDeeplink(String deeplinkUrl);

    void updatePullToRefreshValues(List<String> fineTabTitles);

    void openTransport(long transportId);

    void openAddSts(long documentId);

    void setTitle(String title);

    void openOrderDetail(long orderId);

    void setAmount(String amount);

    void setRecyclerViewBottomPadding(int bottomPadding);

    void setSubtitle(String subtitle);

    void openRenbeLix();

    /**
     * Unlike openPayment, this variant also carries the tab type and a document id.
     */
    void openPaymentTest(List<Long> fineIds, List<Long> orderIds, PaymentType paymentType, FineTabItem.Type type, long documentId);

    void openPayment(List<Long> fineIds, List<Long> orderIds, PaymentType paymentType);

    void showWidgetBanner(BannerSlimItemVO banner);

    void showSbpPayButtons(boolean visible);

    void scrollToTop();

    // Подстановка значений по умолчанию по битовой маске mask.
    static abstract class DefaultImpls {
        /**
         * Only bit 1 (diffResult) has a default, and list is always passed as given. Example: mask =
         * 2 forwards the list with a null diffResult.
         */
        public static void updateList(TalveVikView talveVikView, List list, DiffUtil.DiffResult diffResult, int mask, Object marker) {
            // A non-null marker throws before the mask is read or the view is called.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateList");
            }
            if ((mask & 2) != 0) {
                diffResult = null;
            }
            // The list is forwarded unchanged; only diffResult can be replaced.
            talveVikView.updateList(list, diffResult);
        }
    }

    /**
     * The error bundle shown like {@link #showError(Bundle)}, which views implement.
     */
    default void showErrorData(Bundle errorData) {
        // showError is not declared in this interface, so it is inherited from BaseView, and this
        // default only forwards to it.
        showError(errorData);
    }
}
