/*
 * Loads the organization tied to a car and, depending on the result, either shows it for the user
 * to add or moves straight on. readArguments must run before the first view attach, because
 * loading starts there with the car id it sets. A loaded organization is kept in a field and later
 * turned into AddOrganizationUseCase parameters when the user taps add. A missing organization, a
 * load error and a finished add all lead to openNextScreen, which chooses the next screen from the
 * stored mode.
 */
package ru.syredex.android.registration.inner.organization.bycar

import app.analytics.AnalyticsTracker
import android.os.Bundle
import talvevik.GetOrganizationByCarView
import io.AddOrganizationUseCase
import moxy.InjectViewState
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.rostaxes.android.R
import app.transport.organization.LoadTransportInteractor

@InjectViewState
class GetOrganizationByCarPresenter(
    private val addOrganizationUseCase: AddOrganizationUseCase,
    private val getOrganizationByCarUseCase: LoadTransportInteractor,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<GetOrganizationByCarView>() {

    private var type: RegistrationActivity.Mode = RegistrationActivity.Mode.ADD
    private var carId = 0L
    private var isAddOrganization = false
    /**
     * Set only when loading returns an organization; onAddOrganization would throw if it ran
     * before that.
     */
    private lateinit var organization: Organization
    private var openNotificationSettings = false

    override fun onFirstViewAttach() {
        logEvent(R.string.event_registration_get_organization_by_car_screen_show)
        loadOrganization()
    }

    private fun loadOrganization() {
        interact(getOrganizationByCarUseCase, carId) {
            onStart(false) { viewState.showProgress() }

            onSuccess(false) { response ->
                val organization = response.organization

                // A response without an organization skips this screen; a missing title or
                // subtitle is shown as an empty string.
                if (organization != null) {
                    this@GetOrganizationByCarPresenter.organization = organization
                    viewState.showOrganization(response.title ?: "", response.subtitle ?: "", response.image)
                    viewState.enableAddButton()
                    // Progress is hidden only in this branch; the other paths leave the screen
                    // while it is still shown.
                    viewState.hideProgress()
                } else {
                    openNextScreen()
                }
            }

            // A load failure is not reported to the user, who goes on as if no organization were
            // found.
            onError(false) { openNextScreen() }
        }
    }

    private fun openNextScreen() {
        // For example, REGISTRATION with car id 42 calls openAddDlScreen(isAddOrganization, 42);
        // any mode other than ADD or REGISTRATION does nothing and leaves the user here.
        when (type) {
            RegistrationActivity.Mode.ADD -> viewState.openFinesScreen(carId, openNotificationSettings)
            RegistrationActivity.Mode.REGISTRATION -> viewState.openAddDlScreen(isAddOrganization, carId)
            else -> Unit
        }
    }

    private fun logEvent(eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

    fun onAddOrganization() {
        logEvent(R.string.event_registration_get_organization_by_car_add_click)

        val params = AddOrganizationUseCase.Params(
            type = organization.type,
            name = organization.name,
            inn = organization.inn,
            kpp = organization.kpp,
            address = organization.address
        )

        interact(addOrganizationUseCase, params) {
            onComplete { openNextScreen() }
        }
    }

    fun readArguments(arguments: Bundle?) {
        // With a null bundle the car id is 0 and both flags false; Bundle.getLong also gives 0 for
        // an absent key.
        carId = arguments?.getLong("argument_car_id") ?: 0L
        type = RegistrationActivity.Mode.fromValue(arguments?.getInt("argument_type"))
        isAddOrganization = arguments?.getBoolean("argument_is_add_organization") ?: false
        openNotificationSettings = arguments?.getBoolean("argument_open_notification_settings") ?: false
    }
}
