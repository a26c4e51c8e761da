/*
 * Upgrades the Room database from version 21 to 22. It adds a display_name column to inn and
 * passport, and adds birthday and number to passport. It replaces the taxes table with a new
 * schema that has document_type and document_number but no inn column. It creates the snils table,
 * which is tied to document rows, and indexes it. Finally it resets the data repository cache.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class DocumentsSnilsMigration : Migration(21, 22) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE inn ADD COLUMN display_name TEXT")
        database.execSQL("ALTER TABLE passport ADD COLUMN birthday INTEGER NOT NULL DEFAULT 0")
        // SQLite only accepts a NOT NULL added column when it also has a non-null default, so
        // existing passports get 0 and '' here.
        database.execSQL("ALTER TABLE passport ADD COLUMN number TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE passport ADD COLUMN display_name TEXT")
        // The drop must come before the CREATE IF NOT EXISTS, or the old table would stay
        // unchanged. Every stored tax row is discarded, not copied.
        database.execSQL("DROP TABLE taxes")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS taxes (_id INTEGER NOT NULL, position INTEGER NOT NULL DEFAULT 0, parent_id INTEGER, status TEXT NOT NULL, ordinance_number TEXT NOT NULL, type INTEGER NOT NULL, type_text TEXT NOT NULL, full_name TEXT NOT NULL, found_by_type INTEGER NOT NULL, amount INTEGER NOT NULL, year TEXT, is_penalties INTEGER NOT NULL, file_url TEXT NOT NULL, execution_completion_date TEXT NOT NULL, progress TEXT NOT NULL, details TEXT NOT NULL DEFAULT '[]', is_partial_payment_available INTEGER NOT NULL DEFAULT 0, min_partial_payment_amount INTEGER NOT NULL DEFAULT 0, payment_flow TEXT, payment_description TEXT, document_type TEXT NOT NULL, document_number TEXT NOT NULL, PRIMARY KEY(`_id`))"
        )
        // Deleting a document row deletes its snils rows. The foreign key check is deferred until
        // the transaction commits.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS snils (_id INTEGER NOT NULL, profile_document_id INTEGER NOT NULL, number TEXT NOT NULL DEFAULT '', surname TEXT, name TEXT, patronymic TEXT, display_name TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)"
        )
        database.execSQL("CREATE INDEX IF NOT EXISTS index_snils_profile_document_id ON snils (profile_document_id)")
        // This runs only after every statement above has succeeded, because an exception from
        // execSQL leaves migrate before reaching it.
        App.appComponent().dataRepository().resetCache()
    }
}
