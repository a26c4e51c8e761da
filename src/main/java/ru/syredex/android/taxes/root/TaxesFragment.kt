/*
 * Shows a pager child fragment in a container layout, with a Moxy presenter deciding when it is
 * shown and refreshed. showPagerFragment puts a new TaxesPagerFragment in the container under the
 * tag "tag_taxes_pager" and gives it this fragment's arguments. refreshPager and
 * notifyPagerUpdated find that child by the same tag and do nothing if it is absent.
 */
package ru.syredex.android.taxes.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.main.MainScreenCallbacks
import app.main.view.TaxesPagerFragment
import ru.rostaxes.android.R

class TaxesFragment : BaseFragment(R.layout.layout_fragment_container), MainScreenCallbacks, TaxesMvpView {

    private val presenter by moxyPresenter { TaxesPresenter() }

    private fun removeDeepLinkInn() {
        arguments?.remove("extra_deeplink_inn_number")
    }

    /**
     * Only stops the pager's search; the network refresh is done by notifyPagerUpdated.
     */
    fun refreshPager() {
        (childFragmentManager.findFragmentByTag("tag_taxes_pager") as? TaxesPagerFragment)
            ?.stopSearch()
    }

    override fun notifyPagerUpdated() {
        (childFragmentManager.findFragmentByTag("tag_taxes_pager") as? TaxesPagerFragment)
            ?.presenter?.refreshOnNetwork(true)
    }

    override fun showPagerFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.flContainer, TaxesPagerFragment().apply { arguments = this@TaxesFragment.arguments }, "tag_taxes_pager")
            .commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only a restore from saved state drops the deep-link number, so it reaches the pager on
        // the first creation alone.
        if (savedInstanceState != null) removeDeepLinkInn()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {

        fun newInstance(): TaxesFragment = TaxesFragment().apply {
            // Starts with an empty bundle, so arguments is non-null and holds no deep-link entry
            // until a caller adds one.
            arguments = bundleOf()
        }
    }
}
