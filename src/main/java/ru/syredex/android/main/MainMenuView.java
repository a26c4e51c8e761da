package ru.syredex.android.main;

import android.os.Bundle;

public interface MainMenuView {

    void clickMenu(boolean refresh, String tag, Bundle toScreenArguments, Integer position, boolean analytics);

    // Applies the default arguments selected by the bit mask.
    static abstract class DefaultImpls {
        /**
         * refresh and tag have no defaults. Bits 2 to 4 default toScreenArguments, position and
         * analytics. A new empty Bundle is made on each defaulted call, so calls never share
         * one instance.
         */
        public static void clickMenu(MainMenuView mainMenuView, boolean refresh, String tag, Bundle toScreenArguments, Integer position, boolean analytics, int mask, Object thiz) {
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: clickMenu");
            }
            if ((mask & 4) != 0) {
                toScreenArguments = new Bundle();
            }
            if ((mask & 8) != 0) {
                position = null;
            }
            if ((mask & 16) != 0) {
                analytics = false;
            }
            mainMenuView.clickMenu(refresh, tag, toScreenArguments, position, analytics);
        }
    }
}
