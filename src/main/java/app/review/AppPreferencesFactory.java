/*
 * Dagger factory that builds a new AppPreferences on every get(), reading the Context from its
 * provider at that moment; newInstance() does the same construction for a caller that already
 * holds a Context.
 */
package app.review;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory {
    private final Provider contextProvider;

    public AppPreferencesFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppPreferencesFactory create(Provider contextProvider) {
        return new AppPreferencesFactory(contextProvider);
    }

    public static AppPreferences newInstance(Context context) {
        return new AppPreferences(context);
    }

    @Override
    public AppPreferences get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
