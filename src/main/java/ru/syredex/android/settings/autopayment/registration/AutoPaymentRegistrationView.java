/*
 * View contract for the auto-payment registration settings screen: errors, lists, popups, default
 * choices, hiding loading, and exiting with a result.
 */
package ru.syredex.android.settings.autopayment.registration;

import java.util.List;

import app.base2.BaseView;

import ru.syredex.android.autopayment.entity.AutoPayment;

public interface AutoPaymentRegistrationView extends BaseView {

    void showAutoPaymentError(String alert, AutoPayment.FineAmount amount);

    void showAutoPayments(List actualAutoPayments);

    void hideLoading();

    void exit(boolean success, Long uin);

    abstract class SettingsAutoPaymentRegistrationViewDefaults {

        // Applies the default arguments selected by the bit mask.
        public static void exit(AutoPaymentRegistrationView registrationView, boolean success, Long uin, int mask, Object thiz) {
            // A non-null final argument marks a super call, which this helper cannot route, so it
            // throws instead.
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: exit");
            }
            // Bit value 1 forces success to false, and bit value 2 below clears uin. For example,
            // mask 3 turns exit(true, 5L) into exit(false, null).
            if ((mask & 1) != 0) {
                success = false;
            }
            if ((mask & 2) != 0) {
                uin = null;
            }
            registrationView.exit(success, uin);
        }
    }

    void setDefaultChoice(String transport, AutoPayment.FineAmount fineAmount);

    void showPayAmountPopup();

    void showTransportPopup(List list);
}
