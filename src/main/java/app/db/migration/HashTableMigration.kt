/*
 * Upgrades version 8 to 9 by creating the hash table. Its nullable sts_id and dl_id point at sts
 * and dl. Deleting a referenced row cascades to its hash rows, and the checks are deferred until
 * commit.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class HashTableMigration : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS hash (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, sts_id INTEGER, dl_id INTEGER, type TEXT NOT NULL, version TEXT, FOREIGN KEY(sts_id) REFERENCES sts(_id) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED , FOREIGN KEY(dl_id) REFERENCES dl(_id) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
    }
}
