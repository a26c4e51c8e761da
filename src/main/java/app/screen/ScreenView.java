/*
 * View calls to load a URL, go back, close, and set a title.
 */
package app.screen;

import app.base2.BaseView;

public interface ScreenView
        extends
        BaseView {
    void loadUrl(String url);
    void goBack();
    void closeScreen();
    void setTitle(String title);
}
