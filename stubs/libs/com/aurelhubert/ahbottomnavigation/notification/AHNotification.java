// Stand-in for AHBottomNavigation 2.2.0 (com.aurelhubert:ahbottomnavigation), which is served but
// needs the old support library (android.support.v4, android.support.design), which is not here.
package com.aurelhubert.ahbottomnavigation.notification;

import android.graphics.Color;

/** A badge on a tab: its text (empty hides the badge) and background colour. */
public class AHNotification {

    private final String text;
    private final int backgroundColor;

    private AHNotification(String text, int backgroundColor) {
        this.text = text;
        this.backgroundColor = backgroundColor;
    }

    public String getText() {
        return text;
    }

    /** Color.TRANSPARENT means the navigation's notification background colour. */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }

    public static class Builder {

        private String text;
        private int backgroundColor = Color.TRANSPARENT;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public AHNotification build() {
            return new AHNotification(text, backgroundColor);
        }
    }
}
