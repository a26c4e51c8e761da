package ru.syredex.android.registration.welcome;

import java.util.List;

import moxy.MvpView;

public interface WelcomeView extends MvpView {

    /**
     * The view state keeps only the last updateText call, so each call must carry the full text
     * state.
     */
    void updateText(int titleResId, int subtitleResId, int gravity, boolean animated);

    void updateBackgroundColor(int colorResId);

    void initAdapter(List items);

    void openRegistration();

    void selectFirstPage();

    void smoothScrollToPosition(int position);
}
