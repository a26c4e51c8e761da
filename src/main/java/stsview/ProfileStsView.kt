package stsview

import androidx.annotation.StringRes
import app.base2.BaseView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.TransportOwner
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel

/**
 * The screen that adds or edits the STS of a transport and its owner.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileStsView : BaseView {

    fun setToolbarTitle(@StringRes textRes: Int)

    fun setAcceptText(@StringRes textRes: Int)

    fun setClearModelVisible(isVisible: Boolean)

    fun showAcceptButton(isVisible: Boolean)

    fun setErrorStates(isNumberError: Boolean, isIssueDateError: Boolean, isVinError: Boolean)

    fun setAddress(address: String)

    fun setModel(brand: CarBrand, model: CarModel)

    fun clearModel()

    fun fillForm(sts: Sts, owner: TransportOwner?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openChooseModel()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAddressSearch()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTooltip()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun dismissTooltip()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showToast(text: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()

    override fun showContent() = hideLoading()

    // The names the presenter drives the same screen by.
    fun setTitle(@StringRes textRes: Int) = setToolbarTitle(textRes)

    fun setButtonText(@StringRes textRes: Int) = setAcceptText(textRes)

    /** The clear icon of the model field shows while the field holds a model. */
    fun setAcceptEnabled(isVisible: Boolean) = setClearModelVisible(isVisible)

    /** The accept button shows once the form differs from the loaded record. */
    fun setChanged(isChanged: Boolean) = showAcceptButton(isChanged)

    fun setBrandAndModel(brand: CarBrand, model: CarModel) = setModel(brand, model)

    fun showMessage(text: String) = showToast(text)

    fun showValidation(isNumberError: Boolean, isIssueDateError: Boolean, isVinError: Boolean) =
        setErrorStates(isNumberError, isIssueDateError, isVinError)

    fun showSaved() = openChooseModel()

    fun showEmptyState() = openAddressSearch()

    fun showError() = clearModel()

    fun showDialog() = dismissTooltip()

    fun showDuplicateDialog() = showTooltip()
}
