/*
 * Declares an interface extending hc.g_2 that adds no members of its own.
 */
package uc;

public interface v_2 extends hc.g_2 {
}
