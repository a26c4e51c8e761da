package app.contract;

/**
 * Single-method source of a value: a server widget hands out the list item it turns into.
 */
public interface Provider<T> {
    T get();
}
