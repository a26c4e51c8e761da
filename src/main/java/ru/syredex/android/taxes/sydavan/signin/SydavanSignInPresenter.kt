/*
 * Fixes the sign-in page order as registration then login and gives it to the view on first
 * attach, optionally jumping to the login tab. Tab changes hide the keyboard, adjust the soft
 * input mode and send a screen event for the page.
 */
package ru.syredex.android.taxes.sydavan.signin

import app.analytics.AnalyticsTracker
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class SydavanSignInPresenter(
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<SignInView>() {

    private var deepLinkToLogin = false

    private val pages = listOf(SignInPagerAdapter.PageType.Registration, SignInPagerAdapter.PageType.Login)

    override fun onFirstViewAttach() {
        viewState.showPages(pages)
        // The flag is cleared after use, so the jump to login happens at most once, even if the
        // flag was set again before a later first attach.
        if (deepLinkToLogin) {
            deepLinkToLogin = false
            // With the current list this index is 1.
            val index = pages.indexOfFirst { it is SignInPagerAdapter.PageType.Login }
            viewState.selectTab(index)
        }
    }

    fun setDeepLinkToLogin(value: Boolean) {
        deepLinkToLogin = value
    }

    private fun trackPageScreen(pageType: SignInPagerAdapter.PageType) {
        analyticsManager.sendEvent(
            when (pageType) {
                is SignInPagerAdapter.PageType.Registration -> R.string.event_sydavan_registration_screen
                is SignInPagerAdapter.PageType.Login -> R.string.event_sydavan_login_screen
            }
        )
    }

    fun onTabSelected(position: Int) {
        // The position maps directly to pages because the view's pager was built from this same
        // list in the same order.
        val pageType = pages[position]

        viewState.hideKeyboard()
        viewState.setSoftInputModeFor(pageType)

        trackPageScreen(pageType)
    }
}
