/*
 * Hosts the taxes screen: a toolbar that can switch into a search field, a tabbed pager of lists
 * filled from the presenter's INN list, a pull-to-refresh header, a loading view, an error banner
 * and an "add" popup menu. Clicks, search text and refresh gestures go to the Moxy presenter. The
 * presenter answers through the TaxesPagerView callbacks, which toggle views, push queries into
 * every page or open other screens. Every view field is assigned in initViews, so the callbacks
 * rely on it having run before the presenter calls back. onResume starts a load each time the
 * fragment comes to the foreground.
 */
package ru.syredex.android.taxes.pager

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import moxy.ktx.moxyPresenter
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.ui.fragment.BaseFragment
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.common.utils.EditTextHelper
import app.inject.hideKeyboard
import app.inject.showKeyboard
import ru.syredex.android.common.utils.tint
import ru.syredex.android.main.MainScreenCallbacks
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.profile.top.adding.AddingActivity
import app.model.DocumentType2 as AddingType
import ru.syredex.android.taxes.AboutTaxesDialog
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsFragment
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsFragment

class TaxesPagerFragment : BaseFragment(R.layout.fragment_taxes_pager), TaxesPagerView, MainScreenCallbacks {

    companion object

    /**
     * The presenter is built lazily by the Moxy delegate and seeded from this fragment's
     * arguments. A missing key becomes an empty string or false, so the setters never receive
     * null.
     */
    val presenter by moxyPresenter {
        App.appComponent().taxesPagerPresenter().apply {
            setAddedInn(arguments?.getString("extra_added_inn") ?: "")
            setDeeplinkInnNumber(arguments?.getString("extra_deeplink_inn_number") ?: "")
            setFromShowHiddenInns(arguments?.getBoolean("extra_is_from_show_hidden_inns") ?: false)
        }
    }

    private lateinit var viewPager: ViewPager
    private lateinit var appBar: AppBarLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var loadingLayout: View
    private lateinit var bannerErrorView: View
    private lateinit var bannerErrorIcon: ImageView
    private lateinit var bannerErrorTitle: TextView
    private lateinit var swipeRefresh: SmartRefreshLayout
    private lateinit var pullToRefreshView: PullToRefreshView

    private lateinit var toolbarTitle: TextView
    private lateinit var helpIcon: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var searchEditText: EditText
    private lateinit var searchCloseIcon: ImageView
    private lateinit var addIcon: ImageView

    private lateinit var adapter: TaxesPagerAdapter

    /**
     * Binds all lateinit views and wires their listeners. The adapter must be attached to the
     * pager before setupWithViewPager, so the tabs take their titles and count from it.
     */
    override fun View.initViews() {
        findViewById<Toolbar>(R.id.app_toolbar).navigationIcon = null

        appBar = findViewById(R.id.appbar)
        toolbarTitle = findViewById<TextView>(R.id.tvToolbarTitle).apply { setText(R.string.taxes_title) }
        helpIcon = findViewById<ImageView>(R.id.ivHelp).apply { setOnClickListener(::onHelpClick) }
        searchIcon = findViewById<ImageView>(R.id.ivSearch).apply { setOnClickListener(::onSearchClick) }
        addIcon = findViewById<ImageView>(R.id.ivAdd).apply { setOnClickListener(::onAddClick) }

        // Every text change is forwarded to the presenter. The fragment itself keeps no query
        // state.
        searchEditText = findViewById<EditText>(R.id.etSearch).apply {
            setHint(R.string.taxes_search_hint)
            EditTextHelper.addTextChangedListener(this) { before, old, new, after ->
                presenter.onSearchTextChanged(before, old, new, after)
            }
            // The lambda returns the helper's Boolean, so only the search action is reported as
            // handled and other IME actions keep their default handling.
            setOnEditorActionListener { _, actionId, _ ->
                onSearchEditorAction(this@initViews, actionId)
            }
        }
        searchCloseIcon = findViewById<ImageView>(R.id.ivSearchClose).apply { setOnClickListener(::onSearchCloseClick) }

        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)

        loadingLayout = findViewById(R.id.loading_layout)
        bannerErrorView = findViewById(R.id.clBannerError)
        bannerErrorIcon = findViewById(R.id.ivBannerErrorIcon)
        bannerErrorTitle = findViewById(R.id.tvBannerErrorTitle)
        findViewById<View>(R.id.btnBannerErrorRetry)
            .setOnClickListener(::onRetryClick)

        // The custom header is created in code rather than found in the layout, then installed as
        // the SmartRefreshLayout header below.
        pullToRefreshView = PullToRefreshView(context).apply {
            setType(PullToRefreshView.PullToRefreshType.TAXES)
        }

        swipeRefresh = findViewById<SmartRefreshLayout>(R.id.swipeRefresh).apply {
            setOnRefreshListener(::onRefreshListener)
            setRefreshHeader(pullToRefreshView)
            // Lets the header be dragged up to twice its own height.
            setHeaderMaxDragRate(2.0f)
        }

        adapter = TaxesPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
        // Keeps up to five pages on each side of the current one alive, so getFragment can reach
        // them when filtering or refreshing.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Returns without showing anything when the fragment is detached from its activity. The
     * PopupMenu here only inflates and prepares the menu; the MenuPopupHelper below does the
     * actual showing.
     */
    private fun showAddMenu() {
        val activity = this.activity ?: return

        val popupMenu = PopupMenu(activity, addIcon).apply {
            inflate(R.menu.popup_menu_fines_add)

            tintMenuItemIcon(activity, R.id.add_transport)
            tintMenuItemIcon(activity, R.id.add_dl)
            tintMenuItemIcon(activity, R.id.add_inn)

            // When feature 212 is enabled, the organization entry is hidden. Otherwise it is
            // tinted like the other entries.
            if (App.appComponent().featureManager().isEnabled(212)) {
                hideMenuItem(R.id.add_organization)
            } else {
                tintMenuItemIcon(activity, R.id.add_organization)
            }

            setOnMenuItemClickListener(::onAddMenuItemSelected)
        }.menu as MenuBuilder

        // Helper is used so that the menu items show their icons
        MenuPopupHelper(activity, popupMenu, addIcon).apply {
            setForceShowIcon(true)
            show()
        }
    }

    /**
     * findItem returns null for an id that is not in the inflated menu, so every id passed here
     * must exist in popup_menu_fines_add.
     */
    private fun PopupMenu.tintMenuItemIcon(activity: FragmentActivity, @IdRes itemId: Int) {
        menu.findItem(itemId).icon.tint(activity, R.color.base_gray)
    }

    private fun PopupMenu.hideMenuItem(@IdRes itemId: Int) {
        menu.findItem(itemId).isVisible = false
    }

    /**
     * Always returns true, so every item click counts as consumed once the presenter has handled
     * it.
     */
    private fun onAddMenuItemSelected(item: MenuItem) = presenter.onAddMenuItemClick(item.itemId).let { true }

    private fun onHelpClick(view: View) {
        presenter.onHelpClick()
    }

    private fun onSearchClick(view: View) {
        presenter.onSearchClick()
    }

    private fun onAddClick(view: View) {
        showAddMenu()
    }

    /**
     * On the search action, focus is dropped and the keyboard hidden, but the query stays as
     * typed.
     */
    private fun onSearchEditorAction(rootView: View, actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchEditText.clearFocus()
            rootView.context?.hideKeyboard(searchEditText)
            return true
        }

        return false
    }

    private fun onSearchCloseClick(view: View) {
        presenter.onSearchCloseClick()
    }

    private fun onRetryClick(view: View) {
        // Retry and pull-to-refresh both pass true, whereas onResume passes false.
        presenter.loadData(true)
    }

    private fun onRefreshListener(refreshLayout: RefreshLayout) {
        presenter.loadData(true)
    }

    /**
     * Goes through the parent's fragment manager, so the new fragment replaces whatever
     * flContainer holds in the parent.
     */
    private fun replaceContainerFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction().run {
            replace(R.id.flContainer, fragment)
            commit()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.loadData(false)
    }

    override fun showLoading() {
        loadingLayout.visibility = View.VISIBLE
        bannerErrorView.visibility = View.GONE
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            swipeRefresh.autoRefresh()
        } else {
            swipeRefresh.finishRefresh()
        }
    }

    override fun hideErrorAndLoading() {
        bannerErrorView.visibility = View.GONE
        loadingLayout.visibility = View.GONE
    }

    /**
     * Hides the spinner and stops any running pull-to-refresh animation, so the header does not
     * keep spinning behind the banner.
     */
    override fun showError(payload: Bundle) {
        bannerErrorView.visibility = View.VISIBLE
        loadingLayout.visibility = View.GONE

        swipeRefresh.finishRefresh()

        // The code is read untyped from the Bundle and defaults to 0 when the key is absent. Only
        // the values 1, 2 and 3 choose special text and icons; anything else falls to the generic
        // case.
        val errorCode = payload["bundle_error_code"] ?: 0

        bannerErrorTitle.text =
            when (errorCode) {
                1 -> getString(R.string.error_list_connection)
                2 -> getString(R.string.error_list_http_title)
                // For code 3 the server's own message is shown when present. A Bundle without
                // "bundle_error_message" falls back to the generic loading text.
                3 -> payload.getString("bundle_error_message")
                    ?: getString(R.string.taxes_list_loading_error)
                else -> getString(R.string.taxes_list_loading_error)
            }

        bannerErrorIcon.setImageResource(
            when (errorCode) {
                1 -> R.drawable.ic_app_network_error
                2 -> R.drawable.ic_build
                3 -> R.drawable.ic_app_server_error
                else -> R.drawable.ic_app_close
            }
        )
    }

    override fun refreshCurrentList() {
        // Refreshes only the visible page. If that page has no fragment or list presenter yet, the
        // safe calls make this do nothing.
        adapter.getFragment(viewPager.currentItem)?.getListPresenter()?.refresh()
    }

    /**
     * The app bar behaviour is switched to ScrollingViewBehavior while searching, and
     * showToolbarMode puts a plain AppBarLayout.Behavior back.
     */
    override fun showSearchMode() {
        appBar.run {
            (layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.ScrollingViewBehavior()
        }

        toolbarTitle.visibility = View.GONE
        helpIcon.visibility = View.GONE
        searchIcon.visibility = View.GONE
        addIcon.visibility = View.GONE
        searchEditText.visibility = View.VISIBLE
        searchCloseIcon.visibility = View.VISIBLE

        searchEditText.requestFocus()
        activity?.showKeyboard(searchEditText)
    }

    /**
     * Undoes showSearchMode. It also empties the search text, so the next time search opens it
     * starts from a blank query.
     */
    override fun showToolbarMode() {
        appBar.run {
            (layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.Behavior()
        }

        toolbarTitle.visibility = View.VISIBLE
        helpIcon.visibility = View.VISIBLE
        searchIcon.visibility = View.VISIBLE
        addIcon.visibility = View.VISIBLE
        searchEditText.visibility = View.GONE
        searchCloseIcon.visibility = View.GONE

        searchEditText.setText("")
        searchEditText.clearFocus()
        context?.hideKeyboard(searchEditText)
    }

    override fun hideErrorBanner() {
        bannerErrorView.visibility = View.GONE
    }

    /**
     * Pushes the same query into each page the adapter can return. Pages with no fragment are
     * skipped through the safe call.
     */
    override fun filterLists(query: String) {
        for (i in 0..adapter.count) {
            adapter.getFragment(i)?.filter(query)
        }
    }

    override fun setTabLayoutVisible(isVisible: Boolean) {
        tabLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun selectPage(item: Int) {
        viewPager.currentItem = item
    }

    /**
     * Returns true while the search field is visible and, as a side effect, leaves search mode. A
     * first back press therefore only closes the search, and a second one is let through.
     */
    override fun isBackBlocked(): Boolean {
        return (searchEditText.visibility == View.VISIBLE).also {
            if (it) {
                this.showToolbarMode()
            }
        }
    }

    override fun openAddTransport() {
        activity?.let {
            startActivity(AddingActivity.newIntent(it, AddingType.TRANSPORT))
        }
    }

    /**
     * Unlike the other add screens, this one passes a screen-source string resource, so the adding
     * screen knows it was opened from taxes.
     */
    override fun openAddDl() {
        activity?.let {
            startActivity(
                AddingActivity.newIntent(
                    it,
                    AddingType.DL,
                    screenSource = R.string.event_add_dl_screen_from_taxes
                )
            )
        }
    }

    override fun setInns(inn: List<Inn>) {
        adapter.setInns(inn)
    }

    override fun openAddOrganization() {
        activity?.let {
            startActivity(AddingActivity.newIntent(it, AddingType.ORGANIZATION))
        }
    }

    override fun openAddTaxDocsFragment() {
        replaceContainerFragment(AddTaxDocsFragment.newInstance())
    }

    override fun openAddTaxDocsActivity() {
        activity?.let {
            startActivity(AddTaxDocsActivity.newIntent(it))
        }
    }

    override fun showAboutDialog() {
        AboutTaxesDialog().apply {
            show(parentFragmentManager, null)
        }
    }

    /**
     * The hidden-INNs screen receives this fragment's own arguments Bundle object, so it sees the
     * same extras, including the show-hidden flag.
     */
    override fun openShowHiddenInns() {
        parentFragmentManager.beginTransaction().run {
            replace(R.id.flContainer, ShowHiddenInnsFragment().apply {
                arguments = this@TaxesPagerFragment.arguments
            })
            commit()
        }
    }

    /**
     * Shown on the parent's fragment manager under an empty tag.
     */
    override fun showBottomDialog(data: CustomBottomDialogFragment.BottomDialogData) {
        CustomBottomDialogFragment.newInstance(
            data
        ).show(parentFragmentManager, "")
    }

}
