package views

import android.os.Bundle
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Dl

/**
 * The driving licence profile screen (ProfileDlFragment), driven by ProfileDlPresenter. The form
 * contents, field errors and the accept button are kept for a re-attached view; dialogs, tooltips
 * and navigation run once.
 */
interface ProfileDlView : BaseView {

    /** True when the screen consumed the back press itself. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onBackPressed(): Boolean

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showHelpDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTooltip()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmDialog(dl: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun fillForm(dl: Dl)

    /** Each flag marks its field as erroneous. */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFieldErrors(dlError: Boolean, issueDateError: Boolean, experienceStartError: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun dismissTooltip()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startIntentFromPayload(payload: Bundle)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAcceptVisible(isVisible: Boolean)

    // The loading / content / error states the presenter's calls drive, under the names the screen shows them by.
    override fun showLoading() = showInfoDialog()

    override fun showContent() = hideDialog()

    override fun showError(bundle: Bundle) = startIntentFromPayload(bundle)
}
