/*
 * Declares a function type extending hc.g_2 whose invoke takes one Object and returns Object.
 */
package uc;

public interface l extends hc.g_2 {
    Object invoke(Object arg1);
}
