/*
 * Hosts the fines registration screen: a toolbar, a tab strip and a pager of registration pages,
 * driven by a Moxy presenter through the TabsView callbacks. The presenter builds the page list
 * and pushes it into initAdapter, then selects tabs, sets the tab mode and toggles the back arrow.
 * Tab selections and back clicks flow back to the presenter. The Factory bundle is the only input:
 * the presenter reads it to decide which pages exist and whether to preselect one.
 */
package ru.syredex.android.registration.inner.fines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import binding.FinesRegistrationBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.RegistrationPagerAdapter
import ru.rostaxes.android.R
import app.tabs.TabsView

class FinesRegistrationFragment : BaseBindingFragment<FinesRegistrationBinding>(), TabsView {
    /**
     * The presenter is keyed by its class name, so Moxy hands back the same instance to a
     * recreated fragment instead of calling the factory lambda again.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        FinesRegistrationPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent.createFinesRegistrationPresenter().apply {
            // The presenter reads this bundle in onFirstViewAttach. Setting it here, at creation,
            // means it is in place before that read, and the empty fallback keeps its lateinit
            // field from staying unset.
            arguments = this@FinesRegistrationFragment.arguments ?: Bundle.EMPTY
        }
    }

    /**
     * Only assigned in initAdapter, so reading it before the presenter has pushed the pages would
     * throw.
     */
    private lateinit var registrationPagerAdapter: RegistrationPagerAdapter

    override fun showBackArrow(show: Boolean) {
        if (show) {
            // Showing the arrow only wires the click through to the presenter and does not set an
            // icon here.
            binding.toolbar.setNavigationOnClickListener {
                presenter.onBackClicked()
            }
        } else {
            // Clearing the icon hides the arrow, but a listener set by an earlier call stays
            // attached.
            binding.toolbar.navigationIcon = null
        }
    }

    override fun View.onViewBound() = with(binding) {
        toolbar.run {
            title = getString(R.string.registration_title)
            elevation = 0f
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FinesRegistrationBinding.inflate(inflater, container, false)

    override fun initAdapter(dataList: List<*>) {
        // The view interface passes an untyped list, and the presenter only ever sends
        // RegistrationPage items, which makes this cast hold.
        @Suppress("UNCHECKED_CAST") val items = dataList as List<RegistrationPagerAdapter.RegistrationPage>
        registrationPagerAdapter = RegistrationPagerAdapter(this, items)
        binding.viewPager.adapter = registrationPagerAdapter
        // Keeps one page on each side of the current one alive while swiping.
        binding.viewPager.offscreenPageLimit = 1
        // The mediator names each tab from the page at the same index. A page list with three
        // items, for example, gives three tabs titled from their titleResId.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = requireContext().getString(items[position].titleResId)
        }.attach()
    }

    override fun selectTab(position: Int) {
        // An out-of-range position yields a null tab and is silently ignored.
        binding.tabLayout.getTabAt(position)?.select()
    }

    override fun setTabMode(tabMode: Int) {
        with(binding.tabLayout) {
            this.tabMode = tabMode
        }
    }

    override fun onViewReady() {
        // Only selections are reported; reselecting the current tab sends no analytics event.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { presenter.onTabSelected(it.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun finish() {
        // Closing goes through the activity's back handling, so whatever the activity does on back
        // also decides where the user lands.
        requireActivity().onBackPressed()
    }

    companion object Factory {
        /**
         * A null carId is stored as null, which the presenter's getLong turns into 0 and then back
         * into "no car".
         */
        fun createArguments(
            withUserTransfer: Boolean,
            carId: Long?,
            vehicleNumber: String?,
            vehicleRegion: String?,
            isNeedSelectDlTab: Boolean,
        ) = bundleOf(
            FinesRegistrationPresenter.ARGUMENT_WITH_USER_TRANSFER to withUserTransfer,
            FinesRegistrationPresenter.ARGUMENT_CAR_ID to carId,
            FinesRegistrationPresenter.ARGUMENT_VEHICLE_NUMBER to vehicleNumber,
            FinesRegistrationPresenter.ARGUMENT_VEHICLE_REGION to vehicleRegion,
            FinesRegistrationPresenter.ARGUMENT_IS_NEED_SELECT_DL_TAB to isNeedSelectDlTab,
        )
    }
}
