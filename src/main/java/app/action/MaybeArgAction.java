package app.action;

import io.reactivex.Flowable;

/**
 * Like MaybeAction, but run gets one untyped Object argument.
 */
public abstract class MaybeArgAction {
    public abstract Flowable run(Object arg);
}
