package app.db.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// Opens the legacy database only to read its rows; it is never created or upgraded here.
class ArtsDatabaseHelper(context: Context) : SQLiteOpenHelper(
    context,
    /* name = */ "arts",
    /* factory = */ null,
    /* version = */ 29,
) {

    /**
     * Left empty so a newly created file has no tables and every migration step skips copying.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
