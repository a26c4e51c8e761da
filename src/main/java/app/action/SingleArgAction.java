package app.action;

import io.reactivex.Single;

/**
 * Like SingleAction, but implementations cast the untyped argument they receive.
 */
public abstract class SingleArgAction {
    public abstract Single run(Object arg);
}
