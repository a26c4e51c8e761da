/*
 * Lists the calls a presenter makes on the screen where a UIN is entered. Each annotation picks
 * how Moxy replays the call: AddToEndSingle keeps only the latest call of that method for a view
 * that attaches later, and OneExecution delivers the call once.
 */
package registration

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.uin.entity.UinInfoNumberData
import uininfo.UinInfoData

/**
 * The screen where a payment is found by its UIN: typed in or scanned.
 */
interface RegistrationByUinView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setScanAvailable(available: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSubmitEnabled(enabled: Boolean)

    /**
     * The call is delivered once, so re-attaching the view does not open the scanner again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openScanner()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUinError(@StringRes messageRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openInfo()

    /**
     * The call is delivered once, so a re-attached view does not get this value written into its
     * field again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setUin(uin: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNewUinInfo(uinInfo: UinInfoData)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showExistingUin(uin: String, numberData: UinInfoNumberData?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorText(message: String)
}
