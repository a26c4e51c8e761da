package app.db.migration

import m1.b_2
import p1.g_2

class Migration26To27 : b_2(26, 27) {
    override fun a(db: g_2) {
        // SQLite requires the default for NOT NULL; existing taxes rows read 0.
        db.execSQL(
            """
            ALTER TABLE taxes ADD COLUMN is_paid_by_service INTEGER NOT NULL DEFAULT 0;
        """.trimIndent()
        )
    }
}
