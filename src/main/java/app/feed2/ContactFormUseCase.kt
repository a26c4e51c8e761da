package app.feed2

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import app.inject.ignore
import app.review.AppPreferences
import app.review.FeatureStore
import io.reactivex.Single
import ru.syredex.android.common.network.response.IsForceShowContactFormResponse

class ContactFormUseCase(
		private val api: FinesApi,
		private val preferences: AppPreferences,
		private val featureManager: FeatureStore
) : SingleAction<Boolean>() {

    // Asks the server only while the feature is on and the form has not been shown yet
    private fun fetchFormRequired(): Single<Boolean> = when {
		featureManager.hasFeature(455) && !isContactFormShown() -> api
				.isForceShowContactForm()
				.map(IsForceShowContactFormResponse::result)
				.onErrorReturn {
					// Any request error gives false instead of failing.
					ignore(it)
					false
				}
		else -> Single.just(false)
	}

    /**
     * The default is false, so a missing preference counts as not shown yet.
     */
    private fun isContactFormShown() = preferences.getBoolean(PREF_FEED_CONTACT_FORM_SHOWN, false)

    override fun run(): Single<Boolean> = fetchFormRequired().applyIoMainSingle()

    /**
     * Nothing here ever writes false.
     */
    fun markContactFormShown() = preferences.putBoolean(PREF_FEED_CONTACT_FORM_SHOWN, true)

	companion object {
		private const val PREF_FEED_CONTACT_FORM_SHOWN = "pref_feed_contact_form_shown"
	}
}
