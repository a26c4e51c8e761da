package app.action;

import io.reactivex.Completable;

/**
 * Like CompletableAction, but run takes one argument of type T.
 * A subclass overrides either run or build: run hands over to build.
 */
public abstract class CompletableArgAction<T> {
    public Completable run(T arg) {
        return build(arg);
    }

    public Completable build(T arg) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither run nor build");
    }
}
