package afterregistration;

import moxy.MvpView;

/**
 * Screen commands of the web page shown after registration, each passed to views through
 * WebViewAfterRegistrationViewState.
 */
public interface WebViewAfterRegistrationView extends MvpView {

    /* Переход на главный экран */
    void openMainScreen();
}
