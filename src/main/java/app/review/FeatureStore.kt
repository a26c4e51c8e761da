/*
 * Answers whether a numeric feature is enabled by parsing the list stored in preferences again on
 * every query.
 */
package app.review

class FeatureStore(private val preferencesManager: AppPreferences) {

    /**
     * The split is on exactly ", ": "1, 5" gives [1, 5] and an empty string gives none, but "1,5"
     * makes toInt throw.
     */
    private fun parseFeatures(): List<Int> {
        return getFeatures()
            .split(Regex(", "))
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
    }

    fun hasFeature(feature: Int): Boolean =
        parseFeatures().contains(feature)

    /** Same as hasFeature, under the name many presenters use. */
    fun isEnabled(feature: Int): Boolean = hasFeature(feature)

    fun getFeatures(): String =
        preferencesManager.getString(PREF_FEATURES)

    companion object {
        private const val PREF_FEATURES = "pref_features"
    }
}
