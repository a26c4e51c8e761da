package app.action;

import io.reactivex.Completable;

/**
 * Like CompletableAction, but run takes one untyped argument to cast.
 */
public abstract class CompletableArgAction {
    public abstract Completable run(Object arg);
}
