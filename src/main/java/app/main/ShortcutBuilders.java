/*
 * Static helper that returns a new, unbuilt ShortcutInfo.Builder for the given context and
 * shortcut id.
 */
package app.main;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilders {

    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String shortcutId) {
        return new ShortcutInfo.Builder(context, shortcutId);
    }
}
