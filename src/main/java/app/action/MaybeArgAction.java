package app.action;

import io.reactivex.Flowable;

/**
 * Like MaybeAction, but run gets one argument of type T.
 * A subclass overrides either run or build: run hands over to build.
 */
public abstract class MaybeArgAction<T, R> {
    public Flowable<R> run(T arg) {
        return build(arg);
    }

    public Flowable<R> build(T arg) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither run nor build");
    }
}
