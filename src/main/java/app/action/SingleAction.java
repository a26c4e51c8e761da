package app.action;

import io.reactivex.Single;

/**
 * Base for an argument-free action whose run returns a raw Single.
 */
public abstract class SingleAction {
    public abstract Single run();
}
