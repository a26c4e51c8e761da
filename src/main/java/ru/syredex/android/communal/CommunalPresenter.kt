/*
 * Checks the three address parts and tells the view the outcome, logging an analytics event with a
 * validity flag on every attempt.
 */
package ru.syredex.android.communal

import app.analytics.AnalyticsTracker
import android.content.res.Resources
import communalview.CommunalView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class CommunalPresenter(
    private val resources: Resources,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<CommunalView>() {
    private fun trackValidation(isValid: Boolean) {
        val key = resources.getString(R.string.event_communal_address_confirm_is_valid)
        analyticsManager.sendEvent(R.string.event_communal_address_confirm, mapOf(key to isValid))
    }

    fun validateAddress(street: String, building: String, flat: String) {
        // isBlank treats whitespace-only input as missing, so a street of "  " is flagged like an
        // empty one.
        val incorrectStreet = street.isBlank()
        val incorrectBuilding = building.isBlank()
        val incorrectFlat = flat.isBlank()
        // If any part is missing, all three flags are sent together, so a submission with only the
        // flat blank marks just that field.
        if (incorrectStreet || incorrectBuilding || incorrectFlat) {
            trackValidation(false)
            viewState.setFieldErrors(incorrectStreet, incorrectBuilding, incorrectFlat)
        } else {
            trackValidation(true)
            viewState.showThanksScreen()
        }
    }
}
