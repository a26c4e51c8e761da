/*
 * Supplies the sign-in pager's pages: the given list fixes their count and order, and each page
 * type maps to one fragment class, created new whenever the pager asks for a position.
 */
package ru.syredex.android.taxes.sydavan.signin

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.fragment.BaseBindingFragment
import login.NdflkaLoginFragment
import taxes.registration.SydavanRegistrationFragment
import ru.rostaxes.android.R

class SignInPagerAdapter(
    fragment: Fragment,
    private val items: List<PageType>
) : FragmentStateAdapter(fragment) {

    sealed class PageType(@StringRes val textRes: Int) {
        object Login : PageType(R.string.sydavan_sign_in_tab_title_login)
        object Registration : PageType(R.string.sydavan_sign_in_tab_title_registration)
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): BaseBindingFragment<*> {
        return items[position].fragment()
    }

    /**
     * The when is exhaustive over the sealed type, so a new page type will not compile until it is
     * mapped to a fragment here.
     */
    private fun PageType.fragment(): BaseBindingFragment<*> = when (this) {
        is PageType.Registration -> SydavanRegistrationFragment()
        is PageType.Login -> NdflkaLoginFragment()
    }
}
