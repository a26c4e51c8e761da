package app.db.migration

import m1.b_2
import p1.g_2

class Migration27To28 : b_2(27, 28) {

    override fun a(database: g_2) {
        // Nullable with no default, so existing sts rows read NULL.
        database.execSQL("""
            ALTER TABLE `sts` ADD COLUMN `organization_id` INTEGER;
        """.trimIndent())
    }
}
