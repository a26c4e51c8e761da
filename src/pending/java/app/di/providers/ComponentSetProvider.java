/*
 * Single shared instance whose a builds a fresh h8.c_2 from container.f(h8.c_2.a_2.class) on every
 * call; the private constructor prevents others.
 */
package app.di.providers;

import t6.e_2;
import t6.h_2;

public final class ComponentSetProvider
implements h_2 {
    public static final ComponentSetProvider instance = new ComponentSetProvider();

    private ComponentSetProvider() {
    }

    @Override
    public final Object a(e_2 container) {
        return new h8.c_2(container.f(h8.c_2.a_2.class));
    }
}
