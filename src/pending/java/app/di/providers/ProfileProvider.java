/*
 * Single shared instance whose a wraps container.a(i_2.class), cast to i_2, in a new j8.a_2 per
 * call.
 */
package app.di.providers;

import i8.i_2;

import t6.e_2;
import t6.h_2;

public final class ProfileProvider
implements h_2 {
    public static final ProfileProvider instance = new ProfileProvider();

    private ProfileProvider() {
    }

    @Override
    public final Object a(e_2 container) {
        return new j8.a_2((i_2) container.a(i_2.class));
    }
}
