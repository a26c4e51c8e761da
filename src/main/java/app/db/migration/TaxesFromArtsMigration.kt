/*
 * Upgrades version 11 to 12 by creating taxes in the Room database and filling it from the taxes
 * table of a separate SQLite file named arts. migrate opens that file through a helper that does
 * nothing on create or upgrade. It then creates the new table, copies rows one by one, closes the
 * helper and deletes the file. Each row is read by column name through the cursor helpers, so a
 * missing column or a NULL becomes a fallback that fits the NOT NULL columns. The row is then
 * inserted with replace on conflict, so duplicate _id values keep the last row read.
 */
package app.db.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.contentValuesOf
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Tax

class TaxesFromArtsMigration : Migration(11, 12) {

    override fun migrate(database: SupportSQLiteDatabase) {
        val context = App.appComponent().context()
        val helper = ArtsDbHelper(context)
        // If no arts file exists, SQLiteOpenHelper creates an empty one and calls the empty
        // onCreate. tableExists then finds no taxes table and nothing is copied.
        val oldDb = helper.readableDatabase

        createTaxesTable(database)
        copyTaxesFrom(oldDb, database)

        // The helper is closed before the file is deleted. The copy has already finished, so
        // deleting the file loses nothing that was read. If the old table was absent, the file is
        // still deleted and the new table stays empty.
        helper.close()
        context.deleteDatabase(helper.databaseName)
    }

    private fun copyTaxesFrom(oldDb: SQLiteDatabase, database: SupportSQLiteDatabase) {
        if (!oldDb.tableExists("taxes")) return

        // Passing null for every argument selects all columns of all rows. The cursor starts
        // before the first row, and each copyTaxRow call advances it once, so cursor.count calls
        // visit every row exactly once.
        oldDb.query("taxes", null, null, null, null, null, null, null).use { cursor ->
            repeat(cursor.count) {
                copyTaxRow(cursor, database)
            }
        }
    }

    private fun createTaxesTable(database: SupportSQLiteDatabase) {
        // The newlines are stripped, so the statement executes as a single line.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `taxes` (\n`_id` INTEGER NOT NULL, \n`status` TEXT NOT NULL, \n`ordinance_number` TEXT NOT NULL, \n`type` INTEGER NOT NULL, \n`type_text` TEXT NOT NULL, \n`full_name` TEXT NOT NULL, \n`found_by_type` INTEGER NOT NULL, \n`inn` TEXT NOT NULL, \n`amount` INTEGER NOT NULL, \n`is_penalties` INTEGER NOT NULL, \n`fns_name` TEXT NOT NULL, \n`fns_payee` TEXT NOT NULL, \n`fns_inn` TEXT NOT NULL, \n`fns_kpp` TEXT NOT NULL, \n`fns_bik` TEXT NOT NULL, \n`fns_oktmo` TEXT NOT NULL, \n`fns_okato` TEXT NOT NULL, \n`fns_account` TEXT NOT NULL, \n`file_url` TEXT NOT NULL, \n`kbk` TEXT NOT NULL, \n`execution_status` TEXT NOT NULL, \n`execution_completion_date` TEXT NOT NULL, \n`progress` TEXT NOT NULL, \nPRIMARY KEY(`_id`))"
                .replace("\n", "")
        )
    }

    private fun copyTaxRow(cursor: Cursor, database: SupportSQLiteDatabase) {
        // This relies on the caller calling once per row. The first call moves from before the
        // first row onto row 0.
        cursor.moveToNext()
        // Fallbacks differ by case. For _id, "42" gives 42, while NULL, a missing column or
        // non-numeric text gives 0. For status, NULL gives NOT_PAID's value, but a missing column
        // gives "" because the default of getStringOrDefault is "". For type and found_by_type, a
        // missing column or NULL gives the enum value passed in. For amount and is_penalties,
        // either case gives 0.
        val entries = cursor.run {
            listOf(
                "_id" to (getStringOrDefault("_id")?.toLongOrNull() ?: 0L),
                "status" to (getStringOrDefault("status") ?: Tax.Status.NOT_PAID.value),
                "ordinance_number" to (getStringOrDefault("ordinance_number").orEmpty()),
                "type" to getIntOrDefault("type", Tax.Type.UNDEFINED.value),
                "type_text" to (getStringOrDefault("type_text").orEmpty()),
                "full_name" to getStringOrDefault("full_name").orEmpty(),
                "found_by_type" to getIntOrDefault("found_by_type", Tax.FoundByType.BY_INN.value),
                "inn" to getStringOrDefault("inn").orEmpty(),
                "amount" to getLongOrDefault("amount"),
                "is_penalties" to getIntOrDefault("is_penalties"),
                "fns_name" to getStringOrDefault("fns_name").orEmpty(),
                "fns_payee" to getStringOrDefault("fns_payee").orEmpty(),
                "fns_inn" to getStringOrDefault("fns_inn").orEmpty(),
                "fns_kpp" to getStringOrDefault("fns_kpp").orEmpty(),
                "fns_bik" to getStringOrDefault("fns_bik").orEmpty(),
                "fns_oktmo" to getStringOrDefault("fns_oktmo").orEmpty(),
                "fns_okato" to getStringOrDefault("fns_okato").orEmpty(),
                "fns_account" to getStringOrDefault("fns_account").orEmpty(),
                "file_url" to getStringOrDefault("file_url").orEmpty(),
                "kbk" to getStringOrDefault("kbk").orEmpty(),
                "execution_status" to getStringOrDefault("execution_status").orEmpty(),
                "execution_completion_date" to getStringOrDefault("execution_completion_date").orEmpty(),
                "progress" to getStringOrDefault("progress").orEmpty()
            )
        }

        // 5 = SQLiteDatabase.CONFLICT_REPLACE
        database.insert("taxes", 5, contentValuesOf(*entries.toTypedArray()))
    }

    /**
     * Version 29 is passed to SQLiteOpenHelper. An arts file at a lower version triggers the empty
     * onUpgrade, so its tables are read as they are.
     */
    private class ArtsDbHelper(context: Context) :
        SQLiteOpenHelper(context, "arts", null, 29) {

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Stub
        }

        override fun onCreate(db: SQLiteDatabase) {
            // Stub
        }
    }
}
