/*
 * A Room migration from schema version 1 to 2 that creates the user table and seeds it with the
 * user previously stored as JSON in app preferences. migrate runs the CREATE statement first so
 * that migrateUser has a table to insert into. The nested TempUser only carries the parsed
 * preference data.
 */
package ru.syredex.android.common.database.migrations

import android.provider.BaseColumns
import androidx.core.content.contentValuesOf
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.json.JSONException
import java.io.IOException
import app.review.AppPreferences

class Migration1To2(
    private val preferencesManager: AppPreferences,
    private val moshi: Moshi,
) : Migration(1, 2) {

    companion object {
        private const val DB_MIGRATION_USER_KEY = "prefs_user"

        fun migrateUser(
            database: SupportSQLiteDatabase,
            preferencesManager: AppPreferences,
            moshi: Moshi
        ) {
            // When the stored value is empty, nothing is inserted and the new table stays empty.
            val userJson = preferencesManager.getString(DB_MIGRATION_USER_KEY)
            if (userJson.isNotEmpty()) {
                try {
                    val user: TempUser? = moshi.adapter(TempUser::class.java).fromJson(userJson)
                    // The safe call covers fromJson returning null for a JSON null; an id of 0, as
                    // when the field is absent and its default applies, also skips the insert.
                    if (user?.hasId() == true) {
                        val contentValues = contentValuesOf(
                            BaseColumns._ID to 1,
                            "user_id" to user.id,
                            "salt" to user.salt,
                            "msisdn" to user.msisdn,
                            "email" to user.email,
                        )
                        database.insert("user", 5, contentValues)
                    }
                } catch (ignored: JSONException) {
                } catch (ignored: JsonDataException) {
                } catch (ignored: IOException) {
                }
            }
        }
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS user (_id INTEGER NOT NULL, user_id INTEGER NOT NULL, salt TEXT, msisdn TEXT, email TEXT, PRIMARY KEY(_id))"
        )
        migrateUser(database, preferencesManager, moshi)
    }

    @JsonClass(generateAdapter = true)
    data class TempUser(
        @Json(name = "id")
        val id: Int = 0,
        @Json(name = "salt")
        val salt: String? = null,
        @Json(name = "msisdn")
        val msisdn: String? = null,
        @Json(name = "email")
        val email: String? = null,
    ) {
        fun hasId(): Boolean = id > 0
    }
}
