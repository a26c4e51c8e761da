/*
 * Wraps a private SharedPreferences file, named after the package with dots replaced by
 * underscores, in typed getters and setters. It also turns change callbacks into a stream of keys.
 * The listener registered in init pushes each changed key into a PublishSubject. observeKeys
 * filters that subject, so subscribers see only later changes to the keys they name.
 */
package app.review

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import io.reactivex.subjects.PublishSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Приватное хранилище данных приложения.
 */
class AppPreferences(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences(context.getPrefsName(), Context.MODE_PRIVATE)
    private val changes = PublishSubject.create<String>()

    // Kept in a field: SharedPreferences holds change listeners only weakly
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        onPreferenceChanged(preferences, key)
    }

    init {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    private fun onPreferenceChanged(preferences: SharedPreferences, key: String?) {
        // A null key returns early, so only non-null keys are emitted.
        changes.onNext(key ?: return)
    }

    private fun Context.getPrefsName(): String {
        return packageName.replace('.', '_')
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    fun observeKeys(vararg keys: String): Flowable<String> {
        // With LATEST, a slow subscriber keeps only the newest key, so a burst of writes may reach
        // it as a single emission.
        return (changes.toFlowable(BackpressureStrategy.LATEST) ?: Flowable.empty()).filter { keys.contains(it) }
    }

    fun putBoolean(key: String, value: Boolean) = preferences.edit { putBoolean(key, value) }

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
    fun putInt(key: String, value: Int) = preferences.edit { putInt(key, value) }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return try {
            preferences.getLong(key, defaultValue)
        } catch (e: ClassCastException) {
            // A value stored as Int makes getLong throw ClassCastException. It is then read as Int
            // with the default narrowed by toInt, and widened back to Long.
            preferences.getInt(key, defaultValue.toInt()).toLong()
        }
    }

    fun putLong(key: String, value: Long) = preferences.edit { putLong(key, value) }

    fun getString(key: String, defaultValue: String = ""): String = preferences.getString(key, defaultValue) ?: defaultValue
    fun putString(key: String, value: String?) = preferences.edit { putString(key, value) }

    /** Forgets the last automatic tax update (TaxesLoader's key), so taxes are loaded again. */
    fun resetTaxes() = putLong("last_tax_auto_update", 0)
}
