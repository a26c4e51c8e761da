package ru.syredex.android.main;

import android.os.Bundle;

public interface MainMenuView {

    void clickMenu(boolean fromAuth, String route, Bundle data, Integer menuItemId, boolean fromDeeplink);

    // Applies the default arguments selected by the bit mask.
    static abstract class DefaultImpls {
        /**
         * fromAuth and route have no defaults. Bits 2 to 4 default data, menuItemId and
         * fromDeeplink. A new empty Bundle is made on each defaulted call, so calls never share
         * one instance.
         */
        public static void clickMenu(MainMenuView mainMenuView, boolean fromAuth, String route, Bundle data, Integer menuItemId, boolean fromDeeplink, int mask, Object thiz) {
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: clickMenu");
            }
            if ((mask & 4) != 0) {
                data = new Bundle();
            }
            if ((mask & 8) != 0) {
                menuItemId = null;
            }
            if ((mask & 16) != 0) {
                fromDeeplink = false;
            }
            mainMenuView.clickMenu(fromAuth, route, data, menuItemId, fromDeeplink);
        }
    }
}
