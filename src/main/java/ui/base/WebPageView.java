/*
 * Declares web page screen actions: URL loading, title, file picking, download toast and storage
 * permission checks.
 */
package ui.base;

import moxy.MvpView;

public interface WebPageView extends MvpView {

    void openUrl(String urlString);
    void showStartDownloadingToast();
    void checkWriteStoragePermission();
    void setTitle(String title);
    void openFileChooser();
    void checkReadStoragePermission();
}
