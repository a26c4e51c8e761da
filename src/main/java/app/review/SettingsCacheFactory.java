/*
 * Dagger factory that combines the AppPreferences and Moshi from its two providers into a new
 * SettingsCache on every get(). The providers are read only when get() runs, never in the
 * constructor.
 */
package app.review;

import dagger.internal.Factory;
import com.squareup.moshi.Moshi;
import javax.inject.Provider;

public final class SettingsCacheFactory implements Factory {
    private final Provider appPreferencesProvider;
    private final Provider moshiProvider;

    public SettingsCacheFactory(Provider appPreferencesProvider, Provider moshiProvider) {
        this.appPreferencesProvider = appPreferencesProvider;
        this.moshiProvider = moshiProvider;
    }

    public static SettingsCacheFactory create(Provider appPreferencesProvider, Provider moshiProvider) {
        return new SettingsCacheFactory(appPreferencesProvider, moshiProvider);
    }

    /**
     * Direct construction path for callers holding both dependencies; it forwards them unchanged
     * and in constructor order.
     */
    public static SettingsCache newInstance(AppPreferences appPreferences, Moshi moshi) {
        return new SettingsCache(appPreferences, moshi);
    }

    @Override
    public SettingsCache get() {
        // appPreferencesProvider must yield AppPreferences and moshiProvider a Moshi. Any other
        // type fails here with ClassCastException.
        return newInstance((AppPreferences) this.appPreferencesProvider.get(), (Moshi) this.moshiProvider.get());
    }
}
