package ptsview

import androidx.annotation.StringRes
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.profile.entities.Pts

/**
 * The screen that adds or edits the PTS of a transport.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface PtsView : BaseView {

    fun showPts(pts: Pts)

    /** Each flag marks its field with a validation error. */
    fun setFieldErrors(numberError: Boolean, issueDateError: Boolean, engineVolumeError: Boolean, grossWeightError: Boolean, unladenWeightError: Boolean)

    fun setAcceptVisible(visible: Boolean)

    fun setTitle(@StringRes titleRes: Int)

    fun setAcceptText(@StringRes textRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showToast(@StringRes messageRes: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    /** Shows the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDialog()

    /** Hides the loading dialog. */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showInfoDialog()

    override fun showLoading() = showDialog()

    override fun showContent() = showInfoDialog()
}
