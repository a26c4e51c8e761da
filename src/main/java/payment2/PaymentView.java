/*
 * Adds payment outcomes to the base view: a cancellation with an int code, the error, pre-success
 * and success screens carrying payment and UIN data, and exit.
 */
package payment2;

import app.base2.BaseView;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public interface PaymentView extends BaseView {

    void notifyCancelPayment(int errorPayment);

    void openErrorScreen(PaymentData paymentData, String title, String description, String identity, UinInfoNumberData uinNumber);

    void openSuccessScreen(PaymentData paymentData, String title, UinInfoNumberData uinInfo);

    void exit();

    void openPreSuccessScreen(PaymentData paymentData, String title, UinInfoNumberData uinInfo);
}
