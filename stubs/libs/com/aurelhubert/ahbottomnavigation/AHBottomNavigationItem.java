// Stand-in for AHBottomNavigation 2.2.0 (com.aurelhubert:ahbottomnavigation), which is served but
// needs the old support library (android.support.v4, android.support.design), which is not here.
package com.aurelhubert.ahbottomnavigation;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/** One tab: its title, icon and (selected) colour, as resource ids. */
public class AHBottomNavigationItem {

    final int titleRes;
    final int drawableRes;
    final int colorRes;

    public AHBottomNavigationItem(@StringRes int titleRes, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
