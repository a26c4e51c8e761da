/*
 * Single shared instance whose a builds a new i8.d_2 from container.d(j_2.class) on every call.
 */
package app.di.providers;

import i8.j_2;

import t6.e_2;
import t6.h_2;

public final class ServiceProvider
implements h_2 {
    public static final ServiceProvider instance = new ServiceProvider();

    private ServiceProvider() {
    }

    @Override
    public final Object a(e_2 container) {
        return new i8.d_2(container.d(j_2.class));
    }
}
