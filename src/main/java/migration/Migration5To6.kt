package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds the OSAGO policy of a transport. begin_date comes later (PolicyBeginDateMigration, 6 to 7).
 * images holds the JSON list written by PolicyEntity.ImagesConverter.
 */
class Migration5To6 : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `policies` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `series` TEXT NOT NULL, `number` TEXT NOT NULL, `end_date` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_logo_url` TEXT NOT NULL, `images` TEXT NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_policies_transport_id` ON `policies` (`transport_id`)")
    }
}
