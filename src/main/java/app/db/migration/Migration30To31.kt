package app.db.migration

import m1.b_2
import p1.g_2

class Migration30To31: b_2(30, 31) {
    override fun a(db: g_2) {
        db.execSQL("ALTER TABLE fines ADD COLUMN dispute_url TEXT")

        // The composite key allows one row per screen and space pair.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS widgets_by_screen (
                screen TEXT NOT NULL,
                space TEXT NOT NULL,
                response TEXT NOT NULL,
                timestamp INTEGER NOT NULL,
                PRIMARY KEY(screen, space)
            )
        """.trimIndent())
    }
}
