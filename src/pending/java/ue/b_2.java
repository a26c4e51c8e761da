/*
 * Declares four callbacks: d takes a c_2, c an Object, a a Throwable, and i nothing.
 */
package ue;

public interface b_2 {
    void d(c_2 d);

    void c(Object t);

    void a(Throwable e);

    void i();
}
