/*
 * Contract for the screen where a UIN is entered or scanned from a QR code: input and button
 * state, progress, errors, keyboard, permission, and navigation to the paid or prepay screens.
 */
package app.uin;

import moxy.MvpView;

import ru.syredex.android.uin.entity.UinInfoNumberData;

import uininfo.UinInfoData;

public interface UinView extends MvpView {
    void checkPermission();

    void showOffer(boolean showOffer);

    void finishRegViewIfExists();

    void showErrorCustom(String message, int errorCode);

    void hideError();

    void openPaidScreen(String uin, UinInfoNumberData uinInfoNumberData);

    void openQrReaderScreen();

    void hideKeyboard();

    void showError(int title, int message);

    void setUin(String uin);

    void showProgress(boolean show, boolean fromQr);

    void enableCheckButton(boolean enabled);

    void showQrScanButton(boolean show);

    void showErrorUinInput();

    void openPrepayScreen(UinInfoData prepayRequest);
}
