/*
 * Hosts the tax document entry pages in a ViewPager2 with a TabLayout of custom icon-and-title
 * tabs, and acts as the Moxy view that its presenter drives. onViewBound sets up the toolbar, the
 * child fragment result listener and the pager. The presenter then pushes pages through showPages,
 * which fills the adapter and attaches the tab mediator once. Selecting a tab tints it and reports
 * its position back to the presenter. Onboarding builds a spotlight of tooltips for the tabs from
 * a given position, and each tooltip's anchor click hands its index back to the presenter.
 */
package ru.syredex.android.taxes.add.combo

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.tax.TaxesAboutDialogFragment
import app.base.fragment.BaseBindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.AddTaxDocsBinding
import app.base2.LoadingDialog
import app.inject.animateScrollX
import app.inject.createTooltip
import app.inject.getErrorMessage
import app.inject.hideKeyboardFor
import app.inject.setImageTintRes
import app.ext.setTextColorRes
import app.inject.showToastMessage
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem
import ru.rostaxes.android.R
import deeplink.Spotlight
import deeplink.SpotlightTarget
import taxdocs.AddTaxDocsView
import app.taxes.add.TaxDocsPagerAdapter
import tooltip.ArrowPosition

class AddTaxDocsFragment : BaseBindingFragment<AddTaxDocsBinding>(), AddTaxDocsView {

    companion object {
        /**
         * The type goes into the arguments bundle under "argument_add_type"; a null type is
         * allowed and is stored as null.
         */
        fun newInstance(addType: TaxDocType? = null) = AddTaxDocsFragment().apply {
            arguments = bundleOf("argument_add_type" to addType)
        }
    }

    /**
     * Created lazily by moxyPresenter from the app component, and given the fragment arguments, or
     * an empty bundle when none were set.
     */
    private val presenter by moxyPresenter {
        App.component().addTaxDocsPresenter().apply {
            setArguments(this@AddTaxDocsFragment.arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Both lateinit fields are assigned in setupPager and setupTabs from onViewBound, so
     * showPages, findTabFor and createTooltips must not run before the view is bound.
     */
    private lateinit var tlMediator: TabLayoutMediator
    private lateinit var taxDocsAdapter: TaxDocsPagerAdapter
    /**
     * Holds the onboarding overlay that is showing, so it can be dismissed before a new one starts
     * or when hideOnboarding is called.
     */
    private var spotlight: Spotlight? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddTaxDocsBinding.inflate(inflater, container, false)

    /**
     * setupPager runs setupTabs, which creates the mediator but does not attach it; attaching
     * waits for the first showPages, when the adapter has items.
     */
    override fun View.onViewBound() {
        binding.toolbar.toolbar.apply {
            setTitle(R.string.taxes_title)
            inflateMenu(R.menu.menu_taxes)
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }
        setupFragmentResultListener()
        setupPager()
    }

    /**
     * The item list is replaced wholesale, so the whole adapter is refreshed. The mediator is
     * attached only on the first call because TabLayoutMediator.attach throws if it is already
     * attached; once attached, it rebuilds the tabs itself on later adapter changes.
     */
    override fun showPages(pages: List<AddTaxDocsPagerItem>) {
        taxDocsAdapter.items = pages
        taxDocsAdapter.notifyDataSetChanged()
        if (!tlMediator.isAttached) tlMediator.attach()
    }

    /**
     * Showing only sets the click listener and leaves the icon as it is; hiding clears the icon.
     */
    override fun setBackButtonVisible(visible: Boolean) {
        binding.toolbar.toolbar.apply {
            if (visible) {
                setNavigationOnClickListener { activity?.onBackPressed() }
            } else {
                navigationIcon = null
            }
        }
    }

    // Resizes the pager to the height of the currently shown page.
    override fun updatePagerHeight() {
        // Does nothing while the current page fragment or its view is not there yet.
        val currentFragment =
            binding.vpTaxDocs.findCurrentFragment(getChildFragmentManager()) ?: return
        val fragmentView = currentFragment.view ?: return
        // An unspecified measure gives the page's natural height. The layout change is posted so
        // it runs outside the current layout pass. For example, a measured height of 800 px and a
        // 48 px extra padding give a pager height of 848 px.
        fragmentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        binding.vpTaxDocs.post {
            val pagerLayoutParams = binding.vpTaxDocs.layoutParams
            pagerLayoutParams.height =
                fragmentView.measuredHeight + fragmentView.resources.getDimensionPixelSize(R.dimen.tax_docs_pager_extra_bottom_padding)
            binding.vpTaxDocs.layoutParams = pagerLayoutParams
        }
    }

    override fun showOnboarding() {
        view?.apply {
            // If the view is already laid out with no layout pending, tooltips can be placed at
            // once. Otherwise the listener waits for the next layout and removes itself, so it
            // fires only once.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                showTooltips(0)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        showTooltips(0)
                    }
                })
            }
        }
    }

    override fun showAboutDialog() {
        TaxesAboutDialogFragment().show(getChildFragmentManager(), null)
    }

    override fun selectTab(position: Int) {
        binding.tlTaxDocs.getTabAt(position)?.select()
    }

    override fun hideKeyboard() {
        val context = context ?: return
        view?.let { context.hideKeyboardFor(it) }
    }

    override fun showLoading() {
        LoadingDialog.show(getChildFragmentManager())
    }

    override fun openMain() {
        if (context != null) {
            startActivity(MainActivity.createIntent(requireContext()))
        }
    }

    // Scrolls the tabs to the end and back to hint that there are more of them.
    override fun animateTabsScroll() {
        // Waits 1 s, scrolls right by the full scroll range over 1 s, waits 0.5 s, then scrolls
        // back. hasBinding is checked after each delay because the view may be destroyed
        // meanwhile. When the tabs fit on screen the range is 0, so nothing moves.
        mainHandler.postDelayed({
            val scrollLength = if (hasBinding()) binding.tlTaxDocs.maxScrollAmount else 0
            if (scrollLength > 0 && hasBinding()) {
                binding.tlTaxDocs.animateScrollX(
                    scrollLength,
                    duration = 1000L,
                    onEnd = {
                        mainHandler.postDelayed({
                            if (hasBinding()) {
                                binding.tlTaxDocs.animateScrollX(-scrollLength, duration = 1000L)
                            }
                        }, 500L)
                    }
                )
            }
        }, 1000L)
    }

    override fun hideOnboarding() {
        spotlight?.dismiss()
    }

    override fun showError(payload: Bundle) {
        val context = context ?: return
        context.showToastMessage(payload.getErrorMessage(context))
    }

    override fun showOnboardingFrom(position: Int) {
        // Waits 200 ms and then shows tooltips only if the view and activity still exist.
        Handler(Looper.getMainLooper()).postDelayed({
            if (hasBinding() && activity != null) showTooltips(position)
        }, 200L)
    }

    override fun selectDocType(type: TaxDocType) {
        // Falls back to the first tab when the type is not among the shown pages.
        binding.tlTaxDocs.selectTab(findTabFor(type))
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(getChildFragmentManager())
    }

    override fun scrollToTop() {
        binding.svContainer.smoothScrollTo(0, 0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The help action is forwarded to the presenter; every other item goes to the default
        // handling.
        return when (item.getItemId()) {
            R.id.action_help -> {
                presenter.onHelpClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupFragmentResultListener() {
        // Listens on the child fragment manager, so results with this key from the page fragments
        // reach the presenter while this fragment's lifecycle is active.
        childFragmentManager.setFragmentResultListener("request_key_tax_docs", this) { key, content ->
            presenter.onFragmentResult(key, content)
        }
    }

    private fun setupTabs() {
        // Reads taxDocsAdapter.items[position], which is why the mediator must be attached only
        // after showPages has set the items.
        tlMediator = TabLayoutMediator(binding.tlTaxDocs, binding.vpTaxDocs) { tab, position ->
            tab.setCustomView(R.layout.tab_tax_docs)
            val tabItem = tab.customView as LinearLayout
            val item = taxDocsAdapter.items[position]
            tabItem.findViewById<TextView>(R.id.tvText).text = getString(tabTitleRes(item.type))
            tabItem.findViewById<ImageView>(R.id.ivImage).setImageResource(tabIconRes(item.type))
        }
        binding.tlTaxDocs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            private fun tintTab(tab: TabLayout.Tab, @ColorRes colorRes: Int) {
                val tabItem = tab.customView as LinearLayout
                tabItem.findViewById<TextView>(R.id.tvText).setTextColorRes(colorRes)
                tabItem.findViewById<ImageView>(R.id.ivImage).setImageTintRes(colorRes)
            }

            // A reselected tab stays white and is not reported to the presenter again.
            override fun onTabReselected(tab: TabLayout.Tab) {
                tintTab(tab, R.color.base_white)
            }

            // The tab index is passed to the presenter as the page position.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tintTab(tab, R.color.base_white)
                presenter.onPageSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tintTab(tab, R.color.base_gray)
            }
        })
    }

    private fun setupPager() {
        // Keeps up to 3 pages on each side of the current one alive, so a list of four pages keeps
        // every page fragment created.
        binding.vpTaxDocs.setOffscreenPageLimit(3)
        taxDocsAdapter = TaxDocsPagerAdapter(this)
        binding.vpTaxDocs.adapter = taxDocsAdapter
        setupTabs()
        // Recomputes the pager height only when a swipe or a programmatic scroll has settled on a
        // page.
        binding.vpTaxDocs.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    updatePagerHeight()
                }
            }
        })
    }

    // ViewPager2's FragmentStateAdapter tags its fragments with "f" + item position.
    private fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment? =
        fragmentManager.findFragmentByTag("f$currentItem")

    private fun findTabFor(type: TaxDocType): TabLayout.Tab? {
        // indexOfFirst gives -1 for a missing type, which is mapped to tab 0.
        val index = taxDocsAdapter.items.indexOfFirst { it.type == type }
        return binding.tlTaxDocs.getTabAt(if (index == -1) 0 else index)
    }

    private fun tabIconRes(type: TaxDocType): Int = when (type) {
        TaxDocType.INN -> R.drawable.ic_tax_inn_doc
        TaxDocType.PASSPORT -> R.drawable.ic_tax_passport_doc
        TaxDocType.SNILS -> R.drawable.ic_tax_snils
        TaxDocType.UIN -> R.drawable.ic_tax_bar_code
    }

    private fun tabTitleRes(type: TaxDocType): Int = when (type) {
        TaxDocType.INN -> R.string.add_inn_by_inn
        TaxDocType.PASSPORT -> R.string.add_inn_by_passport
        TaxDocType.SNILS -> R.string.add_inn_by_snils
        TaxDocType.UIN -> R.string.add_inn_by_uin
    }

    /**
     * Builds tooltips for the tabs from fromPosition to the last tab, skipping any tab without a
     * Tab object or view. It reads taxDocsAdapter.items[i], so the tab count must not exceed the
     * item count.
     */
    private fun createTooltips(fromPosition: Int): ArrayList<SpotlightTarget> {
        val tooltips = arrayListOf<SpotlightTarget>()
        val tabsCount = binding.tlTaxDocs.tabCount
        for (i in fromPosition until tabsCount) {
            val tab = binding.tlTaxDocs.getTabAt(i) ?: continue
            val tabView = tab.view ?: continue
            val type = taxDocsAdapter.items[i].type
            val tooltipTextRes = when (type) {
                TaxDocType.INN -> R.string.tax_docs_tooltip_inn
                TaxDocType.PASSPORT -> R.string.tax_docs_tooltip_passport
                TaxDocType.SNILS -> R.string.tax_docs_tooltip_snils
                TaxDocType.UIN -> R.string.tax_docs_tooltip_uin
            }
            val location = IntArray(2)
            tabView.getLocationOnScreen(location)
            // The arrow sits at the tab's centre minus the tab padding. For example, a tab whose
            // left edge is at x=300, with a width of 200 and a padding of 16, gets an arrow
            // padding of 84 and an anchor offset of 384.
            val arrowPadding = tabView.measuredWidth / 2 -
                    resources.getDimensionPixelSize(R.dimen.tax_docs_tab_padding).toFloat()
            val anchorOffset = location[0] + arrowPadding
            // Tapping the anchor reports the tab's index to the presenter, and tapping outside
            // reports a forced close.
            tooltips += tabView.createTooltip(
                requireContext(),
                layoutInflater,
                tooltipTextRes,
                arrowPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.size_l).toFloat(),
                onAnchorClick = { presenter.onNextPage(i) },
                arrowConstraint = ArrowPosition.TOP,
                anchorOffset = anchorOffset,
                marginHorizontalRes = R.dimen.size_l,
                marginTopRes = R.dimen.size_s,
                layoutRes = R.layout.tooltip_tax_docs,
                onOutsideClick = { presenter.onOnboardingCloseForced() },
            )
        }
        return tooltips
    }

    private fun showTooltips(fromPosition: Int) {
        // The previous overlay is dismissed first so overlays never stack. When fromPosition is
        // past the last tab the list is empty, no new spotlight starts, and the field keeps the
        // dismissed one.
        spotlight?.dismiss()
        val tooltips = createTooltips(fromPosition)
        if (tooltips.isNotEmpty()) {
            spotlight = Spotlight.Builder(activity as Activity)
                .setTargetList(tooltips)
                .setBackgroundColor(R.color.base_black_transparent)
                .setDuration(0L)
                .setInterpolator(DecelerateInterpolator(2f))
                .build()
                .apply { start() }
        }
    }
}
