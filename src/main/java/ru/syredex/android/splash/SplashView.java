/*
 * View contract for the splash screen. It covers links, support and error dialogs, notification
 * permission, token upload and system settings, plus the start, welcome, registration and web view
 * screens the splash can lead to.
 */
package ru.syredex.android.splash;

import app.error.ErrorBottomSheetDialog;

import moxy.MvpView;

import ru.syredex.android.registration.welcome.WelcomeFragment;

public interface SplashView extends MvpView {

    void showLink(String link);

    void showSupportDialog(String message);

    void requestNotificationPermission();

    void enqueueTokenUpload();

    void openSystemSettings();

    void showStart();

    void openRegistration(Long carId, String vehicleNumber, String vehicleRegion);

    void showWelcome(WelcomeFragment.WelcomeType type);

    void showWebViewAfterSplashScreen(String url);

    void showErrorDialog(String errorMessage, int secondActionTextRes, ErrorBottomSheetDialog.SecondActionType secondActionType);

    abstract class SplashViewDefaults {

        // Applies the default arguments selected by the bit mask.
        public static void openRegistration(SplashView splashView, Long carId, String vehicleNumber, String vehicleRegion, int mask, Object thiz) {
            // A non-null thiz marks a super call with default arguments, which is rejected with an
            // exception rather than dispatched.
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openRegistration");
            }
            // Each mask bit replaces one argument with null: value 1 for carId, 2 for
            // vehicleNumber, 4 for vehicleRegion. For example, mask 6 keeps carId and calls
            // openRegistration(carId, null, null), while mask 0 passes all three through
            // unchanged. Implementations must therefore accept any of them as null.
            if ((mask & 1) != 0) {
                carId = null;
            }
            if ((mask & 2) != 0) {
                vehicleNumber = null;
            }
            if ((mask & 4) != 0) {
                vehicleRegion = null;
            }
            splashView.openRegistration(carId, vehicleNumber, vehicleRegion);
        }
    }
}
