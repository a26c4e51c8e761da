/*
 * Moxy view contract for the welcome screen: texts, background colour, page adapter, page
 * selection and scrolling, and opening registration.
 */
package ru.syredex.android.registration.welcome;

import java.util.List;

import moxy.MvpView;

public interface WelcomeView extends MvpView {

    void updateText(int titleResId, int subtitleResId, int buttonTitleResId, boolean showArrow);

    void updateBackgroundColor(int color);

    void initAdapter(List items);

    void openRegistration();

    void selectFirstPage();

    void smoothScrollToPosition(int position);
}
