package app.action;

import io.reactivex.Single;

/**
 * Base for an argument-free action whose run returns a Single of T.
 * A subclass overrides either run or build: run hands over to build.
 */
public abstract class SingleAction<T> {
    public Single<T> run() {
        return build();
    }

    public Single<T> build() {
        throw new UnsupportedOperationException(getClass().getName() + " overrides neither run nor build");
    }
}
