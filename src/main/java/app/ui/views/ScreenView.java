/*
 * Lists the calls a presenter can make on this screen beyond BaseView: navigation and keyboard,
 * location permission and GPS settings checks, phone-sending and PIN error states, a subtitle, and
 * a timer's start, progress and finish states. ScreenViewState implements it to queue and forward
 * each call.
 */
package app.ui.views;

import androidx.activity.result.IntentSenderRequest;

import app.base2.BaseView;

public interface ScreenView
extends BaseView {
    public void checkGpsSettings();

    public void hideKeyboard();

    public void navigateBack();

    public void openCardOnboardScreen(String argument);

    public void openOrderScreen(String orderId);

    public void requestLocationPermissions();

    public void setSubtitle(String subtitle);

    public void showFinishTimer();

    public void showGpsSettingsDialog(IntentSenderRequest request);

    public void showIncorrectPinError();

    public void showSendPhoneContent();

    public void showSendPhoneProgress();

    public void showStartTimer();

    public void showTimerProgress(String progressLabel);
}
