/*
 * Payment screen contract: move-to-paid success or error, tax details, loading indicator and
 * closing.
 */
package app.payment4;

import moxy.MvpView;

import ru.syredex.android.common.entities.Error;

public interface PaymentView extends MvpView {
    void showMoveToPaidSuccess();

    void showTaxValue(long taxId, String purpose, String summa, String date);

    void close();

    void showMoveToPaidError(Error error);

    void showLoading();
}
