/*
 * Creates the orders table for version 3. Most of its descriptive, status and personal-name
 * columns are required. fine_id and tax_id are nullable and carry no foreign key.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Because of IF NOT EXISTS, an orders table that already exists is left as it is, with its
        // columns unchanged. Room then checks the resulting schema against the one it expects for
        // version 3.
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS `orders` (
                `_id` INTEGER NOT NULL, 
                `fine_id` INTEGER, 
                `tax_id` INTEGER,
                `sts` TEXT, 
                `license` TEXT, 
                `inn` TEXT,
                `amount` INTEGER NOT NULL, 
                `number` TEXT NOT NULL, 
                `date` INTEGER NOT NULL, 
                `uin` TEXT NOT NULL, 
                `description` TEXT NOT NULL,
                `department_name` TEXT NOT NULL,
                `department_phone` TEXT NOT NULL,
                `status` TEXT NOT NULL, 
                `img_url` TEXT, 
                `file_url` TEXT,
                `entity_name` TEXT NOT NULL,
                `progress` TEXT NOT NULL,
                `closed_by_user` INTEGER NOT NULL,
                `name` TEXT NOT NULL,
                `surname` TEXT NOT NULL,
                `patronymic` TEXT NOT NULL,
                PRIMARY KEY(`_id`)
            )
        """.trimIndent())
    }
}
