/*
 * Single shared instance whose a ignores container and returns the result of i8.a_2.a() unchanged.
 */
package app.di.providers;

import t6.e_2;
import t6.h_2;

public final class DefaultsProvider
implements h_2 {
    public static final DefaultsProvider instance = new DefaultsProvider();

    private DefaultsProvider() {
    }

    @Override
    public final Object a(e_2 container) {
        return i8.a_2.a();
    }
}
