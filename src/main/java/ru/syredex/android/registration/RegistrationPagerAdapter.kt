/*
 * Supplies the pages of a ViewPager2 for registration, with each RegistrationPage in the given
 * list becoming one fragment in list order. The sealed RegistrationPage types also carry the
 * string resource for each page's title.
 */
package ru.syredex.android.registration

import app.sts.ui.AddGrzFragment
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.syredex.android.registration.RegistrationActivity.Mode
import ru.syredex.android.registration.inner.dl.AddDlFragment
import ru.rostaxes.android.R
import usertransfer.UserTransferFragment

class RegistrationPagerAdapter(
    fragment: Fragment,
    private val items: List<RegistrationPage>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = items.size

    /**
     * The position indexes items directly, so the page order follows the order of the list passed
     * in.
     */
    override fun createFragment(position: Int) = createPageFragment(items[position])

    private fun createPageFragment(page: RegistrationPage): Fragment {
        // The when has no else branch over the sealed class, so every new page type needs its own
        // branch. Each fragment is built with Mode.REGISTRATION.
        return when (page) {
            is RegistrationPage.Transport -> AddGrzFragment.Factory.newInstance(
                type = Mode.REGISTRATION,
                transportId = page.carId,
                vehicleNumber = page.vehicleNumber,
                vehicleRegion = page.vehicleRegion
            )
            is RegistrationPage.DlPage -> AddDlFragment.Factory.newInstance(
                type = Mode.REGISTRATION,
                screenAnalyticId = R.string.event_add_dl_screen_from_registration
            )
            is RegistrationPage.UserTransferPage -> UserTransferFragment()
        }
    }

    /**
     * titleResId holds the tab title for the page.
     */
    sealed class RegistrationPage(@StringRes val titleResId: Int) {
        object UserTransferPage : RegistrationPage(R.string.registration_user_transfer)

        data class Transport(
            val type: Mode,
            val carId: Long?,
            val vehicleNumber: String?,
            val vehicleRegion: String?
        ) : RegistrationPage(R.string.registration_by_transport)

        object DlPage : RegistrationPage(R.string.registration_by_dl)

    }
}
