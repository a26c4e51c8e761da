/*
 * View contract for the full-screen stories pager, which reports analytics events with a parameter
 * map.
 */
package ru.syredex.android.storiesfullscreen.pager;

import kotlin.collections.MapsKt;

import java.util.Map;

public interface StoriesPagerView {

    void trackEvent(String event, Map<String, ? extends Object> params);

    abstract class PagerViewDefaults {

        // Applies the default arguments selected by the bit mask.
        public static void trackEvent(StoriesPagerView pagerView, String event, Map params, int mask, Object thiz) {
            if (thiz != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: trackEvent");
            }
            // Only bit value 2, for params, has a branch: it swaps params for an empty Kotlin map,
            // so mask 2 sends the event with no parameters. Bit value 1 is ignored, so event is
            // always passed as given.
            if ((mask & 2) != 0) {
                params = MapsKt.emptyMap();
            }
            pagerView.trackEvent(event, params);
        }
    }
}
