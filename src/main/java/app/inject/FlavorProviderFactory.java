/*
 * Dagger factory whose get() builds a new FlavorProvider on every call, and whose getInstance()
 * returns one shared factory created lazily through the nested holder class.
 */
package app.inject;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "cast"})
public final class FlavorProviderFactory implements Factory<FlavorProvider> {

    public static FlavorProviderFactory getInstance() {
        return Holder.instance();
    }

    public static FlavorProvider create() {
        return new FlavorProvider();
    }

    @Override
    public FlavorProvider get() {
        return create();
    }

    private static abstract class Holder {

        private static final FlavorProviderFactory INSTANCE = new FlavorProviderFactory();

        static FlavorProviderFactory instance() {
            return INSTANCE;
        }
    }
}
