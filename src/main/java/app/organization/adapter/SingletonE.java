/*
 * Exposes one eagerly created shared instance; the private constructor prevents others.
 */
package app.organization.adapter;

public final class SingletonE {

    public static final SingletonE INSTANCE = new SingletonE();

    private SingletonE() {

    }
}
