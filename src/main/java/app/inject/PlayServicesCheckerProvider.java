/*
 * Dagger factory for PlayServicesChecker, which needs no dependencies: create() constructs a new
 * checker, get() just calls it, and getInstance() returns the shared factory that Holder builds on
 * its first access.
 */
package app.inject;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "cast"})
public final class PlayServicesCheckerProvider implements Factory<PlayServicesChecker> {

    public static PlayServicesCheckerProvider getInstance() {
        return Holder.instance();
    }

    public static PlayServicesChecker create() {
        return new PlayServicesChecker();
    }

    @Override
    public PlayServicesChecker get() {
        return create();
    }

    private static abstract class Holder {

        private static final PlayServicesCheckerProvider INSTANCE = new PlayServicesCheckerProvider();

        static PlayServicesCheckerProvider instance() {
            return INSTANCE;
        }
    }
}
