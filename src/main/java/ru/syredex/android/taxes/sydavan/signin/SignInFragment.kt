/*
 * Shows sign-in as a tab strip over a pager that cannot be swiped, with the page list and any
 * initial tab coming from the presenter. The presenter is built through Moxy and receives the
 * deep-link flag from this fragment's arguments, which the hosting activity fills from its intent
 * extras. Each tab selection is forwarded to the presenter. The presenter then calls back to hide
 * the keyboard and set the window's soft input mode for that page. A tab selection requested
 * before the tab layout has been laid out waits for the next layout pass.
 */
package ru.syredex.android.taxes.sydavan.signin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.core.view.ViewCompat
import app.base.fragment.BaseBindingFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.SignInFragmentBinding
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import app.inject.hideKeyboardFor

class SignInFragment : BaseBindingFragment<SignInFragmentBinding>(),
    SignInView {

    /**
     * The factory sets the flag on the presenter it obtains; missing arguments or a missing key
     * both yield false.
     */
    private val presenterDelegate =
        MoxyKtxDelegate(mvpDelegate, SydavanSignInPresenter::class.java.name + ".presenter") {
            App.appComponent().getSydavanSignInPresenter().apply {
                setDeepLinkToLogin(arguments?.getBoolean(EXTRA_IS_DEEPLINK_TO_LOGIN) ?: false)
            }
        }

    private val presenter by presenterDelegate

    /**
     * Assigned only in showPages, so any read before the presenter shows pages would throw.
     */
    private lateinit var pagerAdapter: SignInPagerAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SignInFragmentBinding {
        return SignInFragmentBinding.inflate(inflater, container, false)
    }

    override fun View.onViewBound() {
        with(binding) {
            toolbar.apply {
                title = getString(R.string.sydavan_sign_in_title)
                setNavigationOnClickListener(::onBackClick)

                elevation = 0f
            }

            // Swiping is disabled, so pages change only through the tabs.
            viewPager.isUserInputEnabled = false
        }
    }

    override fun onViewReady() {
        binding.tabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {

                    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.position?.let {
                            // The tab position is passed on as is; it indexes the presenter's page
                            // list because the pager was built from that same list.
                            presenter.onTabSelected(it)
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                }
        )
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun showPages(items: List<SignInPagerAdapter.PageType>) {
        pagerAdapter = SignInPagerAdapter(this, items)

        binding.viewPager.apply {
            adapter = pagerAdapter

            // One neighbouring page is kept alive, which covers both pages when the list holds
            // two.
            offscreenPageLimit = 1
        }

        // Tab titles come from each page type's textRes, looked up by the same position the
        // adapter uses.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = requireContext().getString(items[position].textRes)
        }.attach()
    }

    override fun selectTab(index: Int) {
        val tabLayout = binding.tabLayout

        // The tab is selected at once only when the layout is complete with no pending request;
        // otherwise the selection is handed to a one-shot layout listener.
        if (ViewCompat.isLaidOut(tabLayout) && !tabLayout.isLayoutRequested) {
            tabLayout.getTabAt(index)?.select()
        } else {
            tabLayout.addOnLayoutChangeListener(SelectTabOnLayout(tabLayout, index))
        }
    }

    override fun hideKeyboard() {
        context?.let { hideKeyboardFor(it, binding.root) }
    }

    override fun setSoftInputModeFor(pageType: SignInPagerAdapter.PageType) {
        // The login page resizes the window for the keyboard, using a deprecated constant, hence
        // the suppression; every other page pans instead.
        activity?.window?.setSoftInputMode(
            if (pageType == SignInPagerAdapter.PageType.Login) {
                @Suppress("DEPRECATION")
                SOFT_INPUT_ADJUST_RESIZE
            } else {
                SOFT_INPUT_ADJUST_PAN
            }
        )
    }

    companion object {
        /**
         * Must match the key SydavanSignInActivity uses to write the extra.
         */
        private const val EXTRA_IS_DEEPLINK_TO_LOGIN = "extra_is_deeplink_to_login"
    }

    /**
     * Selects the tab once the next layout pass of the view has happened.
     */
    class SelectTabOnLayout(private val layout: TabLayout, private val tabIndex: Int) : View.OnLayoutChangeListener {
        /**
         * Runs on the first layout change after registration.
         */
        override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
        ) {
            // Removes itself before selecting, so later layout passes never reselect the tab and
            // override the user's choice.
            view.removeOnLayoutChangeListener(this)

            layout.getTabAt(tabIndex)?.select()
        }

    }
}
