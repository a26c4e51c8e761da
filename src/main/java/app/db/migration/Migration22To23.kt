package app.db.migration

import m1.b_2
import p1.g_2

class Migration22To23 : b_2(22, 23) {
    override fun a(database: g_2) {
        // SQLite requires the default for NOT NULL; existing rows read 0.
        database.execSQL("""
            ALTER TABLE sts ADD COLUMN is_127_error INTEGER NOT NULL DEFAULT 0;
        """.trimIndent())
    }
}
