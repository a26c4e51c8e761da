package app.di;

import android.content.Context;

import cb.d_2;
import ec.a_2;

/**
 * Each get() builds a new AndroidResources from the context the provider returns at that moment.
 * Nothing is cached between calls.
 */
public final class FormatterProvider implements d_2<AndroidResources> {
    private final a_2<Context> contextProvider;

    public FormatterProvider(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FormatterProvider create(a_2<Context> contextProvider) {
        return new FormatterProvider(contextProvider);
    }

    public static AndroidResources createFormatter(Context context) {
        return new AndroidResources(context);
    }

    @Override
    public AndroidResources get() {
        return createFormatter(contextProvider.get());
    }
}
