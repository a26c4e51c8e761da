/*
 * Declares the screen actions a presenter can ask for: showing a list, opening screens, URLs and
 * links, location permission and GPS prompts, notification badge updates, a progress indicator and
 * clearing intent arguments. AppViewState implements every method so that calls can be queued and
 * replayed to attached views.
 */
package app.mvp.view;

import android.os.Bundle;

import androidx.activity.result.IntentSenderRequest;

import java.util.List;

import moxy.MvpView;

public interface AppView extends MvpView {

    void showItems(List<Object> items);

    void openUserNotificationsScreen(String link);

    void openScreen(String screenName, Bundle args);

    void requestLocationPermissions();

    void showUserNotificationsMenuItem(int badgeCount);

    void openUrl(String url);

    void setUserNotificationsBadgeCount(int badgeCount);

    void openDeeplink(String link);

    void openOrderWebview(String link);

    void openSparesScreen();

    void openCardOnboardScreen(String link);

    void showGpsSettingsDialog(IntentSenderRequest intentSenderRequest);

    void checkGpsSettings();

    void openPhoneOnboardingScreen();

    void showProgress(boolean show);

    void clearIntentArguments();
}
