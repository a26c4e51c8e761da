package app.db.migration

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * A missing column gives the default, but a column holding SQL NULL gives null, not the default.
 */
internal fun Cursor.getStringOrDefault(name: String, default: String? = ""): String? {
    val index = getColumnIndex(name).takeIf { it != -1 } ?: return default
    return getString(index)
}

internal fun Cursor.getIntOrDefault(name: String, default: Int = 0): Int {
    // Both a missing column and SQL NULL give the default.
    val index = getColumnIndex(name).takeUnless { it == -1 || isNull(it) } ?: return default
    return getInt(index)
}

internal fun Cursor.getLongOrDefault(name: String, default: Long = 0L): Long {
    val index = getColumnIndex(name).takeUnless { it == -1 || isNull(it) } ?: return default
    return getLong(index)
}

internal fun Cursor.getDoubleOrDefault(name: String, default: Double = 0.0): Double {
    val index = getColumnIndex(name).takeUnless { it == -1 || isNull(it) } ?: return default
    return getDouble(index)
}

/**
 * This is an exact match on sqlite_master.tbl_name, using the plain text comparison.
 */
internal fun SQLiteDatabase.tableExists(tableName: String): Boolean {
    rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?", arrayOf(tableName)).use {
        return it.count > 0
    }
}

/**
 * The cursor is moved to the first row here, and an empty cursor gives an empty list. block reads
 * the current row and must not move the cursor.
 */
internal fun <T> Cursor.mapRows(block: Cursor.() -> T): List<T> {
    val result = ArrayList<T>()
    if (moveToFirst()) {
        do {
            result += block()
        } while (moveToNext())
    }
    return result
}

/* Column reads by name, as the migrations of the old tables use them. */

/** Null for SQL NULL; a missing column gives default. */
internal fun Cursor.getString(name: String, default: String? = null): String? = getStringOrDefault(name, default)

internal fun Cursor.getInt(name: String): Int = getIntOrDefault(name)

internal fun Cursor.getLong(name: String): Long = getLongOrDefault(name)

internal fun Cursor.getDouble(name: String): Double = getDoubleOrDefault(name)

/** Every row of the cursor read by block, from the first row on; see mapRows. */
internal fun <T> Cursor.toList(block: Cursor.() -> T): List<T> = mapRows(block)
