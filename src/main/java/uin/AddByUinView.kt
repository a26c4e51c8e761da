/*
 * Screen contract that maps inherited view calls onto this screen's own methods and gives each of
 * those a Moxy strategy. State-like settings such as visibility, enabled flags, loading and the
 * UIN error use AddToEndSingle and are replayed on reattach. Prompts, messages and navigation use
 * OneExecution and run once.
 */
package uin

import androidx.annotation.StringRes
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.uin.entity.UinInfoNumberData
import uininfo.UinInfoData

/**
 * The screen where a debt is added by its UIN, typed in or scanned from a QR code.
 */
interface AddByUinView : RenbeLixView {

    // RenbeLixPresenter (AddByUinPresenter's base) drives the screen through UinView's names.
    override fun checkPermission() = requestCameraPermission()
    override fun showOffer(showOffer: Boolean) = setRegistrationVisible(showOffer)
    override fun finishRegViewIfExists() = setSuccessResult()
    /**
     * errorCode goes on as the description argument of showTitledMessage.
     */
    override fun showErrorCustom(message: String, errorCode: Int) = showTitledMessage(message, errorCode)
    override fun hideError() = clearUinError()
    override fun openPaidScreen(uin: String, uinInfoNumberData: UinInfoNumberData?) = openNumberInfo(uin, uinInfoNumberData)
    override fun openQrReaderScreen() = launchQrScan()
    override fun showError(title: Int, message: Int) = showMessage(title, message)
    /**
     * The second flag is passed by position: fromQr becomes isUin of showLoading.
     */
    override fun showProgress(show: Boolean, fromQr: Boolean) = showLoading(show, fromQr)
    override fun enableCheckButton(enabled: Boolean) = setAcceptEnabled(enabled)
    override fun showQrScanButton(show: Boolean) = setQrScanVisible(show)
    override fun showErrorUinInput() = showUinError()


    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestCameraPermission()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRegistrationVisible(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setSuccessResult()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTitledMessage(title: String, @StringRes description: Int)

    /**
     * clearUinError and showUinError keep one command each, and every call moves it to the queue
     * end. So calling show and then clear replays as shown, then cleared, and the field ends
     * clear.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearUinError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openNumberInfo(uin: String, data: UinInfoNumberData?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun launchQrScan()

    /**
     * Overridden to give the inherited call the one-shot strategy.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    override fun hideKeyboard()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(@StringRes title: Int, @StringRes description: Int)

    /**
     * One-shot, so a recreated screen does not have the number written into its field again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    override fun setUin(uin: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(isShown: Boolean, isUin: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAcceptEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setQrScanVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUinError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    override fun openPrepayScreen(infoData: UinInfoData)
}
