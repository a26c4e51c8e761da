/*
 * Supplies GooglePayHelper objects to Dagger: every get() delegates to create(), which constructs
 * a new one, and getInstance() returns the one factory stored in the lazily initialized Holder
 * class.
 */
package app.inject;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "cast"})
public final class GooglePayHelperProvider implements Factory<GooglePayHelper> {

    public static GooglePayHelperProvider getInstance() {
        return Holder.instance();
    }

    public static GooglePayHelper create() {
        return new GooglePayHelper();
    }

    @Override
    public GooglePayHelper get() {
        return create();
    }

    private static abstract class Holder {

        private static final GooglePayHelperProvider INSTANCE = new GooglePayHelperProvider();

        static GooglePayHelperProvider instance() {
            return INSTANCE;
        }
    }
}
