package app.review;

import dagger.internal.Factory;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

/**
 * Builds a SettingsCache from two providers. It keeps no instance, so every get() constructs a new
 * SettingsCache.
 */
public final class SettingsCacheFactory implements Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;

    public SettingsCacheFactory(Provider firstProvider, Provider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static SettingsCacheFactory create(Provider firstProvider, Provider secondProvider) {
        return new SettingsCacheFactory(firstProvider, secondProvider);
    }

    public static SettingsCache newInstance(AppPreferences appPreferences, Moshi moshi) {
        return new SettingsCache(appPreferences, moshi);
    }

    @Override
    public SettingsCache get() {
        // firstProvider must yield AppPreferences and secondProvider a t_2. Any other type fails
        // here with ClassCastException.
        return newInstance((AppPreferences) this.firstProvider.get(), (Moshi) this.secondProvider.get());
    }
}
