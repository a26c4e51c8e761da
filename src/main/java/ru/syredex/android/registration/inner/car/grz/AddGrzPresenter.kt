/*
 * Runs the plate-number entry screen for the ADD and REGISTRATION modes. Arguments should be read
 * before the first view attach, because onFirstViewAttach builds the title, offer text,
 * organization switch and prefilled vehicle type from the values that readArguments stores. If
 * they are not read first, the ADD defaults are used. While the user switches between the auto,
 * moto and trailer tabs, the text typed under each tab is kept in vehicleNumbers and restored when
 * that tab is picked again. A valid number sends an analytics event with the organization flag and
 * opens the next document screen for the current mode.
 */
package ru.syredex.android.registration.inner.car.grz

import app.analytics.AnalyticsTracker
import android.content.res.Resources
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import app.review.FeatureStore
import app.sts.ui.NumberTemplates
import app.sts.ui.StsView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.rostaxes.android.R
import app.di.AmountFormatter
import app.vehicle.LicensePlate

class AddGrzPresenter(
	private val resources: Resources,
	private val featureManager: FeatureStore,
	private val analyticsManager: AnalyticsTracker,
	private val stringProvider: AmountFormatter,
) : BasePresenter<StsView>() {

	/**
	 * Radio-button id of the tab now shown. It starts on auto and changes only after its text has
	 * been saved.
	 */
	private var selectedTypeId: Int = R.id.tvAuto
	/**
	 * Last text entered for each vehicle-type id.
	 */
	private val vehicleNumbers: MutableMap<Int, String> = mutableMapOf()
	/**
	 * Makes the start-input analytics event fire at most once per presenter.
	 */
	private var inputStarted: Boolean = false
	private var flowType: RegistrationActivity.Mode = RegistrationActivity.Mode.ADD
	private var vehicleNumber: String? = null
	private var vehicleRegion: String? = null
	private var organizationId: Long? = null
	private var isOrganization: Boolean = false
	/**
	 * Cached in onFirstViewAttach. When set, the organization switch starts unchecked.
	 */
	private var featureEnabled: Boolean = false
	private var isRegistrationFlow: Boolean = false
	private var transportId: Long? = null

	fun readArguments(args: Bundle?) {
		flowType = RegistrationActivity.Mode.fromValue(args?.getInt("argument_type"))
		vehicleNumber = args?.getString("argument_vehicle_number")
		vehicleRegion = args?.getString("argument_vehicle_region")
		// getLong returns 0 for a missing key, so 0 is turned into null, meaning no id; the
		// organization id below works the same way.
		transportId = args?.getLong("argument_transport_id")?.takeIf { it != 0L }
		organizationId = args?.getLong("argument_organization_id")?.takeIf { it != 0L }
		isRegistrationFlow = args?.getBoolean("argument_is_registration_flow") ?: false
	}

	override fun onFirstViewAttach() {
		// Read before updateSubmitButton runs, since that method depends on it.
		featureEnabled = featureManager.hasFeature(212)
		trackScreen()
		hideError()
		updateTitle()
		showOffer()
		updateSubmitButton()
		viewState.initKeyboard()
		viewState.initTypeTransportViews()
		viewState.setDefaultTransportType(NumberTemplates.getPrimaryTemplates())
		// Runs after setDefaultTransportType, so a prefilled plate can replace the default auto
		// templates with its own type.
		applyVehicleType()
	}

	fun onNumberEntered(number: String, isValid: Boolean) {
		if (isValid) {
			submitGrz(number = number)
		} else {
			viewState.showErrorAnimation()
		}
	}

	fun onCloseClick() {
		viewState.close()
	}

	fun showOfferTitle() {
		val title = stringProvider.getString(R.string.registration_offer_title)
		viewState.openOfferScreen(title)
	}

	fun onOrganizationToggled(state: Boolean) {
		isOrganization = state
		val colorResId = if (state) R.color.base_black else R.color.base_gray
		val color = ResourcesCompat.getColor(resources, colorResId, null)
		viewState.updateSwitchTextColor(color)
	}

	fun onInputStarted() {
		if (!inputStarted) {
			inputStarted = true
			analyticsManager.sendEvent(R.string.event_grz_field_start_input)
		}
	}

	/**
	 * Example: typing "A123" under auto and then picking trailer stores "A123" under tvAuto. The
	 * trailer templates are shown and the field gets the trailer's saved text, or null if there is
	 * none. Switching back to auto restores "A123". Any other id throws.
	 */
	fun onVehicleTypeSelected(checkedRadioButtonId: Int, grz: String) {
		val patterns = when (checkedRadioButtonId) {
			R.id.tvAuto -> NumberTemplates.getPrimaryTemplates()
			R.id.tvMoto -> NumberTemplates.getSecondTemplate()
			R.id.tvTrailer -> NumberTemplates.getAlternateTemplates()
			else -> throw UnsupportedOperationException()
		}

		// Must save under the old id before selectedTypeId is overwritten at the end.
		vehicleNumbers[selectedTypeId] = grz
		viewState.setTypeTransportView(checkedRadioButtonId, patterns)
		viewState.setGrz(vehicleNumbers[checkedRadioButtonId])
		selectedTypeId = checkedRadioButtonId
	}

	/**
	 * Returns null unless both parts were passed in. For example, number "A123BC" and region "77"
	 * give "A123BC 77".
	 */
	private fun composeVehicleNumber(): String? {
		val number = vehicleNumber ?: return null
		val region = vehicleRegion ?: return null
		return "$number $region"
	}

	/**
	 * Nothing changes when no number was passed or LicensePlate returns no type. Otherwise the
	 * matching tab, its templates and the prefilled text are shown, and the text is stored under
	 * that tab.
	 */
	private fun applyVehicleType() {
		val number = composeVehicleNumber()
		number?.let {
			val vehicleType = LicensePlate(it).getVehicleType()
			vehicleType?.let {
				val patterns = when (it) {
					LicensePlate.VehicleCategory.AUTO -> {
						selectedTypeId = R.id.tvAuto
						NumberTemplates.getPrimaryTemplates()
					}

					LicensePlate.VehicleCategory.MOTO -> {
						selectedTypeId = R.id.tvMoto
						NumberTemplates.getSecondTemplate()
					}

					LicensePlate.VehicleCategory.TRAILER -> {
						selectedTypeId = R.id.tvTrailer
						NumberTemplates.getAlternateTemplates()
					}
				}

				viewState.setTypeTransportView(selectedTypeId, patterns)
				viewState.setGrz(number)
				vehicleNumbers[selectedTypeId] = number
			}
		}
	}

	private fun submitGrz(number: String) {
		viewState.setGrz(number)
		// ADD passes the organization id and registration flag. REGISTRATION passes the transport
		// id instead. Both pass the organization toggle.
		when (flowType) {
			RegistrationActivity.Mode.ADD -> {
				sendEvent(R.string.event_add_grz_click)
				viewState.openAddStsAddingScreen(number, organizationId, isRegistrationFlow, isOrganization)
			}

			RegistrationActivity.Mode.REGISTRATION -> {
				sendEvent(R.string.event_registration_add_grz_click)
				viewState.openAddStsRegistrationScreen(number, transportId, isOrganization)
			}

			else -> Unit
		}
	}

	/**
	 * Every submit event carries one parameter, the organization toggle, keyed by a string
	 * resource.
	 */
	private fun sendEvent(eventNameId: Int) {
		analyticsManager.sendEvent(
			eventNameId, mapOf(stringProvider.getString(R.string.event_add_grz_is_organization) to isOrganization)
		)
	}

	private fun trackScreen() {
		val screenTitle = when (flowType) {
			RegistrationActivity.Mode.ADD -> R.string.event_document_add_grz_screen
			RegistrationActivity.Mode.REGISTRATION -> R.string.event_registration_add_grz_screen
		}
		analyticsManager.sendEvent(screenTitle)
	}

	private fun hideError() {
		viewState.initGrzField()
	}

	private fun showOffer() {
		// Offer text appears in REGISTRATION mode, and in ADD mode only when isRegistrationFlow is
		// set.
		if (flowType == RegistrationActivity.Mode.REGISTRATION || isRegistrationFlow) {
			val clickable = stringProvider.getString(R.string.registration_offer_grz)
			val offer = stringProvider.getString(R.string.registration_offer_span)
			viewState.initOfferText(clickable, offer)
		}
	}

	private fun updateSubmitButton() {
		// Sets the initial organization switch state. Plain ADD leaves it unchecked. ADD inside
		// the registration flow checks it while the feature is off. REGISTRATION checks it
		// whenever the feature is off.
		val isChecked = when (flowType) {
			RegistrationActivity.Mode.ADD -> isRegistrationFlow && !featureEnabled
			RegistrationActivity.Mode.REGISTRATION -> !featureEnabled
		}
		viewState.initOrganizationSwitch(isChecked)
	}

	private fun updateTitle() {
		val title = if (isRegistrationFlow) {
			R.string.registration_title
		} else {
			R.string.add_grz_title
		}.let { stringProvider.getString(it) }
		// The second argument is true only in ADD mode.
		viewState.initToolbar(title, flowType == RegistrationActivity.Mode.ADD)
	}
}
