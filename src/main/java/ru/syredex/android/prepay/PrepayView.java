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

    void openFullScreenWebView(String url);

    void showToast(String msg);

    void showAboutFakeAutoPaymentDialog();

    void showAccompanimentDialog(boolean show);

    void getGooglePayToken(Task task);

    void setupToolbarTitle(int titleResId);

    void showCannotPayDialog(String title);

    void showCommissionDescription(String message);

    void showWarningDialog(int messageResId);

    void setupCardList(List items);

    void notifyItemChanged(List items, int position);

    void showSelectPayMethod(String title, List values, List uins);

    void updatePayMethod(String title, Integer icon);

    void startPayment(PaymentData payment, UinInfoNumberData info);

    void showSavingCard(PrepayPresenter.PaymentButtonState data);

    void openFindNumberScreen(UinInfoNumberData uinInfo);

    void updatePayButtonWithRecurring(PaymentType type, PaymentTypesModel.PaymentTypes types);

    void startGooglePayment(PaymentData data, UinInfoNumberData info);

    void showFakePremiumError();

    void showConfirmBigSumDialog(PaymentData data, String cardTitle, Integer cardIcon, UinInfoNumberData uinInfo, boolean autoPaymentOn);

    void showFakePremiumBanner(BannerSlimItemVO item);

    void disappearKeyboard();

    void disablePaymentButtons();

    void showFakePremiumLoading();

    void showErrorDialogForAmountInfo(int messageResId, PaymentDetails details, DebtPaymentState state, List debtList, DebtType debtType);

    void showFakeAutoPaymentView(boolean visible);

    void openBankChooser(SbpPaymentData sbpPaymentData, boolean isFromBanksList, Bank bank);

    void setPayButtonsVisibility(boolean visible);

    void enableAnimation(boolean enabled);

    void notifyItemRangeChanged(List items, int positionStart, int itemCount);

    void openFakeAutoPaymentDialog(PaymentData paymentData, UinInfoNumberData uinInfo);

    void updateNewPayButton();

    void openTalvevikScreen();

    void hideTooltip();

    void scrollToPosition(int position);

    void showSbpUinError();

    void startSbpSberPayment(SbpPaymentData sbpPaymentData);

    void showPenaltyDialog(Object data);

    void showSaveCardToolTip();

    void showSaveCardAboutDialog();

    void updateList(List cards);

    void setFakePremiumVisibility(boolean visible);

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

    void exit();

    /** Asks whether to leave the screen. */
    void showCloseDialog();

    /** Closes the screen when it is dismissed. */
    void dismiss();

    /** Goes back to the fines preload screen the prepay screen was opened from. */
    void returnToPreloadScreen();
}
