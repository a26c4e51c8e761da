/*
 * Single shared instance whose a builds a new h8.c_2.a_2 from the h8.a_2 class and
 * container.d(g8.a_2.class).
 */
package app.di.providers;

import t6.e_2;
import t6.h_2;

public final class MultiBindingProvider
implements h_2 {
    public static final MultiBindingProvider instance = new MultiBindingProvider();

    private MultiBindingProvider() {
    }

    @Override
    public final Object a(e_2 container) {
        return new h8.c_2.a_2(h8.a_2.class, container.d(g8.a_2.class));
    }
}
