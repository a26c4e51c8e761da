/*
 * View contract for the prepayment support screen: a presenter shows the amount, transaction id
 * and errors, toggles the support button, scrolls, opens the support, find-number and dialog
 * screens, or returns to the prepay screen.
 */
package app.support.prepay;

import moxy.MvpView;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public interface PrepaySupportView extends MvpView {

    void showAmount(String amount);

    void openSupportScreen(String debtBillId);

    void setTransactionId(String transactionId);

    void showError(String title, String message);

    void openFindNumberScreen(UinInfoNumberData uinInfo, DebtType debtType);

    void setEnableSupportButton(boolean visible);

    void backToPrepayScreen(int condition);

    void scrollBottom();

    void openSupportDialog(String email);
}
