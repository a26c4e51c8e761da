/*
 * Single shared instance whose a ignores container and returns a new j_2 on every call.
 */
package app.di.providers;

import i8.j_2;

import t6.e_2;
import t6.h_2;

public final class ConfigProvider
implements h_2 {
    public static final ConfigProvider instance = new ConfigProvider();

    private ConfigProvider() {
    }

    @Override
    public final Object a(e_2 container) {
        return new j_2();
    }
}
