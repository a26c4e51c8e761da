/*
 * Keeps server settings as one JSON string in preferences and reads it back as a map.
 * saveSettingsCompletable serializes the response's settings map with Moshi, dropping null values,
 * and getSettings parses that string again. Both directions swallow and print exceptions, so
 * readers get an empty map and writers a completed Completable even when parsing or saving fails.
 */
package app.review

import app.inject.print
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import ru.syredex.android.common.network.response.SettingsResponse

class SettingsCache(private val preferencesManager: AppPreferences, private val moshi: Moshi) {

    /**
     * Each constant's value is a raw key string as spelled in the settings map.
     */
    enum class SettingKey(val value: String) {
        FINES_PREPAY_COMMISSION("finesPrepayComission"),
        FINES_PREPAY_COMMISSION_FULL_AMOUNT("finesPrepayComissionFullAmount"),
        DEBTS_PREPAY_COMMISSION("debtsPrepayComission"),
        DEBTS_PREPAY_COMMISSION_FULL_AMOUNT("debtsPrepayComissionFullAmount"),
        COMMISSION_DESCRIPTION_TEXT("comissionDescriptionText"),
        TAXES_NOT_PAID_TOOLTIP("taxesNotPaidTooltip"),
        TAXES_DEFAULT_GROUP_NAME("taxesDefaultGroupName"),
        FINES_PREPAY_COMMISSION_SUBTITLE("finesPrepayComissionSubtitle"),
        DEBTS_PREPAY_COMMISSION_SUBTITLE("debtsPrepayComissionSubtitle")
    }

    fun getSettings(): Map<*, *> {
        val string = preferencesManager.getString("pref_settings")
        // No stored string, JSON null, or a parse error all give an empty map rather than
        // throwing.
        return if (string.isEmpty()) mapOf<String, Any>()
        else try {
            moshi
                .adapter<Map<*, *>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
                .fromJson(string) ?: mapOf<String, Any>()
        } catch (e: Exception) {
            e.print()
            mapOf<String, Any>()
        }
    }

    fun saveSettingsCompletable(settings: SettingsResponse): Completable {
        // The write runs on subscription; because saveSettings catches its own exceptions, this
        // Completable completes even when the write fails.
        return Completable.fromAction { saveSettings(this, settings) }
    }

    companion object {
        private fun saveSettings(cache: SettingsCache, settings: SettingsResponse) {
            try {
                cache.preferencesManager.putString(
                    "pref_settings",
                    cache.moshi
                        .adapter<Map<*, *>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
                        .toJson(settings.settings.filterValues { it != null })
                )
            } catch (e: Exception) {
                e.print()
            }
        }
    }
}
