/*
 * Creates the galmelor_policies table, in which every row must name a transport row, and indexes
 * its transport_id column.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30 : Migration(29, 30) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // transport_id is NOT NULL and cascades on delete, so removing a transport row removes its
        // policies. The check is deferred until commit.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `galmelor_policies` (
                `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `transport_id` INTEGER NOT NULL,
                `rsa_id` INTEGER,
                `status` TEXT,
                `source` TEXT NOT NULL,
                `series` TEXT NOT NULL,
                `number` TEXT NOT NULL,
                `start_date` INTEGER,
                `expiration_date` INTEGER,
                `company_name` TEXT,
                `company_logo_url` TEXT,
                `download_url` TEXT,
                `preview_url` TEXT,
                FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) 
                ON UPDATE NO ACTION 
                ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)
            """.trimIndent()
        )

        // The index lets lookups and cascade deletes by transport_id avoid a full table scan.
        database.execSQL("CREATE INDEX IF NOT EXISTS  `index_galmelor_policies_transport_id` ON `galmelor_policies` (`transport_id`)")
    }
}
