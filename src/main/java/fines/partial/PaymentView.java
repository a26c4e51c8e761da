/*
 * Lists the calls made on a payment screen: filling in a fine, showing progress and errors,
 * setting up pay buttons for a uin and starting a payment.
 */
package fines.partial;

import moxy.MvpView;

import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentType;

public interface PaymentView extends MvpView {
    void fillFine(Fine result);

    void showPayButtonError(int error);

    void showProgress();

    void openSupportDialog();

    void initPayButtons(PaymentTypesModel.PaymentTypes paymentTypes, boolean showArchiveInfo, long uin);

    void payment(long uin, PaymentType paymentType);

    void showError(String message, Integer type, boolean cancelable);
}
