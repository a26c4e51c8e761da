/*
 * Declares a function type extending hc.g_2 whose invoke takes no arguments and returns Object.
 */
package uc;

public interface a_2 extends hc.g_2 {
    Object invoke();
}
