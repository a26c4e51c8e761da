package app.base;

import db.k_2;

/**
 * Adds a single acceptance check on top of k_2.
 */
public interface Validator extends k_2
{

    boolean accepts(Object source);
}
