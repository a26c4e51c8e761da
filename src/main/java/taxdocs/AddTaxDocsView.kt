package taxdocs

import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem
import app.base2.BaseView

/**
 * The screen that adds a tax document in tabs. Loading and errors come through BaseView.
 */
interface AddTaxDocsView : BaseView {

    /** The screen has no separate content state: showing content just hides the loading. */
    override fun showContent() = hideLoading()

    /** The tabs in the order they are shown. */
    fun showPages(pages: List<AddTaxDocsPagerItem>)

    fun setBackButtonVisible(visible: Boolean)

    fun updatePagerHeight()

    fun showOnboarding()

    fun showAboutDialog()

    fun selectTab(position: Int)

    fun hideKeyboard()

    fun openMain()

    fun animateTabsScroll()

    fun hideOnboarding()

    /** Continues the onboarding tooltips from the given tab. */
    fun showOnboardingFrom(position: Int)

    fun selectDocType(type: TaxDocType)

    fun scrollToTop()
}
