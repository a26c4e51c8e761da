/*
 * Dagger factory for AndroidVersion: get() and create() build a new, uncached instance on every
 * call, while getInstance() returns one shared factory that the nested Holder class creates lazily
 * on first use.
 */
package app.inject;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "cast"})
public final class AndroidVersionProvider implements Factory<AndroidVersion> {

    public static AndroidVersionProvider getInstance() {
        return Holder.instance();
    }

    public static AndroidVersion create() {
        return new AndroidVersion();
    }

    @Override
    public AndroidVersion get() {
        return create();
    }

    private static abstract class Holder {

        private static final AndroidVersionProvider INSTANCE = new AndroidVersionProvider();

        static AndroidVersionProvider instance() {
            return INSTANCE;
        }
    }
}
