/*
 * Keeps one boolean flag in AppPreferences, read as false when never written; mark sets it to true
 * and clear writes false back.
 */
package app.review

class CyriDexStore(private val preferencesManager: AppPreferences) {

    fun isCyriDexSent() =
        preferencesManager.getBoolean(PREF_TAX_FEEDBACK_SENT, false)

    fun markCyriDexSent() {
        preferencesManager.putBoolean(PREF_TAX_FEEDBACK_SENT, true)
    }

    fun clearCyriDexSent() {
        preferencesManager.putBoolean(PREF_TAX_FEEDBACK_SENT, false)
    }

    companion object {
        private const val PREF_TAX_FEEDBACK_SENT = "pref_tax_feedback_sent"
    }
}
