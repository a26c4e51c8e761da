/*
 * Declares the organization screen's commands for Moxy. The interface default,
 * AddToEndSingleStrategy, keeps only the latest call of a kind for replay to a reattached view,
 * while the loader, payload, dialog and navigation calls run once. The presenter-facing names at
 * the end only forward, so they record nothing of their own.
 */
package organizationview

import android.os.Bundle
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The organization screen: its list of items and the screens opened from it.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileOrganizationView : BaseView {

    /**
     * Inherits the interface strategy, so a reattached view gets only the latest list.
     */
    fun showItems(items: List<Any>)

    fun setCheckFinesVisible(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoader()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideLoader()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun handlePayload(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmDialog(name: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFines()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSendEmailDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTransportDocument(transportId: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAddingScreen(transportId: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    /**
     * The base loading, content and error states map onto the loader and payload commands.
     */
    override fun showLoading() = showLoader()

    override fun showContent() = hideLoader()

    override fun showError(bundle: Bundle) = handlePayload(bundle)

    // The names the presenter drives the same screen by.
    fun setItems(items: List<Any>) = showItems(items)

    fun setTransportCountVisible(visible: Boolean) = setCheckFinesVisible(visible)

    /** Asks to confirm deleting the organization named [name]. */
    fun showOrganizationName(name: String) = showConfirmDialog(name)

    fun showTransportList() = openFines()

    fun showAppRate() = showSendEmailDialog()

    fun showTransport(transportId: Long) = openTransportDocument(transportId)

    /**
     * The organization id is passed through as openAddingScreen's argument.
     */
    fun showOrganizationEdit(organizationId: Long) = openAddingScreen(organizationId)
}
