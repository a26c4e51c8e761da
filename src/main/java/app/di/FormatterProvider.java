/*
 * Dagger factory that turns a supplied Context into an AndroidResources instance. get takes the
 * current Context from the provider and builds a new object through createFormatter on every call,
 * with no caching here.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FormatterProvider implements Factory<AndroidResources> {
    private final Provider<Context> contextProvider;

    public FormatterProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FormatterProvider create(Provider<Context> contextProvider) {
        return new FormatterProvider(contextProvider);
    }

    /**
     * Static construction step that works without a provider. It is shared by get.
     */
    public static AndroidResources createFormatter(Context context) {
        return new AndroidResources(context);
    }

    @Override
    public AndroidResources get() {
        return createFormatter(contextProvider.get());
    }
}
