package app.contract;

/**
 * Single-method source of a value; callers receive a plain Object.
 */
public interface Provider {
    Object get();
}
