/*
 * Lets the user search organizations by name, pick one, and add it to their account, optionally
 * attaching it to a transport. Typing triggers a search once the query reaches the minimum length.
 * Each search cancels the previous one, shows a loading state, and then fills the list with result
 * rows, a not-found row or an error row. Clicking a result sends an add request built from the
 * organization in the click bundle and the transport id read by readArguments. On success it
 * starts a fine sync and leaves the screen.
 */
package ru.syredex.android.registration.inner.organization

import app.analytics.AnalyticsTracker
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import api.ApiException
import app.inject.flattenListWith
import app.inject.requireValue
import io.reactivex.disposables.Disposable
import app.review.FeatureStore
import app.fines.FineSyncManager
import io.AddOrganizationUseCase
import io.SearchOrganizationsUseCase
import app.ui.items.UppercaseHeaderVO
import io.reactivex.observers.DisposableSingleObserver
import organization.AddOrganizationView
import ui.organization.EmptyListItem as InitialStateItem
import ui.organization.NotFoundVO as NotFoundItem
import ui.organization.SearchResultItem as OrganizationItem
import ui.organization.DividerItem as OrganizationItemMapper
import ui.organization.ErrorItem as RetryItem
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class AddOrganizationPresenter(
    private val resources: Resources,
    private val searchOrganizationsUseCase: SearchOrganizationsUseCase,
    private val addOrganizationUseCase: AddOrganizationUseCase,
    private val fineSyncModel: FineSyncManager,
    private val analyticsManager: AnalyticsTracker,
    private val featureManager: FeatureStore,
) : BasePresenter<AddOrganizationView>() {
    /**
     * Holds the latest search subscription, so a new query or destroying the presenter can cancel
     * a search still in flight.
     */
    private var searchJob: Disposable? = null
    /**
     * Null when no transport was passed. It is sent as transportId with every add request.
     */
    private var attachTransportId: Long? = null

    /**
     * Runs when a search subscribes. It disables the search button, shows the spinner, clears old
     * results and hides the keyboard until onSuccess or onError restores them.
     */
    private fun showInitialState() {
        viewState.setActiveSearchButton(false)
        viewState.showLoading(true)
        viewState.showOrganizations(emptyList())
        viewState.hideKeyboard()
    }

    private fun onOrganizationSelected(arguments: Bundle) {
        analyticsManager.sendEvent(R.string.event_organization_add_click)
        // From API 33 the typed overload is used. Older versions read an untyped Parcelable and
        // safe-cast it, so a value of another type becomes null.
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("organization", Organization::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable<Parcelable>("organization") as? Organization
        }
        val organization = parcelable.requireValue()
        val params = AddOrganizationUseCase.Params(
            type = organization.type,
            name = organization.name,
            inn = organization.inn,
            kpp = organization.kpp,
            address = organization.address,
            id = organization.id,
            transportId = attachTransportId,
        )
        // Only the success path leaves the screen. On error the user stays on this screen and only
        // the error event is sent.
        interact(addOrganizationUseCase, params) {
            onComplete {
                analyticsManager.sendEvent(R.string.event_document_add_organization_success)
                // The sync is asked to run in its post-login form so fines tied to the new
                // organization can be fetched.
                fineSyncModel.runSyncIfNeeded(postLogin = true)
                viewState.setResultWithTooltip()
                viewState.goBack()
            }
            onError {
                analyticsManager.sendEvent(R.string.event_document_add_organization_error)
            }
        }
    }

    private fun onSupportClicked(message: String) {
        analyticsManager.sendEvent(R.string.event_organization_support_click)
        viewState.showEmailDialog(message)
    }

    /**
     * For example, three results of types 1, 4 and 2 with the feature on give an entities header,
     * two rows, an individual entrepreneur header and one row. With the feature off, the same
     * three rows come out ungrouped in server order.
     */
    private fun buildItems(organizations: List<Organization>, query: String): List<Any> {
        return if (organizations.isNotEmpty()) {
            // Feature 352 groups the results under section headers
            if (featureManager.hasFeature(352)) {
                val organizationItems = organizations.map { remoteItem ->
                    OrganizationItem(remoteItem)
                }
                // Organizations of type 4 go under the individual entrepreneur header
                val ipItems = organizationItems.filter { item ->
                    item.organization.type == 4
                }
                // Subtracts by set membership, leaving every row whose type is not 4, in their
                // original order.
                val entityItems = organizationItems - ipItems.toSet()

                mutableListOf<Any>().apply {
                    // Each section and its header appear only when that section has rows, so no
                    // empty header is shown.
                    if (entityItems.isNotEmpty()) {
                        val header = resources.getString(R.string.organization_header_entities)
                        add(UppercaseHeaderVO(header, backgroundColor = R.color.base_white_gray))
                        addAll(entityItems.flattenListWith(OrganizationItemMapper))
                    }
                    if (ipItems.isNotEmpty()) {
                        val header = resources.getString(R.string.organization_header_ip)
                        add(UppercaseHeaderVO(header, backgroundColor = R.color.base_white_gray))
                        addAll(ipItems.flattenListWith(OrganizationItemMapper))
                    }
                }
            } else {
                organizations
                    .map { remoteItem ->
                        OrganizationItem(remoteItem)
                    }
                    .flattenListWith(OrganizationItemMapper)
            }
        } else {
            // An empty result still shows one row, carrying the query so the support flow can
            // refer to it.
            listOf(NotFoundItem(query = query))
        }
    }

    fun search(query: String) {
        analyticsManager.sendEvent(R.string.event_organization_search_click)
        // Cancels the previous request so a slower, older query cannot overwrite the results of
        // the newer one.
        searchJob?.dispose()
        searchJob = searchOrganizationsUseCase.run(query)
            .subscribeWith(object : DisposableSingleObserver<List<Organization>>() {
                override fun onStart() {
                    showInitialState()
                }

                override fun onSuccess(organizations: List<Organization>) {
                    viewState.setActiveSearchButton(true)
                    viewState.showLoading(false)
                    val items = buildItems(organizations, query)
                    viewState.showOrganizations(items)
                }

                override fun onError(e: Throwable) {
                    // Only ApiException gets the retry row. Any other failure is shown as a
                    // not-found row with the connection error text.
                    val item = when (e) {
                        is ApiException ->
                            RetryItem
                        else ->
                            NotFoundItem(resources.getString(R.string.error_connection), query)
                    }
                    viewState.setActiveSearchButton(true)
                    viewState.showLoading(false)
                    viewState.showOrganizations(listOf(item))
                }
            })
    }

    fun readArguments(arguments: Bundle) {
        // A zero id means no transport to attach
        attachTransportId = arguments.getLong("argument_attach_transport_id").takeIf { it != 0L }
    }

    fun updateSearchEnabled(query: String) {
        // For example, "ab" leaves the button disabled, while "abc" enables it.
        viewState.setActiveSearchButton(query.length >= MIN_QUERY_LENGTH)
    }

    fun onItemClick(item: Any, arguments: Bundle) {
        // The bundle carries the clicked row's data: "organization" for a result, "message" for a
        // not-found row. Any other item type is ignored.
        when (item) {
            is OrganizationItem -> {
                onOrganizationSelected(arguments)
            }
            is NotFoundItem -> {
                val message = arguments.getString("message", "")
                onSupportClicked(message)
            }
            is RetryItem -> {
                viewState.openNextScreen()
            }
        }
    }

    fun onQueryChanged(query: String) {
        // Uses the same threshold as updateSearchEnabled, so automatic searches start at the
        // length that enables the button. Each further keystroke restarts the search.
        if (query.length >= MIN_QUERY_LENGTH) search(query)
    }

    override fun onDestroy() {
        // Disposing here stops a search still in flight from delivering results after the
        // presenter is gone.
        searchJob?.dispose()
        super.onDestroy()
    }

    override fun onFirstViewAttach() = with(viewState) {
        analyticsManager.sendEvent(R.string.event_document_add_organization_screen)

        setSoftInputAdjustResize()
        // The first screen shows only the initial-state row until a search replaces the list.
        showOrganizations(listOf(InitialStateItem))
    }

    companion object {

        private const val MIN_QUERY_LENGTH = 3
    }
}
