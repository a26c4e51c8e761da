package app.action;

import db.h_2;

/**
 * Counterpart of MaybeArgAction for actions that take no argument.
 */
public abstract class MaybeAction {
    public abstract h_2 run();
}
