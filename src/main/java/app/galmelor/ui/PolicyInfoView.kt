/*
 * Moxy view contract for the policy info screen. The annotations choose how the view state keeps
 * each call: the policy, the save button, field errors and the attachment list use
 * add-to-end-single, so a view that attaches later gets the last value of each. Navigation,
 * pickers and one-off error payloads use one-execution and run once.
 */
package app.galmelor.ui

import android.content.Intent
import android.os.Bundle
import app.base2.BaseView
import galmelor.dialogs.PolicyViewObject
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The GALMELOR policy info screen: the policy fields, its attachments and the edit form.
 */
interface PolicyInfoView : BaseView {

    /**
     * Only the newest policy is kept for replay, since add-to-end-single removes an earlier
     * command of the same kind.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPolicy(policy: PolicyViewObject)

    /**
     * Redeclared to give hideLoading the add-to-end-single strategy, so a recreated view is told
     * again that loading ended.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    override fun hideLoading()

    /** Save is enabled only while an edited field differs from the loaded policy. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveEnabled(enabled: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setExpirationDate(date: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSeriesError(error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNumberError(error: String)

    /**
     * A separate command from showNumberError, so a clear does not remove a queued error: after
     * show then clear both replay in that order, and a later showNumberError moves behind the
     * clear.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearNumberError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showExpirationDateError(error: String)

    /**
     * Runs once; the payload is not shown again after rotation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorBundle(payload: Bundle)

    /** Photos of the policy, followed by [Insurer] while there is room. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAttachments(items: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAttachment(photo: PhotoVO)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openEditScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPolicyDetails()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteConfirmation()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAttachChooser()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCamera()

    /**
     * The intent is built by the caller; one-execution keeps a recreated view from opening the
     * chooser again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openImageChooser(intent: Intent)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openInsurerSite()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openHelp()
}
