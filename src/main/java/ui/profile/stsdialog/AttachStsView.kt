package ui.profile.stsdialog

import android.os.Bundle
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The dialog that attaches an STS to one of the user's organizations.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AttachStsView : BaseView {

    /** The organization rows, joined with dividers. */
    fun showItems(items: List<Any>)

    /** An organization has been picked, so the attach action may go on. */
    fun enableConfirmButton()

    /** Shows the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProgress()

    /** Hides the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    override fun showLoading() = showProgress()

    override fun showContent() = hideProgress()

    override fun showError(bundle: Bundle) = showMessage(bundle)

    // The names the presenter drives the same screen by.
    fun showOrganizations(items: List<Any>) = showItems(items)

    fun onOrganizationSelected() = enableConfirmButton()
}
