package app.model

import android.os.Bundle
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

/**
 * The profile tab: the documents grid, the support widget and the screens opened from them.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileView : BaseView {

    fun setItems(items: List<Any>)

    /** Positions of the grid items that take one span instead of a full row. */
    fun setGridPositions(gridPositions: List<Int>)

    fun showSupportBannerLoading()

    fun showSupportWidget(url: String)

    fun hideSupportBanner()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInnTooltipWhenReady(position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun dismissInnTooltip(animate: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTooltipShowcase()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideTooltipShowcase()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmpty()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideProgress()

    /** Opens the adding screen of [type]; [eventRes] is the analytics event of the entry point. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAddDocument(type: DocumentType2, eventRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDocumentScreen(type: DocumentType2, id: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBankCard(type: DocumentType2, bankCard: PaymentRecurringInfoResponse.BankCard)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAction(action: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDeepLink(deeplink: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUserNotifications(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPayPolicy(action: String, eventClick: String)

    override fun showLoading() = showEmpty()

    override fun showContent() = hideProgress()

    override fun showError(bundle: Bundle) = showErrorMessage(bundle)

    // The names the presenter drives the same screen by.
    fun showDocuments(items: List<Any>) = setItems(items)

    fun highlightPositions(positions: List<Int>) = setGridPositions(positions)

    /** The item at [position] has just been marked to show the INN tooltip. */
    fun notifyItemChanged(position: Int) = showInnTooltipWhenReady(position)

    fun setAddItemsEnabled(enabled: Boolean) = dismissInnTooltip(enabled)

    fun showSupportWidgetLoading() = showSupportBannerLoading()

    fun hideSupportWidget() = hideSupportBanner()

    fun showTransportTooltip() = showTooltipShowcase()

    /** The transport tooltip has been answered, so it is closed. */
    fun notifySupportWidgetShown() = hideTooltipShowcase()

    fun openDocument(type: DocumentType2, documentId: Long) = openDocumentScreen(type, documentId)

    fun openLink(link: String) = openAction(link)

    fun openUri(uri: String) = openDeepLink(uri)

    fun openSupportWidgetUrl(url: String) = openUserNotifications(url)

    fun openDeepLink(action: String, eventClick: String) = showPayPolicy(action, eventClick)
}
