/*
 * Lists the browser screen commands a presenter may issue; BrowserViewState records each one and
 * forwards it to the views attached at the time.
 */
package app.browser;

import moxy.MvpView;

public interface BrowserView extends MvpView {

	void showBackArrow();

	void showWebView();

	void openUrl(String url);

	void showStartDownloadingToast();

	void checkWriteStoragePermission();

	void setRefreshing(boolean refreshing);

	void openFileChooser();

	void showError(int errorResId, int iconResId, int positiveTextResId);

	void showProgress(boolean enable);

	void checkReadStoragePermission();
}
