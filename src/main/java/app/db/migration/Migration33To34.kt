package app.db.migration

import m1.b_2
import p1.g_2

class Migration33To34: b_2(33, 34) {
    override fun a(connection: g_2) {
        // Nullable with no default, so existing taxes rows read NULL.
        connection.execSQL(
            """
            ALTER TABLE `taxes` ADD COLUMN `group_name` TEXT;
        """.trimIndent()
        )
    }
}
