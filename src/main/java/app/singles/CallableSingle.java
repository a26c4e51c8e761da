/*
 * Runs a Callable as an RxJava Maybe, anew on each subscription: a non-null result is emitted with
 * onSuccess, null with onComplete, and a thrown error with onError.
 */
package app.singles;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {
    final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> emitter) {
        Disposable disposable = Disposables.empty();
        // The observer gets its disposable before the callable runs, so disposing inside
        // onSubscribe skips the call entirely.
        emitter.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            T success;
            try {
                success = callable.call();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                if (!disposable.isDisposed()) {
                    emitter.onError(e);
                } else {
                    // A disposed observer must not be signalled, so the error goes to RxJava's
                    // global error handler instead of vanishing.
                    RxJavaPlugins.onError(e);
                }
                return;
            }
            if (!disposable.isDisposed()) {
                if (success == null) emitter.onComplete();
                else emitter.onSuccess(success);
            }
        }
    }


    @Override
    public T call() throws Exception {
        return callable.call();
    }
}
