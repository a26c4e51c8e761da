/*
 * Hosts a ViewPager2 and a TabLayout whose pages, and their order, come from the Moxy presenter
 * through showPages. Swipes, tab taps and page requests posted on the parent fragment manager all
 * reach presenter.onPageSelected as a position. The presenter answers through selectPage with a
 * Page, which moves the pager and tells the child pages, through childFragmentManager, whether the
 * scan page may decode.
 */
package app.renbelix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.fragment.BaseBindingFragment
import app.ui.binding.RenbeLixPagerBinding
import app.uin.RenbeLixFragment
import barcode.RenbeLixQrScanFragment
import com.google.android.material.tabs.TabLayoutMediator
import moxy.ktx.moxyPresenter
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter
import ru.syredex.android.uin.pages.RenbeLixPagerPresenter.Page
import ru.syredex.android.uin.pages.RenbeLixPagerView

/**
 * Tabs of the payment by UIN screen: typing the UIN in, or scanning it from the receipt's code.
 */
class RenbeLixPagerFragment : BaseBindingFragment<RenbeLixPagerBinding>(), RenbeLixPagerView {

    /**
     * Moxy creates the presenter and keeps it across configuration changes.
     */
    private val presenter by moxyPresenter { App.appComponent.getRenbeLixPagerPresenter() }

    /**
     * Maps a Page back to its pager position in selectPage. It is empty until showPages runs, so
     * an earlier selectPage only sends the decoding flag.
     */
    private var pages: List<Page> = emptyList()

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            presenter.onPageSelected(position)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        RenbeLixPagerBinding.inflate(inflater, container, false)

    /**
     * setFragmentResultListener registers on parentFragmentManager. A bundle without
     * pager_extra_key reads as 0 and selects the first position.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scan page asks for a page switch through the activity's fragment manager.
        setFragmentResultListener("pager_request_key") { _, bundle ->
            presenter.onPageSelected(bundle.getInt("pager_extra_key"))
        }
    }

    override fun View.onViewBound() {
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroyView() {
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun showPages(pages: List<Page>) {
        this.pages = pages

        binding.viewPager.adapter = PagesAdapter(this, pages)

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                when (pages[position]) {
                    Page.INPUT -> R.string.pay_by_order_tab_input
                    Page.SCAN -> R.string.pay_by_order_tab_scan
                }
            )
        }.attach()
    }

    override fun selectPage(page: Page) {
        // indexOf gives -1 for a page that is not in pages, which leaves the pager where it is.
        val position = pages.indexOf(page)
        // Setting currentItem fires pageChangeCallback, which reports the position to the
        // presenter; a position that is already current is not set again.
        if (position >= 0 && binding.viewPager.currentItem != position) {
            binding.viewPager.currentItem = position
        }

        // The scanner decodes only while its page is the selected one.
        childFragmentManager.setFragmentResult(
            "enable_decoding_request_key",
            bundleOf("enable_decoding_extra_key" to (page == Page.SCAN))
        )
    }

    /**
     * FragmentStateAdapter(fragment) adds the pages to this fragment's childFragmentManager, which
     * is where selectPage posts the decoding result.
     */
    private class PagesAdapter(
        fragment: Fragment,
        private val pages: List<Page>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = when (pages[position]) {
            Page.INPUT -> RenbeLixFragment()
            Page.SCAN -> RenbeLixQrScanFragment()
        }
    }
}
