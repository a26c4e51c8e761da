/*
 * Declares a function type extending hc.g_2 whose invoke takes two Objects and returns Object.
 */
package uc;

public interface p_2 extends hc.g_2 {
    Object invoke(Object arg1, Object arg2);
}
