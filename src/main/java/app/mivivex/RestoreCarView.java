/*
 * Moxy view contract for the screen that RestoreCarViewState's commands drive.
 */
package app.mivivex;

import moxy.MvpView;

public interface RestoreCarView extends MvpView {

    void close();

    void setTitle(String title);

    void showError();

    void showSelviVan(String carNumber);
}
