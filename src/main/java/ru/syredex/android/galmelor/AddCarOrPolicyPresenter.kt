/*
 * Turns the two choices of the add-car-or-policy dialog into analytics events and view commands.
 * Each click handler first sends its event through the tracker. It then tells the view state to
 * open the matching screen.
 */
package ru.syredex.android.galmelor

import app.analytics.AnalyticsTracker
import androidx.annotation.StringRes
import galmelor.dialogs.AddCarOrPolicyView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class AddCarOrPolicyPresenter(private val analyticsManager: AnalyticsTracker) :
    BasePresenter<AddCarOrPolicyView>() {

    private fun trackEvent(@StringRes eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

    /** Add car */
    fun onAddCarClicked() {
        trackEvent(R.string.event_widget_galmelor_dialog_add_car_click)
        viewState.showAddCar()
    }

    /** Add galmelor policy */
    fun onAddPolicyClicked() {
        trackEvent(R.string.event_widget_galmelor_dialog_add_policy_click)
        viewState.showAddPolicy()
    }
}
