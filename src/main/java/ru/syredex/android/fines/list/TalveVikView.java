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

    void showEmptyState();

    void showSearchQuery(String query);

    void showPaymentType(PaymentTypesModel.PaymentTypes data);

    void showMessage(String text);

    void showWarning(String text);

    /**
     * diffResult may be null, because DefaultImpls.updateList passes null when bit 1 of its mask
     * is set.
     */
    void updateList(List items, DiffUtil.DiffResult diffResult);

    void hideSwipeRefresh();

    void setRefreshing(boolean refreshing);

    void showList();

    void scrollToPosition(int position);

    void showPayment(PaymentTypesModel.PaymentTypes data);

    void showSorting(FineSyncManager.SyncResult data);

    void setLoadingMore(boolean isLoading);

    void showTabCount(int count);

    void openFineById(long id);

    void showRefreshFailed();

    void showTitleAndSubtitle(String title1, String title2);

    void showLoadingList();

    void showSnackbar(String text);

    void openUrl(String text);

    void showFines(List<String> fine);

    void openFine(long fineId);

    void deleteFine(long fineId);

    void showError(String title);

    void markFinePaid(long fineId);

    void showInfoMessage(String amount);

    void setTabIndex(int index);

    void openSearch(String query);

    void hideSearch();

    void showPaymentsForTab(List<Long> merchants, List<Long> authMethods, PaymentType paymentType, FineTabItem.Type type, long fineId);

    void showPaymentOptions(List<Long> merchants, List<Long> authMethods, PaymentType paymentType);

    void showFilter(BannerSlimItemVO finesOff);

    void setEmptyVisible(boolean shouldEmpty);

    void clearList();

    // Подстановка значений по умолчанию по битовой маске mask.
    static abstract class DefaultImpls {
        /**
         * Only bit 1 (diffResult) has a default, and list is always passed as given. Example: mask =
         * 2 forwards the list with a null diffResult.
         */
        public static void updateList(TalveVikView talveVikView, List list, DiffUtil.DiffResult diffResult, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateList");
            }
            if ((mask & 2) != 0) {
                diffResult = null;
            }
            talveVikView.updateList(list, diffResult);
        }
    }

    /**
     * The error bundle shown like {@link #showError(Bundle)}, which views implement.
     */
    default void showErrorData(Bundle errorData) {
        showError(errorData);
    }
}
