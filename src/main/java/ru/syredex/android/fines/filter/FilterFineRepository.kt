package ru.syredex.android.fines.filter

import app.review.AppPreferences
import com.squareup.moshi.Moshi
import io.reactivex.Flowable

/**
 * Keeps the fines list filter (grouping, group order, sort order) in the app preferences as JSON.
 */
class FilterFineRepository(
    private val preferences: AppPreferences,
    moshi: Moshi
) {

    private val adapter = moshi.adapter(FilterFineData::class.java)

    /**
     * Emits the stored filter now and again after every save. Nothing stored, or a value that
     * cannot be read, gives the defaults.
     */
    fun load(): Flowable<FilterFineData> {
        return preferences.observeKeys(KEY_FILTER_FINE_DATA)
            .startWith(KEY_FILTER_FINE_DATA)
            .map { read() }
    }

    fun save(data: FilterFineData) {
        preferences.putString(KEY_FILTER_FINE_DATA, adapter.toJson(data))
    }

    private fun read(): FilterFineData {
        val json = preferences.getString(KEY_FILTER_FINE_DATA)
        if (json.isEmpty()) {
            return FilterFineData()
        }
        return try {
            adapter.fromJson(json) ?: FilterFineData()
        } catch (e: Exception) {
            FilterFineData()
        }
    }

    companion object {
        private const val KEY_FILTER_FINE_DATA = "pref_filter_fine_data"
    }
}
