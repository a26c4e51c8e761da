/*
 * Shows the user's tax documents as tabs in a pager and acts as a passive view for a presenter.
 * The presenter is created from the fragment arguments. onViewBound finds the views, routes
 * toolbar, search, retry and pull-to-refresh events to the presenter, and attaches the pager
 * adapter. The presenter then calls back into methods such as updateViewPager, showPopups,
 * showError and startSearch to change what is on screen. Tab badges and page selection both index
 * adapter.documents by tab position, so that list must stay in step with the tabs. Each resume
 * asks the presenter for a review prompt and a non-forced refresh.
 */
package app.main.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import moxy.ktx.moxyPresenter
import app.base.fragment.BaseFragment
import app.inject.EditTextChangeWatcher
import app.inject.hasNotificationId
import app.inject.hideKeyboardFor
import app.inject.showKeyboard
import app.main.Callback
import app.model.DocumentType2
import app.organization.select.ProfileBottomAddingDialog
import app.popup.PopupMapper
import app.tax.TaxesAboutDialogFragment
import app.tax.matchesDocument
import feedback.ReviewBottomDialog
import taxes.hiddeninns.ShowHiddenInnsFragment
import taxes.welcome.TaxesWelcomeTabFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.main.popup.v2.item.core.DocPopup
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsFragment
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import ru.rostaxes.android.R

class TaxesPagerFragment : BaseFragment(R.layout.fragment_taxes_pager), MainView, Callback {

    companion object

    /**
     * The apply block sets the presenter up from the fragment arguments. A missing argument, or
     * missing arguments, becomes an empty string or false.
     */
    val presenter by moxyPresenter {
        App.component.getTaxesPagerPresenter().apply {
            setDocNumber(arguments?.getString("extra_added_doc_number").orEmpty())
            setLastDocNumber(arguments?.getString("extra_deeplink_doc_number").orEmpty())
            setEmptyPopupShown(arguments?.getBoolean("extra_is_from_show_hidden_inns") ?: false)
            setSimpleMode(arguments?.getBoolean("extra_is_registration_flow") ?: false)
            isPaymentSuccess = arguments?.getBoolean("extra_payment_from_success") ?: false
            setSkipNextReview(arguments?.hasNotificationId() ?: false)
        }
    }

    /**
     * Back is consumed only while the search field is visible. also returns the visibility read
     * before stopSearch runs, so this returns true even though stopSearch hides the field.
     */
    override fun shouldInterceptBack(): Boolean {
        return etSearch.isVisible.also { isVisible ->
            if (isVisible) {
                stopSearch()
            }
        }
    }

    /**
     * Hiding keeps the current toolbar icon in hiddenNavigationIcon so that showing can put it
     * back. If show comes before any hide, the icon is left as it is and only the click listener
     * is set.
     */
    override fun showBackArrow(show: Boolean) {
        if (show) {
            hiddenNavigationIcon?.let { toolbar.navigationIcon = it }
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        } else {
            toolbar.navigationIcon?.let { hiddenNavigationIcon = it }
            toolbar.navigationIcon = null
        }
    }

    /**
     * Holds the toolbar navigation icon while showBackArrow(false) has removed it. It is null
     * until the first hide.
     */
    private var hiddenNavigationIcon: Drawable? = null
    private lateinit var viewPager: ViewPager
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var loadingLayout: View
    private lateinit var clBannerError: View
    private lateinit var ivBannerErrorIcon: ImageView
    private lateinit var tvBannerErrorTitle: TextView
    private lateinit var swipeRefresh: SmartRefreshLayout

    private lateinit var pullToRefreshView: PullToRefreshView

    private lateinit var tvToolbarTitle: TextView
    private lateinit var ivHelp: ImageView
    private lateinit var ivSearch: ImageView
    private lateinit var etSearch: EditText
    private lateinit var ivSearchClose: ImageView
    private lateinit var ivAdd: ImageView

    private lateinit var adapter: TaxesPagerAdapter

    override fun View.onViewBound() {
        toolbar = findViewById(R.id.app_toolbar)
        appBar = findViewById(R.id.appbar)

        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        tvToolbarTitle.setText(R.string.taxes_title)

        ivHelp = findViewById(R.id.ivHelp)
        ivHelp.setOnClickListener { presenter.onHelpClick() }

        ivSearch = findViewById(R.id.ivSearch)
        ivSearch.setOnClickListener { presenter.onSearchClick() }

        ivAdd = findViewById(R.id.ivAdd)
        ivAdd.setOnClickListener { showAddMenu() }
        // Listens for the result of the bottom adding dialog opened by showAddMenu. The listener
        // and the dialog both use parentFragmentManager, and the request key must match the one
        // the dialog uses.
        registerAddingResultListener()

        etSearch = findViewById(R.id.etSearch)
        etSearch.setHint(R.string.taxes_search_hint)
        // Passes all four change values to the presenter, so search filtering follows every edit,
        // not only the IME search action.
        EditTextChangeWatcher.addTextChangedListener(etSearch) { before, old, current, after ->
            presenter.onSearchTextChanged(before, old, current, after)
        }
        // The search key only drops focus and hides the keyboard, because the query has already
        // reached the presenter through the change listener. Returning false for other actions
        // leaves them to the default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus()
                this@onViewBound.context?.hideKeyboardFor(etSearch)
                true
            } else {
                false
            }
        }
        ivSearchClose = findViewById(R.id.ivSearchClose)
        ivSearchClose.setOnClickListener { presenter.onSearchCancel() }

        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)

        loadingLayout = findViewById(R.id.loading_layout)
        clBannerError = findViewById(R.id.clBannerError)
        ivBannerErrorIcon = findViewById(R.id.ivBannerErrorIcon)
        tvBannerErrorTitle = findViewById(R.id.tvBannerErrorTitle)
        findViewById<View>(R.id.btnBannerErrorRetry)
            .setOnClickListener {
                // Retry asks for a forced network refresh (true), while onResume passes false.
                presenter.refreshOnNetwork(true)
            }

        // A custom header view replaces the default pull-to-refresh header. A max drag rate of 2f
        // lets the header be pulled to twice its height.
        pullToRefreshView = PullToRefreshView(this@onViewBound.context)
        pullToRefreshView.setType(PullToRefreshView.PullToRefreshType.TAXES)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        swipeRefresh.setOnRefreshListener {
            presenter.refreshOnNetwork(true)
        }
        swipeRefresh.setRefreshHeader(pullToRefreshView)
        swipeRefresh.setHeaderMaxDragRate(2f)

        // Uses childFragmentManager because the page fragments are nested inside this fragment.
        adapter = TaxesPagerAdapter(childFragmentManager)
        setupViewPager()
    }

    private fun registerAddingResultListener() {
        parentFragmentManager.setFragmentResultListener(
            "request_key_bottom_adding",
            this,
        ) { _, bundle ->
            bundle.getParcelable<ProfilePresenter.AddingResult>("arg_bottom_adding_result")?.let { result ->
                presenter.onAddingResult(result)
            }
        }
    }

    private fun setupViewPager() {
        viewPager.adapter = adapter
        // Keeps up to five pages on each side of the current one alive, so getFragmentAt can still
        // reach them for search dispatch.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)

        viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // The selected position indexes adapter.documents, so the documents must be
                    // set before a page can be selected. Selecting a tab also clears its popup
                    // badge.
                    presenter.onDocumentClick(adapter.documents[position])
                    hideTabBadge(position)
                }
            }
        )
    }

    private fun hideTabBadge(index: Int) {
        tabLayout.getTabAt(index)
            ?.badge
            ?.isVisible = false
    }

    /**
     * Chooses the tab icon from the document subtype. Any other type gives null, and the tab keeps
     * whatever icon it had.
     */
    private fun getDocumentIconRes(document: TaxDocument): Int? {
        return when (document) {
            is Inn -> R.drawable.ic_tax_tab_inn
            is Passport -> R.drawable.ic_tax_tab_passport
            is Snils -> R.drawable.ic_tax_tab_snils
            else -> null
        }
    }

    override fun showContent() {
        clBannerError.isVisible = false
        loadingLayout.isVisible = false
    }

    override fun showLoading() {
        loadingLayout.isVisible = true
        clBannerError.isVisible = false
    }

    override fun setRefreshing(show: Boolean) {
        if (show) {
            swipeRefresh.autoRefresh()
        } else {
            swipeRefresh.finishRefresh()
        }
    }

    /**
     * A missing error code becomes 0 and falls to the default title and close icon. For example,
     * code 3 with no message shows the generic loading-error text together with the server-error
     * icon.
     */
    override fun showError(payload: Bundle) {
        clBannerError.isVisible = true
        loadingLayout.isVisible = false
        // Stops any running pull-to-refresh spinner, so a failed refresh does not leave it
        // spinning.
        swipeRefresh.finishRefresh()
        val errorCode = payload.get("bundle_error_code") ?: 0
        val errorMessage = payload.getString("bundle_error_message")
        tvBannerErrorTitle.text = when (errorCode) {
            1 -> getString(R.string.error_list_connection)
            2 -> getString(R.string.error_list_http_title)
            3 -> errorMessage ?: getString(R.string.taxes_list_loading_error)
            else -> getString(R.string.taxes_list_loading_error)
        }
        ivBannerErrorIcon.setImageResource(
            when (errorCode) {
                1 -> R.drawable.ic_app_network_error
                2 -> R.drawable.ic_build
                3 -> R.drawable.ic_app_server_error
                else -> R.drawable.ic_app_close
            }
        )
    }

    override fun hideError() {
        clBannerError.isVisible = false
    }

    override fun showCustomPopup(data: CustomBottomDialogFragment.Data) {
        CustomBottomDialogFragment
            .newInstance(data)
            .show(parentFragmentManager, "")
    }

    override fun showTaxesHelpDialog() {
        TaxesAboutDialogFragment().show(parentFragmentManager, null)
    }

    override fun openWelcomeTab() {
        // replaceFragment swaps whatever fills flContainer in the parent manager.
        replaceFragment(TaxesWelcomeTabFragment())
    }

    override fun openAddingInn() {
        replaceFragment(AddTaxDocsFragment.newInstance())
    }

    /**
     * Maps each supported document type to an intent. Driving licences also pass an analytics
     * source string. Any other type throws IllegalArgumentException. With no context attached,
     * nothing starts.
     */
    override fun openAddingExternal(type: DocumentType2) {
        context?.let { context ->
            val intent = when (type) {
                DocumentType2.DL -> AddingActivity.newIntent(
                    context,
                    DocumentType2.DL,
                    from = R.string.event_add_dl_screen_from_taxes,
                )
                DocumentType2.TRANSPORT -> AddingActivity.newIntent(context, DocumentType2.TRANSPORT)
                DocumentType2.ORGANIZATION -> AddingActivity.newIntent(context, DocumentType2.ORGANIZATION)
                DocumentType2.INN -> AddTaxDocsActivity.createIntent(context, type = TaxDocType.INN)
                DocumentType2.SNILS -> AddTaxDocsActivity.createIntent(context, type = TaxDocType.SNILS)
                DocumentType2.PASSPORT -> AddTaxDocsActivity.createIntent(context, type = TaxDocType.PASSPORT)
                else -> throw IllegalArgumentException("Unsupported DocumentType")
            }
            startActivity(intent)
        }
    }

    /**
     * docs is read by tab index, so the tabs must already match docs in count and order, or
     * docs[i] can go out of range.
     */
    override fun updateViewPager(docs: List<TaxDocument>) {
        adapter.documents = docs
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let { tab ->
                getDocumentIconRes(docs[i])?.let { iconRes ->
                    tab.setIcon(iconRes)
                }
                // The badge is created hidden so it can be shown later for tabs with popups
                tab.orCreateBadge
                tab.badge?.isVisible = false
            }
        }
    }

    override fun setCurrentItem(index: Int) {
        viewPager.currentItem = index
    }

    override fun setTabLayoutVisibility(visible: Boolean) {
        tabLayout.isVisible = visible
    }

    /**
     * Search mode gives the app bar a ScrollingViewBehavior, and stopSearch restores a plain
     * AppBarLayout.Behavior. Focus is requested before the keyboard is shown so that the keyboard
     * targets the field.
     */
    override fun startSearch() {
        (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.ScrollingViewBehavior()
        tvToolbarTitle.isVisible = false
        ivHelp.isVisible = false
        ivSearch.isVisible = false
        ivAdd.isVisible = false
        etSearch.isVisible = true
        ivSearchClose.isVisible = true
        etSearch.requestFocus()
        activity?.showKeyboard(etSearch)
    }

    override fun stopSearch() {
        (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.Behavior()
        tvToolbarTitle.isVisible = true
        ivHelp.isVisible = true
        ivSearch.isVisible = true
        ivAdd.isVisible = true
        etSearch.isVisible = false
        ivSearchClose.isVisible = false
        // Clears the query so that the next startSearch opens with an empty field.
        etSearch.setText("")
        etSearch.clearFocus()
        context?.hideKeyboardFor(etSearch)
    }

    override fun dispatchChildrenSearch(query: String) {
        // Sends the query to every page fragment the adapter returns. An index with no fragment
        // gives null and is skipped.
        for (index in 0..adapter.count) {
            adapter.getFragmentAt(index)?.onSearchQueryChanged(query)
        }
    }

    override fun openShowHiddenInns() {
        replaceFragment(
            ShowHiddenInnsFragment().apply {
                // Passes this fragment's arguments to the hidden-INN screen so it sees the same
                // extras.
                arguments = this@TaxesPagerFragment.arguments
            }
        )
    }

    override fun openReviewDialog(reviewInfo: ReviewInfo) {
        // The review dialog uses childFragmentManager, while the other dialogs here use
        // parentFragmentManager.
        ReviewBottomDialog
            .newInstance(reviewInfo)
            .show(childFragmentManager, null)
    }

    override fun showPopups(
        popup: ScreenPopup?,
        docPopups: List<DocPopup>,
    ) {
        // The screen-level popup is optional, but tab badges are updated even when it is null.
        popup?.let {
            PopupMapper.createPopup(
                it.content,
                it.eventOnShow,
                it.eventOnClose,
            ).show(parentFragmentManager, "")
        }
        updateTabBadges(docPopups)
    }

    /**
     * Shows a badge on each tab whose document matches any document popup, except the tab that is
     * selected. Badges are never hidden here; only hideTabBadge and updateViewPager hide them. For
     * example, with tabs [Inn, Passport], tab 0 selected and popups for both, only tab 1 gets a
     * badge. A tab whose badge was never created is skipped because of the null-safe call.
     */
    private fun updateTabBadges(docPopups: List<DocPopup>) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val doc = adapter.documents[i]
            val hasBadge = docPopups.any { matchesDocument(doc, it.document) }
            val hasSelect = i == tabLayout.selectedTabPosition

            if (hasBadge && !hasSelect) {
                tab.badge?.isVisible = true
            }
        }
    }

    /**
     * Tells only the current page's presenter that the search was cleared. A page with no fragment
     * is ignored.
     */
    override fun onComplete() {
        val id = viewPager.currentItem

        adapter.getFragmentAt(id)
            ?.getPresenter()
            ?.onSearchCleared()
    }

    /**
     * Runs on every resume, so the presenter decides whether a review prompt is due. false marks
     * the refresh as not forced, unlike user-triggered refreshes.
     */
    override fun onResume() {
        super.onResume()
        presenter.tryToShowReview()
        presenter.refreshOnNetwork(false)
    }

    /**
     * Replaces the content of flContainer in the parent manager and commits the transaction
     * without adding it to the back stack.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.flContainer, fragment)
        transaction.commit()
    }

    /**
     * The chosen option comes back through the listener set in registerAddingResultListener, not
     * through a return value.
     */
    private fun showAddMenu() {
        ProfileBottomAddingDialog
            .newInstance(
                R.string.event_taxes_menu_add_click,
            )
            .show(parentFragmentManager, null)
    }
}
