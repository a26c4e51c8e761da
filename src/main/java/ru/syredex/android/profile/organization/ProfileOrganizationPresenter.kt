/*
 * Loads one organization with its transports, turns them into list items for the view, and reloads
 * them without progress each time the STS stream emits. onFirstViewAttach must read the id and two
 * feature flags first, because every later load and item build depends on them. The loaded
 * organization is cached for showOrganizationName. transportCount keeps the previous size, so the
 * view hears only about changes. Item clicks and deletion lead to view navigation, and a finished
 * deletion closes the screen.
 */
package ru.syredex.android.profile.organization

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import app.inject.flattenListWith
import app.inject.formatIdentifier
import app.review.FeatureStore
import fines.list.DividerItem
import organizationitems.AppRateItem
import organizationitems.EditOrganizationItem
import organizationitems.OrganizationItem
import organizationitems.TransportListHeader
import app.organization.adapter.TransportVO
import app.transport.organization.DeleteTransportInteractor
import app.transport.organization.OrganizationTransportsInteractor
import organizationview.ProfileOrganizationView
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import ru.rostaxes.android.R
import fines.sync.StsListUseCase
import app.vehicle.LicensePlate

class ProfileOrganizationPresenter(
    private val context: Context,
    private val deleteOrganizationUseCase: DeleteTransportInteractor,
    private val getOrganizationUseCase: OrganizationTransportsInteractor,
    private val subscribeToStsUseCase: StsListUseCase,
    private val featureManager: FeatureStore,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<ProfileOrganizationView>() {

    private var organizationId: Long = 0
    /**
     * Must be assigned before the first view attaches, because onFirstViewAttach reads it and an
     * unset lateinit throws.
     */
    lateinit var arguments: Bundle
    /**
     * Set only by a successful load, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var organization: Organization
    private var multiTransportEnabled = false
    private var showStsErrors = false
    /**
     * Null until the first load with multi-transport enabled, then the last transport count seen.
     */
    private var transportCount: Int? = null

    override fun onFirstViewAttach() {
        // Bundle.getLong returns 0 when the key is absent, so a missing id loads organization 0.
        organizationId = arguments.getLong("argument_id")
        // Both flags are read before the first load, because the load parameters and item building
        // use them.
        showStsErrors = featureManager.hasFeature(301)
        multiTransportEnabled = featureManager.hasFeature(386)

        loadOrganization(showProgress = true)
        // Subscribed after the first load has been launched; each STS emission starts another
        // load.
        subscribeToSts()
    }

    fun onDeleteClick() {
        analyticsManager.sendEvent(R.string.event_organization_delete_click)
        // Deletes by the organizationId read in onFirstViewAttach.
        launchCompletableWith(
            action = deleteOrganizationUseCase,
            argument = organizationId
        ) {
            // The screen closes once the deletion completes.
            doOnComplete { viewState.goBack() }
        }
    }

    /** The toolbar's back arrow (ProfileOrganizationFragment) leaves the screen. */
    fun showLoader() {
        viewState.goBack()
    }

    fun showOrganizationName() {
        // Needs a completed load first, because organization is lateinit.
        viewState.showOrganizationName(organization.name)
    }

    fun showTransportList() {
        viewState.showTransportList()
    }

    /**
     * Items of any other type are ignored, and the arguments parameter is not read.
     */
    fun onItemClick(item: Any, arguments: Bundle) {
        when (item) {
            is AppRateItem -> viewState.showAppRate()
            is TransportVO -> viewState.showTransport(item.id)
            is EditOrganizationItem -> viewState.showOrganizationEdit(organizationId)
        }
    }

    private fun loadOrganization(showProgress: Boolean) {
        launchSingleWith(
            getOrganizationUseCase,
            OrganizationTransportsInteractor.Params(organizationId, multiTransportEnabled)
        ) {
            // Only the initial load passes true; STS-driven reloads pass false to these hooks.
            doOnStart(showProgress)

            doOnSuccess {
                organization = it.organization
                viewState.setItems(buildListItems(it.organization, it.listTransport))
                updateTransportCount(it.listTransport.size)
            }

            doOnError(showProgress)
        }
    }

    /**
     * Example with multi-transport on: a first call with 2 stores 2 without touching visibility, a
     * later 2 returns early, and a later 3 shows the count and stores 3. With multi-transport off,
     * the count is hidden on every load and nothing is stored.
     */
    private fun updateTransportCount(count: Int) {
        if (multiTransportEnabled) {
            val currentCount = transportCount
            if (currentCount != null) {
                if (currentCount == count) return
                viewState.setTransportCountVisible(true)
            }
            transportCount = count
        } else {
            viewState.setTransportCountVisible(false)
        }
    }

    private fun subscribeToSts() {
        launchFlowable(subscribeToStsUseCase) {
            doOnStart(false)
            // Every emission reloads with showProgress false.
            doOnNext { loadOrganization(showProgress = false) }
            doOnError(false)
            doOnComplete(false)
        }
    }

    /**
     * With multi-transport on, the list is the organization item followed by a header, the edit
     * item and one row per transport, joined by flattenListWith with a DividerItem separator.
     * Otherwise it holds only an AppRateItem.
     */
    private fun buildListItems(organization: Organization, list: List<Transport>): List<Any> = buildList {
        if (multiTransportEnabled) {
            add(OrganizationItem(organization))
            addAll(
                flattenListWith(
                    items = buildList {
                        add(TransportListHeader)
                        add(EditOrganizationItem)
                        addAll(list.map(::toListItem))
                    },
                    separator = DividerItem()
                )
            )
        } else {
            add(AppRateItem(organization))
        }
    }

    /**
     * Builds one row: an icon from the plate category, a title chosen by priority, a subtitle from
     * the plate or the STS number, and at most one error text.
     */
    private fun toListItem(transport: Transport): TransportVO {
        val plate = transport.fullPlate
        // Mark and model are shown only when both are known
        val title = if (!transport.sts?.mark.isNullOrEmpty() && !transport.sts?.model.isNullOrEmpty()) {
            "${transport.sts?.mark} ${transport.sts?.model}"
        } else {
            ""
        }
        // The category comes from the plate, and categories not listed fall back to the car icon.
        val category = LicensePlate(plate).getVehicleType()
        val icon = when (category) {
            LicensePlate.VehicleCategory.AUTO -> R.drawable.ic_app_car
            LicensePlate.VehicleCategory.MOTO -> R.drawable.ic_app_moto
            LicensePlate.VehicleCategory.TRAILER -> R.drawable.ic_app_trailer
            else -> R.drawable.ic_app_car
        }

        // Priority: a non-blank custom name first. Next comes "A B" when the STS has mark A and
        // model B. Otherwise a category label, or the formatted STS number or an empty string for
        // other categories.
        val finalTitle = when {
            transport.customName.isNullOrBlank().not() -> transport.customName
            title.isNullOrBlank() -> {
                when (category) {
                    LicensePlate.VehicleCategory.AUTO -> context.getString(R.string.profile_transport_auto)
                    LicensePlate.VehicleCategory.MOTO -> context.getString(R.string.profile_transport_moto)
                    LicensePlate.VehicleCategory.TRAILER -> context.getString(R.string.profile_transport_trailer)
                    else -> transport.sts?.number?.formatIdentifier().orEmpty()
                }
            }

            else -> title
        }

        // Without a plate, the subtitle becomes the profile_sts text with the formatted STS
        // number, or empty when there is no STS.
        val finalPlate = if (plate.isNullOrBlank()) {
            transport.sts?.let {
                context.getString(R.string.profile_sts, it.number.formatIdentifier())
            }.orEmpty()
        } else {
            plate
        }

        // The STS error shows only when feature 301 was on at attach.
        val isError = transport.sts?.is127Error == true && showStsErrors
        val isStsMissingError = plate.isNullOrBlank().not() && transport.sts == null
        // The STS error wins when both apply. A transport with a plate but no STS gets the
        // missing-STS message.
        val notificationText = when {
            isError -> context.getString(R.string.profile_transport_error)
            isStsMissingError -> context.getString(R.string.profile_transport_missing_sts_error)
            else -> null
        }

        // hasGrz is true whenever the plate string is non-empty.
        return TransportVO(
            id = transport.id,
            icon = icon,
            title = finalTitle,
            subtitle = finalPlate,
            hasGrz = plate.isNotEmpty(),
            errorMessage = notificationText
        )
    }
}
