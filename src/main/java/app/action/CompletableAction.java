/*
 * Base for an argument-free action whose run returns a Completable.
 */
package app.action;

import io.reactivex.Completable;

public abstract class CompletableAction {
    public abstract Completable run();
}
