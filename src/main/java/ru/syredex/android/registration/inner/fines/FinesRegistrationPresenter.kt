/*
 * Decides which registration pages the fines screen shows and reports tab choices to analytics. It
 * builds the page list from the fragment's argument bundle, so arguments must be set before the
 * first view attach. On first attach it sets the back arrow, pushes the pages, picks the tab mode
 * and may preselect the driving licence tab. Later tab selections look up the page by position in
 * the same list, so the list and the view's tabs must stay in step.
 */
package ru.syredex.android.registration.inner.fines

import app.analytics.AnalyticsTracker
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import app.inject.FlavorProvider
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.RegistrationPagerAdapter
import ru.rostaxes.android.R
import app.tabs.TabsView

class FinesRegistrationPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val flavorProvider: FlavorProvider,
) : BasePresenter<TabsView>() {

    lateinit var arguments: Bundle
    /**
     * The same list the view's tabs were built from. onTabSelected indexes into it, so it must not
     * change after initAdapter.
     */
    private var items: List<RegistrationPagerAdapter.RegistrationPage> = emptyList()

    private fun buildRegistrationItems(): List<RegistrationPagerAdapter.RegistrationPage> {
        // A zero id means no car was passed
        val vehicleId = arguments.getLong(ARGUMENT_CAR_ID).takeIf { it != 0L }
        val vehicleNumber = arguments.getString(ARGUMENT_VEHICLE_NUMBER)
        val vehicleRegion = arguments.getString(ARGUMENT_VEHICLE_REGION)
        val withUserTransfer = arguments.getBoolean(ARGUMENT_WITH_USER_TRANSFER)

        // Page order is fixed: transport at index 0, licence at 1, and user transfer at 2 only
        // when requested. This gives two or three pages.
        return mutableListOf<RegistrationPagerAdapter.RegistrationPage>().apply {
            add(
                RegistrationPagerAdapter.RegistrationPage.Transport(
                    type = RegistrationActivity.Mode.REGISTRATION,
                    carId = vehicleId,
                    vehicleNumber = vehicleNumber,
                    vehicleRegion = vehicleRegion,
                )
            )
            add(RegistrationPagerAdapter.RegistrationPage.DlPage)
            if (withUserTransfer) {
                add(RegistrationPagerAdapter.RegistrationPage.UserTransferPage)
            }
        }
    }

    private fun loadItems() {
        items = buildRegistrationItems()
        viewState.initAdapter(items)
        updateTabMode()
    }

    private fun selectDlTabIfNeeded() {
        val isNeedSelectDlTab = arguments.getBoolean(ARGUMENT_IS_NEED_SELECT_DL_TAB)
        // Index 1 is the DlPage, because buildRegistrationItems always adds it second.
        if (isNeedSelectDlTab) viewState.selectTab(1)
    }

    /**
     * With the two or three pages built here, the size never reaches 4, so the mode is always
     * MODE_FIXED.
     */
    private fun updateTabMode() {
        val tabMode = if (items.size >= 4) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        viewState.setTabMode(tabMode)
    }

    private fun updateBackButton() {
        viewState.showBackArrow(flavorProvider.shouldShowBackArrow())
    }

    fun onBackClicked() {
        viewState.finish()
    }

    /**
     * The position comes from the tab strip, which was built from items, so it stays within range.
     * The when has no else branch, so each page kind needs its own event.
     */
    fun onTabSelected(position: Int) {
        val eventId = when (items[position]) {
            is RegistrationPagerAdapter.RegistrationPage.Transport -> {
                R.string.event_welcome_add_grz
            }
            is RegistrationPagerAdapter.RegistrationPage.DlPage -> {
                R.string.event_welcome_add_dl
            }
            is RegistrationPagerAdapter.RegistrationPage.UserTransferPage -> {
                R.string.event_welcome_user_transfer
            }
        }

        analyticsManager.sendEvent(eventId)
    }

    /**
     * Items must be loaded before selectDlTabIfNeeded, because selecting index 1 needs the tabs to
     * exist.
     */
    override fun onFirstViewAttach() {
        updateBackButton()
        loadItems()
        selectDlTabIfNeeded()
    }

    companion object {
        const val ARGUMENT_CAR_ID = "argument_car_id"
        const val ARGUMENT_VEHICLE_NUMBER = "argument_vehicle_number"
        const val ARGUMENT_VEHICLE_REGION = "argument_vehicle_region"
        const val ARGUMENT_WITH_USER_TRANSFER = "argument_with_user_transfer"
        const val ARGUMENT_IS_NEED_SELECT_DL_TAB = "argument_is_need_select_dl_tab"
    }
}
