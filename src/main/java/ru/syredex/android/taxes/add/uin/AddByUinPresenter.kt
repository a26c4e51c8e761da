/*
 * Runs the add-by-UIN screen on top of the RenbeLixPresenter flow, sends its own screen-open event
 * on first attach, and lets the caller turn off the base screen-shown tracking with a flag in the
 * Bundle passed to setArguments.
 */
package ru.syredex.android.taxes.add.uin

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import app.review.FeatureStore
import app.inject.ElapsedRealtimeClock
import app.inject.TermsOfUseChecker
import moxy.InjectViewState
import ru.syredex.android.uin.RenbeLixPresenter
import ru.rostaxes.android.R
import uin.RenbeLixView
import app.uin.UinInfoRepository

@InjectViewState
class AddByUinPresenter(
    context: Context, model: UinInfoRepository, termsOfUseManager: TermsOfUseChecker,
    analyticsManager: AnalyticsTracker,
    systemClockProvider: ElapsedRealtimeClock, featureManager: FeatureStore
) : RenbeLixPresenter<RenbeLixView>(
    context,
    model,
    termsOfUseManager,
    analyticsManager,
    systemClockProvider,
    featureManager
) {
    /**
     * Must be set through setArguments before trackScreenShown is called, because reading an unset
     * lateinit property throws.
     */
    private lateinit var arguments: Bundle
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analyticsManager.sendEvent(R.string.event_profile_document_add_by_uin_screen)
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    // Skipped when the screen is opened from the tax documents
    override fun trackScreenShown() {
        // A missing key reads as false, so base tracking runs unless the caller set the flag to
        // true.
        if (!arguments.getBoolean("argument_is_from_tax_docs", false)) {
           super.trackScreenShown()
        }
    }
}
