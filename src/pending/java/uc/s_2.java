/*
 * Declares an interface extending hc.g_2 with a method j taking five Objects and returning Object.
 */
package uc;

public interface s_2 extends hc.g_2 {
    Object j(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5);
}
