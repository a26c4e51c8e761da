/*
 * Declares the payment screen calls a presenter makes on top of BaseView: reporting a cancel
 * reason, opening the error, pre-success and success screens with payment and UIN data, and
 * exiting.
 */
package app.payment.view2;

import app.base2.BaseView;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public interface PaymentView extends BaseView {
    void notifyCancelPayment(int cancelledReason);

    void openErrorScreen(PaymentData paymentData, String statusText, String statusCodeText, String codeText, UinInfoNumberData uinInfo);

    void openSuccessScreen(PaymentData paymentData, String statusCodeText, UinInfoNumberData uinInfo);

    void exit();

    void openPreSuccessScreen(PaymentData paymentData, String statusCodeText, UinInfoNumberData uinInfoNumberData);
}
