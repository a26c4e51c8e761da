/*
 * Declares a Request call run by execute or enqueue, cancellable, with a factory.
 */
package net.eltaria;

public interface Call extends Cloneable {
    Request request();
    boolean isExecuted();
    void enqueue(Callback callback);
    void cancel();
    Response execute();

    interface CallFactory {
        Call newCall(Request request);
    }
}
