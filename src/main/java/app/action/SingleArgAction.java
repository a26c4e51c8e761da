package app.action;

import io.reactivex.Single;

/**
 * Like SingleAction, but run takes one argument of type T.
 * A subclass overrides either run or build: run hands over to build.
 */
public abstract class SingleArgAction<T, R> {
    public Single<R> run(T arg) {
        return build(arg);
    }

    public Single<R> build(T arg) {
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither run nor build");
    }
}
