package app.singles;

import db.Maybe;
import db.MaybeObserver;

import gb.Disposable;
import gb.Disposables;

import hb.Exceptions;

import java.util.concurrent.Callable;

import zb.RxJavaPlugins;

/**
 * Runs the wrapped callable on each subscription. call() runs the same callable directly, without
 * any subscription.
 */
public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {
    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void c(MaybeObserver<? super T> emitter) {
        Disposable disposable = Disposables.b();
        emitter.b(disposable);
        // The observer may dispose during the handoff above. In that case the callable is never
        // run.
        if (!disposable.isDisposed()) {
            T success;
            try {
                success = callable.call();
            } catch (Throwable e) {
                Exceptions.b(e);
                // The error reaches the observer only while it is still undisposed. After disposal
                // it is routed elsewhere.
                if (!disposable.isDisposed()) {
                    emitter.a(e);
                } else {
                    RxJavaPlugins.r(e);
                }
                return;
            }
            if (!disposable.isDisposed()) {
                // A null result never reaches onSuccess.
                if (success == null) emitter.i();
                else emitter.onSuccess(success);
            }
        }
    }


    /**
     * Runs the callable directly, with no disposal checks and no error routing.
     */
    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
