/*
 * Opens the legacy SQLite database at version 29; the create and upgrade hooks do nothing, so its
 * schema is never built or changed.
 */
package app.db.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class FinesDatabaseHelper(
    context: Context
) : SQLiteOpenHelper(context, "arts", null, 29) {
    override fun onCreate(
        db: SQLiteDatabase
    ) = Unit

    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) = Unit
}
