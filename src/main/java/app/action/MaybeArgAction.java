package app.action;

import db.h_2;

/**
 * Like MaybeAction, but run gets one untyped Object argument.
 */
public abstract class MaybeArgAction {
    public abstract h_2 run(Object arg);
}
