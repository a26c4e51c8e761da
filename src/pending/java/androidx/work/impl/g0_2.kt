/*
 * Passes 9 and 10 to m1.b_2. In a, it creates the Preference table if it is missing, then hands
 * the context and db to e2.s_2.c and e2.l.c.
 */
package androidx.work.impl

import android.content.Context

class g0_2(
    private val c: Context
) : m1.b_2(9, 10) {

    override fun a(db: p1.g_2) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
        e2.s_2.c(c, db)
        e2.l.c(c, db)
    }
}
