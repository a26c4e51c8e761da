/*
 * Single shared instance whose a wraps container.a(i8.a_2.class), cast to i8.a_2, in a new i8.b_2
 * per call.
 */
package app.di.providers;

import t6.e_2;
import t6.h_2;

public final class WrapperProvider
implements h_2 {
    public static final WrapperProvider instance = new WrapperProvider();

    private WrapperProvider() {
    }

    @Override
    public final Object a(e_2 container) {
        return new i8.b_2((i8.a_2) container.a(i8.a_2.class));
    }
}
