/*
 * Decides whether the fullscreen stories and the finances and insurance badges should appear,
 * using boolean flags in AppPreferences. Each mark method sets its flag to true, after which the
 * matching check returns false; both badge checks also return false while isFirstLaunch holds.
 */
package app.main

import app.inject.isFirstLaunch
import app.review.AppPreferences

class BadgeStateStore(private val preferencesManager: AppPreferences) {
    
    /**
     * Unlike the badge checks, this one ignores isFirstLaunch, so stories can show on the first
     * launch.
     */
    fun shouldShowFullscreenStories(): Boolean {
        return !preferencesManager.getBoolean("pref_fullscreen_stories_shown")
    }
    
    fun shouldShowFinancesBadge(): Boolean {
        return !isFirstLaunch(preferencesManager) && !preferencesManager.getBoolean("pref_finances_badge_shown")
    }
    
    fun shouldShowInsuranceBadge(): Boolean {
        return !isFirstLaunch(preferencesManager) && !preferencesManager.getBoolean("pref_insurance_badge_shown")
    }
    
    fun markFullscreenStoriesShown() {
        preferencesManager.putBoolean("pref_fullscreen_stories_shown", true)
    }
    
    fun markFinancesBadgeShown() {
        preferencesManager.putBoolean("pref_finances_badge_shown", true)
    }
    
    fun markInsuranceBadgeShown() {
        preferencesManager.putBoolean("pref_insurance_badge_shown", true)
    }
    
    companion object {
        private val defaultIds = setOf(1L, 3L)
    }
}
