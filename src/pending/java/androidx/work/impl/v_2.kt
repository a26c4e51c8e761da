/*
 * Wraps one m_2 id and returns it unchanged from a().
 */
package androidx.work.impl

import d2.m_2

class v_2(
    private val a: m_2
) {
    fun a(): m_2 = a
}
