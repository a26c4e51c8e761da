package profile.transport.menu

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The bottom menu of a transport: moves it to an organization or back to personal.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface TransportBottomMenuView : BaseView {

    /** [hasArrow] is true when the item leads on to the organization selection. */
    fun updateHeader(@DrawableRes iconId: Int, @StringRes titleId: Int, hasArrow: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteDialog(transportName: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTransportDialog(transportId: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMoveToPersonalDialog()

    /** Shows the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showBottomMenu()

    /** Hides the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBottomMenu()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showToast(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    override fun showLoading() = showBottomMenu()

    override fun showContent() = openBottomMenu()

    override fun showError(bundle: Bundle) = showToast(bundle)

    // The names the presenter drives the same screen by.
    fun showMenuItem(@DrawableRes iconRes: Int, @StringRes titleRes: Int, nextScreen: Boolean) =
        updateHeader(iconRes, titleRes, nextScreen)

    /** Asks to confirm deleting the transport named [transportName]. */
    fun showTransportName(transportName: String) = showDeleteDialog(transportName)

    fun openOrganizationSelection(transportId: Long) = showTransportDialog(transportId)

    fun confirmMoveToPersonal() = showMoveToPersonalDialog()
}
