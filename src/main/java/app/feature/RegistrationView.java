/*
 * Contract for the registration screen: open main, taxes or fines registration, or a web page
 * before registering.
 */
package app.feature;

import app.base2.BaseView;

public interface RegistrationView extends BaseView {
    void openMain();

    void showTaxesRegistration();

    void showFinesRegistration(boolean isFines, Long fineId, String documentNumber,
                               String dataFines, boolean accrual);

    void showWebViewBeforeRegistration(String url);
}
