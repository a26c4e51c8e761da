package ru.syredex.android.main;

import android.os.Bundle;

public interface MainMenuView {

    void clickMenu(boolean fromAuth, String route, Bundle data, Integer menuItemId, boolean fromDeeplink);

    // Подстановка значений по умолчанию по битовой маске i.
    static abstract class DefaultImpls {
        /**
         * fromAuth and route have no defaults. Bits 2 to 4 default data, menuItemId and
         * fromDeeplink. A new empty Bundle is made on each defaulted call, so calls never share
         * one instance.
         */
        public static void clickMenu(MainMenuView mainMenuView, boolean fromAuth, String route, Bundle data, Integer menuItemId, boolean fromDeeplink, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: clickMenu");
            }
            if ((i & 4) != 0) {
                data = new Bundle();
            }
            Bundle bundle = data;
            if ((i & 8) != 0) {
                menuItemId = null;
            }
            Integer itemId = menuItemId;
            if ((i & 16) != 0) {
                fromDeeplink = false;
            }
            mainMenuView.clickMenu(fromAuth, route, bundle, itemId, fromDeeplink);
        }
    }
}
