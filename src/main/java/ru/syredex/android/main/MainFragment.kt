/*
 * Hosts the main screen's bottom navigation and swaps tab fragments in a child container, acting
 * as the view for MainFragmentPresenter. The presenter's tab list drives both the navigation items
 * and the fragments hidden in showFragment, which keeps positions and tags aligned. A tab tap goes
 * to presenter.clickMenu, and the presenter calls back into showFragment, setBadge and the other
 * view methods. The selected position is saved with instance state, and back presses are consumed
 * here.
 */
package ru.syredex.android.main

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.fragment.BaseBindingFragment
import app.ui.binding.MainFragmentBinding
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.notification.AHNotification
import dialogs.AlertDialogBuilder
import app.inject.getColorCompat
import app.inject.openWebLink
import app.inject.shareText
import app.main2.FeedFragment
import finance.FinanceFragment
import insurance.policy.InsuranceWebFragment
import moxy.ktx.MoxyKtxDelegate
import app.main.Callback
import app.main.MainView
import app.main.TabIndexProvider
import app.tormebex.OffersDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.common.contact.ContactFormActivity
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.fines.pager.FinesPagerFragment
import ru.syredex.android.profile.ProfileActivity
import ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity
import ru.rostaxes.android.R
import ru.syredex.android.taxes.root.TaxesFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem

class MainFragment : BaseBindingFragment<MainFragmentBinding>(), MainView, TabIndexProvider {


    companion object {
        private const val STATE_SELECTED_TAB = "state_selected_tab"
    }

    /**
     * Created through the app component and keyed by the presenter class name. The fragment
     * arguments are handed over, or Bundle.EMPTY when none were set.
     */
    private val presenter: MainFragmentPresenter by MoxyKtxDelegate(
        mvpDelegate,
        MainFragmentPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent().mainFragmentPresenter().apply {
            (this@MainFragment.arguments ?: Bundle.EMPTY).let { setArguments(it) }
        }
    }

    /**
     * Always returns true, so a back press never falls through. On the first tab it shows the exit
     * dialog; on any other tab it jumps to the first tab with animation instead.
     */
    override fun shouldInterceptBack(): Boolean {
        if (binding.bottomNav.currentItem == 0) {
            showExitDialog(
                onConfirm = {
                    presenter.onExitDialogConfirm()

                    if (!requireActivity().isTaskRoot) {
                        activity?.finishAffinity()
                    } else {
                        activity?.finish()
                    }
                },
                onDismiss = {
                    if (!requireActivity().isFinishing) {
                        presenter.onExitDialogDismiss()
                    }
                })
        } else {
            binding.bottomNav.setCurrentItem(0, true)
        }
        return true
    }

    override fun cancelFeedTooltip() {
        (childFragmentManager.findFragmentByTag("tag_feed") as? FeedFragment)?.hideTooltips()
    }

    /**
     * Only a fragment implementing Callback reacts; a missing tag or a fragment of another type
     * does nothing.
     */
    override fun scrollToTop(tag: String) {
        (childFragmentManager.findFragmentByTag(tag) as? Callback)?.onComplete()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainFragmentBinding {
        return MainFragmentBinding.inflate(inflater, container, false)
    }

    override fun showFullscreenStories(response: FullscreenStoriesResponse) {
        startActivity(
            FullscreenStoriesActivity.createIntentFromResponse(
                requireContext(),
                response
            )
        )
    }

    /**
     * replace keeps at most one fragment in flOffers, so showing the offer twice does not stack
     * copies.
     */
    override fun showGalmelorOffer() {
        childFragmentManager.beginTransaction()
            .replace(R.id.flOffers, OffersDialog(), "tag_galmelor")
            .commit()
    }

    override fun showContactForm() {
        startActivity(ContactFormActivity.createIntent(requireContext()))
    }

    override fun openProfileScreen(tab: String) {
        startActivity(ProfileActivity.createIntent(requireContext(), tab))
    }

    override fun openDeeplink(deeplink: String) {
        startActivity(
            DeepLinkActivity.createDeeplinkIntent(
                requireContext(),
                deeplink
            )
        )
    }

    override fun indexOfTab(tab: String): Int {
        return presenter.indexOfTagPublic(tab)
    }

    override fun setCurrentItem(itemId: Int) {
        binding.bottomNav.setCurrentItem(itemId, false)
    }

    /**
     * Refreshes the taxes pager only if that tab's fragment has already been created.
     */
    override fun cancelTaxesSearch() {
        val fragment = childFragmentManager.findFragmentByTag("tag_taxes")
        if (fragment is TaxesFragment) fragment.refreshPager()
    }

    /**
     * Negative indexes are skipped; any index from zero up goes straight to the navigation view.
     */
    override fun setBadge(tabIndex: Int, text: String) {
        if (tabIndex >= 0) binding.bottomNav.setNotification(text, tabIndex)
    }

    /**
     * First hides every fragment whose tag is in the presenter's tab list, so only the requested
     * tab remains visible. A tag with no fragment yet gets a new one, which receives the arguments
     * and is added to flContainer. An existing fragment is simply shown, and the new arguments are
     * not applied to it. Any tag outside the five handled ones throws IllegalArgumentException.
     */
    override fun showFragment(tag: String, arguments: Bundle) {
        childFragmentManager.beginTransaction().apply {
            presenter.getTabs()
                .map { childFragmentManager.findFragmentByTag(it.tag) }
                .filterNotNull()
                .forEach { hide(it) }

            // check if we need to inflate
            var currentFragment = childFragmentManager.findFragmentByTag(tag)
            if (currentFragment == null) {
                currentFragment = when (tag) {

                    "tag_feed" -> {
                        FeedFragment()
                    }

                    "tag_fines" -> {
                        // A missing "target_item_id" reads as 0, and the notification-settings
                        // flag defaults to false; the whole bundle is passed along as well.
                        FinesPagerFragment.newInstance(
                            arguments.getLong("target_item_id"),
                            arguments.getBoolean("is_open_notification_settings", false),
                            arguments,
                        )
                    }

                    "tag_taxes" -> {
                        TaxesFragment.newInstance()
                    }

                    "tag_finance" -> {
                        FinanceFragment.newInstance()
                    }

                    "tag_insurance" -> {
                        InsuranceWebFragment.newInstance()
                    }

                    else -> throw IllegalArgumentException("Unknown tag")
                }
                // Merges into any arguments the factory already set; if it set none, the incoming
                // bundle becomes the arguments.
                currentFragment.arguments?.putAll(arguments) ?: run { currentFragment.arguments = arguments }
                add(R.id.flContainer, currentFragment, tag)
                // Each branch commits inside apply, so the transaction holding the hides is
                // committed exactly once either way.
                commit()
            } else show(currentFragment).commit()
        }
    }

    override fun openWebUrl(externalLink: String) {
        context?.let { openWebLink(it, externalLink) }
    }

    override fun openAppShare(shareUrl: String) {
        context?.let { context ->
            shareText(
                context,
                getString(R.string.share_app_title),
                getString(R.string.share_app_text_with_param, shareUrl)
            )
        }
    }

    /**
     * Blank badge text on a blue background marks the tab without a count. setBadge, by contrast,
     * shows its text on the red background set in setupBottomNavigation.
     */
    override fun showNewBarNotificationBadge(position: Int) {
        val notificationBadge = AHNotification.Builder()
            .setText(" ")
            .setBackgroundColor(requireContext().getColorCompat(R.color.base_blue))
            .build()
        binding.bottomNav.setNotification(notificationBadge, position)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every child fragment also receives the result, because the tab fragments live in the
        // child manager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        childFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(STATE_SELECTED_TAB, binding.bottomNav.currentItem)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBottomNavigation(savedInstanceState)
        // Runs after setupBottomNavigation, so the navigation items already exist when the
        // presenter is asked to refresh indicators.
        presenter.onIndicatorRefresh()
    }

    /**
     * Items are added from presenter.getTabs in order, so a navigation position indexes the same
     * list that the tab listener reads its tag from.
     */
    private fun setupBottomNavigation(savedInstanceState: Bundle?) {
        binding.bottomNav.let {
            it.addItems(presenter.getTabs().map { tab ->
                AHBottomNavigationItem(tab.titleRes, tab.iconRes, R.color.base_black)
            })
            it.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
            it.setNotificationBackgroundColor(requireContext().getColorCompat(R.color.base_red))
            it.setOnTabSelectedListener { position, wasSelected ->
                val tag = presenter.getTabs()[position].tag
                // wasSelected is passed as refresh and is true when the tapped tab was already
                // current. The fragment arguments, or Bundle.EMPTY, are sent as the screen
                // arguments.
                presenter.clickMenu(
                    refresh = wasSelected,
                    tag = tag,
                    toScreenArguments = arguments ?: Bundle.EMPTY,
                    position = binding.bottomNav.currentItem,
                    analytics = true
                )
                setSoftInputForTag(tag)
                true
            }
            it.setUseElevation(false)
            // Restoring happens after the items and listener are in place; a missing key falls
            // back to position 0.
            savedInstanceState?.let {
                binding.bottomNav.currentItem = it.getInt(STATE_SELECTED_TAB, 0)
            }
        }
    }

    /**
     * The insurance and finance tabs resize the window for the keyboard; every other tab pans it
     * instead.
     */
    private fun setSoftInputForTag(tag: String) {
        val window = activity?.window ?: return
        when (tag) {
            "tag_insurance",
            "tag_finance" -> window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            else -> window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    /**
     * No has no listener, so it only dismisses the dialog, which still reaches onDismiss through
     * the dismiss listener.
     */
    private fun showExitDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        val appName = getString(R.string.app_name)
        val dialog = AlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.app_exit_title_template, appName))
            .setPositiveButton(R.string.app_yes) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.app_no, null)
            .setOnDismissListener { onDismiss() }
            .create()

        val colorRed = requireContext().getColorCompat(R.color.base_red_deep)
        // The positive button exists only once the dialog is shown, so its colour is set in the
        // show listener, guarded by a null check.
        dialog.setOnShowListener { _ ->
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button?.setTextColor(colorRed)
        }

        dialog.show()
        presenter.onExitDialogShown()
    }
}
