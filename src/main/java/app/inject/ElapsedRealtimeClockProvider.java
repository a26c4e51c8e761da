/*
 * Dagger factory that hands out a fresh ElapsedRealtimeClock from each get() or create() call. The
 * single factory object lives in Holder, whose static field the JVM initializes once, on the first
 * getInstance().
 */
package app.inject;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "cast"})
public final class ElapsedRealtimeClockProvider implements Factory<ElapsedRealtimeClock> {

    public static ElapsedRealtimeClockProvider getInstance() {
        return Holder.instance();
    }

    public static ElapsedRealtimeClock create() {
        return new ElapsedRealtimeClock();
    }

    @Override
    public ElapsedRealtimeClock get() {
        return create();
    }

    private static abstract class Holder {

        private static final ElapsedRealtimeClockProvider INSTANCE = new ElapsedRealtimeClockProvider();

        static ElapsedRealtimeClockProvider instance() {
            return INSTANCE;
        }
    }
}
