package app.main3;

import moxy.MvpView;

/**
 * Screen commands, each passed to views through MainScreenViewState.
 */
public interface MainView extends MvpView {

    /* Открытие оформления штрафа */
    void openFinesRegistration();

    /* Переход на главный экран */
    void openMainScreen();

    /* Открытие оформления налога */
    void openTaxesRegistration();
}
