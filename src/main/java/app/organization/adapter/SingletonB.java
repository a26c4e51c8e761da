/*
 * Exposes one eagerly created shared instance; the private constructor prevents others.
 */
package app.organization.adapter;

public final class SingletonB {

    public static final SingletonB INSTANCE = new SingletonB();

    private SingletonB() {

    }
}
