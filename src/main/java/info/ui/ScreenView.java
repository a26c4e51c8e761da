/*
 * Declares the screen commands a presenter sends: closing, toolbar setup and fragment navigation.
 */
package info.ui;

import androidx.fragment.app.Fragment;

import moxy.MvpView;

public interface ScreenView extends MvpView {

    void closeScreen();
    void initToolbar(int resId);
    void openScreen(Fragment fragment);
}
