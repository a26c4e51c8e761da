package ru.syredex.android.prepay;

import java.util.List;

import app.base2.BaseView;

import com.google.android.gms.tasks.Task;

import payment.DebtPaymentState;
import payment.PaymentDetails;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.common.network.response.Bank;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.prepay.entity.SbpPaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

import widget.banner.BannerSlimItemVO;

/**
 * Contract for the prepay screen. Each method is a command the presenter sends to the screen, so
 * every implementation has to handle every method added here.
 */
public interface PrepayView extends BaseView {

    void showMessage(String message);

    void showToast(String msg);

    void showPaymentTypes();

    void showAccompanimentDialog(boolean show);

    void showTask(Task task);

    void selectTab(int pos);

    void showTitle(String title);

    void showBanner(String message);

    void showCounter(int totalCount);

    void showList(List items);

    void showItems(List items, int totalCount);

    void showChoices(String title, List values, List uins);

    void showSnackbar(String message, Integer uin);

    void showPaymentInfo(PaymentData payment, UinInfoNumberData info);

    void showPresenterState(PrepayPresenter.PaymentButtonState data);

    void showUinInfo(UinInfoNumberData uinInfo);

    void showPaymentType(PaymentType type, PaymentTypesModel.PaymentTypes types);

    void showPaymentConfirm(PaymentData data, UinInfoNumberData info);

    void hideDialog();

    void showPaymentWithDetails(PaymentData data, String cardTitle, Integer cardIcon, UinInfoNumberData uinInfo, boolean autoPaymentOn);

    void showPaymentMethod(BannerSlimItemVO item);

    void showRetry();

    void hideKeyboard();

    void showPaymentTypesDialog();

    void showDebtList(int request, PaymentDetails details, DebtPaymentState state, List debtList, DebtType debtType);

    void setLoadingVisible(boolean visible);

    void showSbpBankDialog(SbpPaymentData sbpPaymentData, boolean isFromBanksList, Bank bank);

    void setButtonsEnabled(boolean enabled);

    void setSaveButtonEnabled(boolean enabled);

    void showDebtsPage(List data, int page, int total);

    void showPaymentDetails(PaymentData paymentData, UinInfoNumberData uinInfo);

    void showEmptyState();

    void showNoData();

    void hideProgress();

    void showDebtCount(int totalCount);

    void showSbpUinError();

    void showSbpPayment(SbpPaymentData sbpPaymentData);

    void showData(Object data);

    void notifyDataChanged();

    void clearAll();

    void showCards(List cards);

    void setRefreshing(boolean refreshing);

    void closeScreen();

    abstract class PrepayViewDefaults {

        // Applies the default arguments selected by the bit mask.
        public static void showAccompanimentDialog(PrepayView prepayView, boolean show, int mask, Object marker) {
            // A non-null marker means a call made through super. That cannot be routed here, so it
            // fails instead of quietly calling the interface method.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showAccompanimentDialog");
            }
            // If bit 0 is set, the passed value is ignored. For example, mask 1 with show true
            // still ends up calling showAccompanimentDialog(false).
            if ((mask & 1) != 0) {
                show = false;
            }
            prepayView.showAccompanimentDialog(show);
        }
    }

    void showInitialState();

    /** Asks whether to leave the screen. */
    void showCloseDialog();

    /** Closes the screen when it is dismissed. */
    void dismiss();

    /** Goes back to the fines preload screen the prepay screen was opened from. */
    void returnToPreloadScreen();
}
