/*
 * Moxy view contract for the update flow; AppUpdateViewState turns each call into a queued command
 * before it reaches the real view.
 */
package app.main;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import moxy.MvpView;

public interface AppUpdateView extends MvpView {

    void checkGoogleServices();

    void startAppUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo, int updateType);

    void completeAppUpdate();

    void initMainFragment();

    void initShowcaseFragment();

    void exitApp();
}
