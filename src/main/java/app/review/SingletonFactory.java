/*
 * Shares one factory with no fields through getInstance(), while each get() or createBuilder()
 * call returns a new CrashReporter.
 */
package app.review;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory {

    private abstract static class InstanceHolder {
        /**
         * Created lazily and only once, on the first getInstance() call, through JVM class
         * initialization.
         */
        private static final SingletonFactory INSTANCE = new SingletonFactory();

        static SingletonFactory getInstance() {
            return INSTANCE;
        }
    }

    public static SingletonFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static CrashReporter createBuilder() {
        return new CrashReporter();
    }

    @Override
    public CrashReporter get() {
        return createBuilder();
    }
}
