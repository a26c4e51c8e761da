package uin

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.uin.entity.UinInfoNumberData
import uininfo.UinInfoData

/**
 * The screen where a debt is added by its UIN, typed in or scanned from a QR code.
 */
interface AddByUinView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestCameraPermission()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRegistrationVisible(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSuccessResult()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTitledMessage(title: String, @StringRes description: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearUinError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openNumberInfo(uin: String, data: UinInfoNumberData?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun launchQrScan()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(@StringRes title: Int, @StringRes description: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setUin(uin: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(isShown: Boolean, isUin: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAcceptEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setQrScanVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUinError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPrepayScreen(infoData: UinInfoData)
}
