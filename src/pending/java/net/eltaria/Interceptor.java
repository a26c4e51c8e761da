/*
 * Declares interceptors mapping a Chain to a Response; Chain exposes request, connection and call.
 */
package net.eltaria;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Request request();
        Connection connection();
        Response proceed(Request request);
        Call call();
    }
}
