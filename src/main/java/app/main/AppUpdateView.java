package app.main;

import com.google.android.play.core.appupdate.a_2;
import com.google.android.play.core.appupdate.b_2;

import moxy.MvpView;

/**
 * Operations replayed to the screen through AppUpdateViewState, each at most once.
 */
public interface AppUpdateView extends MvpView {

    void checkGoogleServices();

    void startAppUpdate(b_2 updateInfo, a_2 updateOptions, int requestCode);

    void completeAppUpdate();

    void initMainFragment();

    void initShowcaseFragment();

    void exitApp();
}
