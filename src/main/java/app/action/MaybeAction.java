/*
 * Base for an argument-free action whose run returns a Flowable.
 */
package app.action;

import io.reactivex.Flowable;

public abstract class MaybeAction<T> {
    public abstract Flowable<T> run();
}
