/*
 * Keeps a map from m_2 ids to v_2 wrappers, and every read and write holds the lock a. The map can
 * be checked, removed one id at a time, cleared for one work spec id, or filled by get-or-create.
 */
package androidx.work.impl

import d2.m_2
import d2.y_2

class w_2 {
    private val a = Any()
    private val b = LinkedHashMap<m_2, v_2>()

    fun a(id: m_2): Boolean {
        return synchronized(a) {
            b.containsKey(id)
        }
    }

    fun b(id: m_2): v_2? {
        synchronized(a) {
            return b.remove(id)
        }
    }

    fun c(workSpecId: String): List<v_2> {
        synchronized(a) {
            // Matches are gathered first and removed only after the loop, so the map is not
            // changed while being iterated.
            val result = LinkedHashMap<m_2, v_2>()
            val i = b.entries.iterator()
            while (i.hasNext()) {
                val (key, value) = i.next()
                if (key.b() == workSpecId) {
                    result[key] = value
                }
            }
            for (key in result.keys) {
                b.remove(key)
            }
            return result.values.toList()
        }
    }

    fun d(id: m_2): v_2 {
        return synchronized(a) {
            // Repeated calls with an equal id return the same v_2 instance until it is removed.
            b.getOrPut(id) { v_2(id) }
        }
    }

    fun e(spec: d2.v_2): v_2 {
        return d(y_2.a(spec))
    }
}
