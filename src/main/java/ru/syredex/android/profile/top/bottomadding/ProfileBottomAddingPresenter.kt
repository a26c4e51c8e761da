/*
 * Backs a bottom sheet of document types to add, driven by the arguments it is given. On first
 * attach it hides or shows the organization option based on feature 212. It then logs where the
 * sheet was opened from. When an option is picked, sendAddingResult maps the clicked view id to an
 * AddingResult and hands it to the view in a bundle. setArguments must be called before the view
 * first attaches.
 */
package ru.syredex.android.profile.top.bottomadding

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import app.organization.select.OrganizationView
import app.review.FeatureStore
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.top.ProfilePresenter
import ru.rostaxes.android.R

class ProfileBottomAddingPresenter(
        private val context: Context,
        private val featureManager: FeatureStore,
        private val analyticsManager: AnalyticsTracker
) : BasePresenter<OrganizationView>() {

    /**
     * Reading this before setArguments throws UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    /**
     * Moxy calls this once per presenter, so the analytics event is not repeated when the view is
     * recreated.
     */
    override fun onFirstViewAttach() {
        updateAddingAvailability()
        trackScreenSource()
    }

    private fun updateAddingAvailability() {
        viewState.setOrganizationVisibility(!featureManager.hasFeature(212))
    }

    private fun trackScreenSource() {
        // "type" holds a string resource naming where the sheet was opened from; 0 means none
        val type = arguments.getInt("type")
        // getInt also returns 0 for a missing key, so a bundle without "type" logs nothing.
        if (type != 0) {
            analyticsManager.sendEvent(R.string.event_document_choice_adding_screen, mapOf(
                    context.getString(R.string.event_profile_bottom_adding_param_from) to context.getString(type)
            ))
        }
    }

    fun sendAddingResult(@IdRes id: Int) {
        // An id outside the six mapped ones throws IllegalArgumentException before anything is
        // sent.
        val bundle = bundleOf("arg_bottom_adding_result" to id.toAddingResult())
        viewState.sendResult(bundle)
    }

    private fun Int.toAddingResult(): ProfilePresenter.AddingResult = when (this) {
        R.id.llDl -> ProfilePresenter.AddingResult.DL
        R.id.llInn -> ProfilePresenter.AddingResult.INN
        R.id.llOrganization -> ProfilePresenter.AddingResult.ORGANIZATION
        R.id.llPassport -> ProfilePresenter.AddingResult.PASSPORT
        R.id.llSnils -> ProfilePresenter.AddingResult.SNILS
        R.id.llTransport -> ProfilePresenter.AddingResult.TRANSPORT
        else -> throw IllegalArgumentException()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
