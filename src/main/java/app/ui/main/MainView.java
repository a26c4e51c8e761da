/*
 * Lists what a presenter can ask of the main screen: back arrow, URL, toast, storage permission
 * checks and file chooser.
 */
package app.ui.main;

import moxy.MvpView;

public interface MainView extends MvpView
{

    void showBackArrow();

    void openUrl(String url);

    void showStartDownloadingToast();

    void checkWriteStoragePermission();

    void openFileChooser();

    void checkReadStoragePermission();
}
