/*
 * Copies rows from the legacy "arts" database into the Room database during the upgrade from
 * schema version 3 to 4. migrate opens the legacy file once and passes the same read handle to the
 * three per-table steps, which run in order and each write into the Room database. Each step
 * creates its target table, then reads legacy rows through a mapper object into a private record
 * class, and inserts one row per record. The legacy connection belongs to migrate and is closed
 * there.
 */
package app.db.migration

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy

class Migration3To4 : Migration(3, 4) {

    /**
     * The legacy database is reached through App.instance.context, so the application instance
     * must already be set when Room runs this migration.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        val context = App.instance.context
        val helper = ArtsDatabaseHelper(context)
        try {
            // If the legacy file is absent, SQLiteOpenHelper creates it, and the empty onCreate
            // leaves it with no tables, so each tableExists check below returns early.
            val sqlite = helper.readableDatabase

            migrateInn(sqlite, db)
            migrateDl(sqlite, db)
            migrateSts(sqlite, db)
        } finally {
            // Runs even if a copy step throws, so the legacy connection is released whether or not
            // the migration succeeds.
            helper.close()
        }
    }

    private fun migrateInn(sqlite: SQLiteDatabase, db: SupportSQLiteDatabase) {
        // The table is created before the legacy check, so it exists in the Room database even
        // when there is nothing to copy. IF NOT EXISTS keeps this from failing if the table is
        // already there.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS inn (" +
                "_id INTEGER NOT NULL, " +
                "number TEXT NOT NULL, " +
                "name TEXT NOT NULL, " +
                "surname TEXT NOT NULL, " +
                "patronymic TEXT NOT NULL, " +
            "PRIMARY KEY(_id))",
        )

        // No legacy table means the new table stays empty.
        if (!sqlite.tableExists("inn")) return

        val cursor = sqlite.query("inn", null, null, null, null, null, null, null)
        cursor.use {
            for (record in cursor.mapRows(InnMapper)) {
                // CONFLICT_REPLACE makes a second record with the same _id overwrite the first
                // instead of aborting the migration.
                db.insert(
                    "inn",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValuesOf(
                        "_id" to record.id,
                        "number" to record.number,
                        "name" to record.name,
                        "surname" to record.surname,
                        "patronymic" to record.patronymic,
                    ),
                )
            }
        }
    }

    private fun migrateDl(sqlite: SQLiteDatabase, db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS dl (" +
                "_id INTEGER NOT NULL, " +
                "number TEXT NOT NULL, " +
                "issue_date TEXT NOT NULL, " +
                "first_issue_date TEXT NOT NULL, " +
                "name TEXT NOT NULL, " +
                "surname TEXT NOT NULL, " +
                "patronymic TEXT NOT NULL, " +
                "is_fines_loaded INTEGER NOT NULL, " +
            "PRIMARY KEY(_id))",
        )

        // Driver licence rows come from the legacy "tasks" table, not from a table named "dl".
        if (!sqlite.tableExists("tasks")) return

        val cursor = sqlite.query("tasks", null, null, null, null, null, null, null)
        cursor.use {
            for (record in cursor.mapRows(DlMapper)) {
                // Only _id and number come from the legacy row; the other text columns get the
                // record's empty-string defaults, which satisfy NOT NULL. is_fines_loaded is
                // written as true, whatever the record holds.
                db.insert(
                    "dl",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValuesOf(
                        "_id" to record.id,
                        "number" to record.number,
                        "issue_date" to record.issueDate,
                        "first_issue_date" to record.firstIssueDate,
                        "name" to record.name,
                        "surname" to record.surname,
                        "patronymic" to record.patronymic,
                        "is_fines_loaded" to true,
                    ),
                )
            }
        }
    }

    private fun migrateSts(sqlite: SQLiteDatabase, db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS sts (" +
                "_id INTEGER NOT NULL, " +
                "grz TEXT NOT NULL, " +
                "number TEXT NOT NULL, " +
                "model TEXT NOT NULL, " +
                "customName TEXT NOT NULL, " +
                "fines_count INTEGER NOT NULL, " +
                "is_fines_loaded INTEGER NOT NULL, " +
            "PRIMARY KEY(_id))",
        )

        if (!sqlite.tableExists("sts")) return

        val cursor = sqlite.query("sts", null, null, null, null, null, null, null)
        cursor.use {
            // customName is always empty, and is_fines_loaded is written as true here as well.
            for (record in cursor.mapRows(StsMapper)) {
                db.insert(
                    "sts",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValuesOf(
                        "_id" to record.id,
                        "grz" to record.grz,
                        "number" to record.number,
                        "model" to record.model,
                        "customName" to record.customName,
                        "fines_count" to record.finesCount,
                        "is_fines_loaded" to true,
                    ),
                )
            }
        }
    }

    /**
     * Holds one inn row between reading and inserting. The name parts default to empty strings
     * because InnMapper sets only id and number.
     */
    private data class TempInn(
        val id: Long,
        val number: String,
        val name: String = "",
        val surname: String = "",
        val patronymic: String = "",
    )

    private data class TempDl(
        val id: Long,
        val number: String,
        val issueDate: String = "",
        val firstIssueDate: String = "",
        val name: String = "",
        val surname: String = "",
        val patronymic: String = "",
        var isFinesLoaded: Boolean = false,
    )

    private data class TempSts(
        val id: Long = 0,
        val grz: String? = "",
        val number: String = "",
        val model: String = "",
        val customName: String = "",
        var finesCount: Int = 0,
        var isFinesLoaded: Boolean = false,
        var policy: Policy? = null,
    )

    /**
     * Reads the legacy "inn" column into number, and a null value becomes an empty string.
     */
    private object InnMapper : (Cursor) -> TempInn {
        override fun invoke(cursor: Cursor): TempInn {
            return TempInn(
                id = cursor.getLongOrDefault("_id"),
                number = cursor.getStringOrDefault("inn") ?: "",
            )
        }
    }

    /**
     * Reads only _id and "driver_license"; every other TempDl field keeps its default.
     */
    private object DlMapper : (Cursor) -> TempDl {
        override fun invoke(cursor: Cursor): TempDl {
            return TempDl(
                id = cursor.getLongOrDefault("_id"),
                number = cursor.getStringOrDefault("driver_license") ?: "",
            )
        }
    }

    /**
     * Renames the legacy columns: "vehiclePlate" becomes grz, "stsNumber" becomes number and
     * "vehicleModel" becomes model. Each null string becomes an empty string, so the NOT NULL
     * columns of sts accept it.
     */
    private object StsMapper : (Cursor) -> TempSts {
        override fun invoke(cursor: Cursor): TempSts {
            return TempSts(
                id = cursor.getLongOrDefault("_id"),
                grz = cursor.getStringOrDefault("vehiclePlate") ?: "",
                number = cursor.getStringOrDefault("stsNumber") ?: "",
                model = cursor.getStringOrDefault("vehicleModel") ?: "",
                customName = "",
                finesCount = cursor.getIntOrDefault("fines_count"),
            )
        }
    }
}
