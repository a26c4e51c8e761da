/*
 * Forwards numeric user profile attributes to the YandexAnalytics static helper.
 */
package app.analytics

class UserProfileFacade {
    fun setNumericAttribute(key: String, newValue: Number) {
        YandexAnalytics.setCustomNumber(key, newValue)
    }
}
