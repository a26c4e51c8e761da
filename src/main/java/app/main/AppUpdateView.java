package app.main;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import moxy.MvpView;

/**
 * Operations replayed to the screen through AppUpdateViewState, each at most once.
 */
public interface AppUpdateView extends MvpView {

    void checkGoogleServices();

    void startAppUpdate(AppUpdateInfo updateInfo, AppUpdateOptions updateOptions, int requestCode);

    void completeAppUpdate();

    void initMainFragment();

    void initShowcaseFragment();

    void exitApp();
}
