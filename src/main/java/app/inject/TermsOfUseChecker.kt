/*
 * Decides from a feature flag, the build flavour and a stored flag whether terms acceptance is
 * needed, and stores acceptance when it is not needed.
 */
package app.inject

import app.review.AppPreferences
import app.review.FeatureStore

class TermsOfUseChecker constructor(
        private val preferencesManager: AppPreferences,
        private val featureManager: FeatureStore,
        private val flavorProvider: FlavorProvider
) {

    /**
     * Writes the accepted flag only when needsTermsAcceptance returns false. A true result leaves
     * preferences untouched.
     */
    fun acceptTermsIfRequired() {
        when (needsTermsAcceptance()) {
            false -> preferencesManager.putBoolean(PREFS_TERMS_OF_USE_ACCEPTED, true)
            else -> Unit
        }
    }

    fun needsTermsAcceptance(): Boolean {
        val termsOfUseGloballyActivated = featureManager.hasFeature(173)
        if (!termsOfUseGloballyActivated) {
            return true
        }

        val isHuawei = flavorProvider.isHuawei()
        val isAmazon = flavorProvider.isAmazon()
        val isFoss = flavorProvider.isFoss()
        val acceptedBefore = preferencesManager.getBoolean(PREFS_TERMS_OF_USE_ACCEPTED)
        // && binds tighter than ||. Huawei and FOSS builds give true, an Amazon build gives true
        // only once the flag is stored, and any other flavour gives false.
        val proceed = isHuawei || isFoss || isAmazon && acceptedBefore
        return proceed
    }

    private companion object {
        const val PREFS_TERMS_OF_USE_ACCEPTED = "pref_terms_of_use_is_accepted"
    }
}
