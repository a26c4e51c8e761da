package app.payment5;

import moxy.MvpView;

/**
 * Payment screen actions, each passed to views through PaymentViewState.
 */
public interface PaymentView extends MvpView {

    /* Открытие частичной оплаты */
    void openPartialPayment();

    /* Закрытие диалогового окна */
    void closeDialog();
}
