/*
 * Single-method completion hook with no arguments and no result.
 */
package app.main;

public interface Callback {
    void onComplete();
}
