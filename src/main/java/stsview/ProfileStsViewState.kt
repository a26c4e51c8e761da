/*
 * Each override wraps the call in an inner command and records it in viewCommands, then sends it
 * to every attached view and runs afterApply. If no view is attached, it returns early and the
 * command waits. The title, accept text, clear-model, accept-button, error-state, address, model
 * and fillForm commands use AddToEndSingleStrategy: a new call replaces the older entry with the
 * same name, and it is replayed on every later attach. The rest run once. The view's alias
 * defaults, such as setTitle or showSaved, are not overridden here, so they are queued under the
 * name of the method their body calls.
 */
package stsview

import android.os.Bundle
import androidx.annotation.StringRes
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.TransportOwner
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel

/**
 * Queues the commands for ProfileStsView while no view is attached and replays them by their strategy.
 */
class ProfileStsViewState : MvpViewState<ProfileStsView>(), ProfileStsView {

    override fun showLoading() {
        val command = ShowLoadingCommand()
        // showLoading is inherited through BaseView. It is queued as a one-shot, so a view that
        // attaches later sees it once.
        viewCommands.beforeApply(command)
        // An early return skips afterApply and keeps the command queued. For a one-shot command,
        // afterApply is what removes it after delivery.
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<ProfileStsView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.showLoading()
    }

    /**
     * Because this override exists, the call is queued under the name showContent. On the real
     * view, the interface default then turns it into hideLoading.
     */
    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<ProfileStsView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.showContent()
    }

    /**
     * The Bundle reference is held in the command until it is delivered.
     */
    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<ProfileStsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.showError(bundle)
    }

    /**
     * setTitle on this view state reaches here through the interface default, so both names share
     * one AddToEndSingle entry. For example, setTitle(a) followed by setToolbarTitle(b) replays
     * only b.
     */
    override fun setToolbarTitle(textRes: Int) {
        val command = SetToolbarTitleCommand(textRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setToolbarTitle(textRes)
        viewCommands.afterApply(command)
    }

    inner class SetToolbarTitleCommand(val textRes: Int) : ViewCommand<ProfileStsView>("setToolbarTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.setToolbarTitle(textRes)
    }

    override fun setAcceptText(textRes: Int) {
        val command = SetAcceptTextCommand(textRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAcceptText(textRes)
        viewCommands.afterApply(command)
    }

    inner class SetAcceptTextCommand(val textRes: Int) : ViewCommand<ProfileStsView>("setAcceptText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.setAcceptText(textRes)
    }

    override fun setClearModelVisible(isVisible: Boolean) {
        val command = SetClearModelVisibleCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setClearModelVisible(isVisible)
        viewCommands.afterApply(command)
    }

    inner class SetClearModelVisibleCommand(val isVisible: Boolean) : ViewCommand<ProfileStsView>("setClearModelVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.setClearModelVisible(isVisible)
    }

    /**
     * setChanged also routes here. showAcceptButton(true) followed by showAcceptButton(false)
     * while no view is attached replays only false.
     */
    override fun showAcceptButton(isVisible: Boolean) {
        val command = ShowAcceptButtonCommand(isVisible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAcceptButton(isVisible)
        viewCommands.afterApply(command)
    }

    inner class ShowAcceptButtonCommand(val isVisible: Boolean) : ViewCommand<ProfileStsView>("showAcceptButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.showAcceptButton(isVisible)
    }

    override fun setErrorStates(isNumberError: Boolean, isIssueDateError: Boolean, isVinError: Boolean) {
        // All three flags travel in one command, so a later call replaces every flag at once. For
        // example, (true, false, false) followed by (false, false, true) replays only the second
        // call, which clears the number error.
        val command = SetErrorStatesCommand(isNumberError, isIssueDateError, isVinError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setErrorStates(isNumberError, isIssueDateError, isVinError)
        viewCommands.afterApply(command)
    }

    inner class SetErrorStatesCommand(val isNumberError: Boolean, val isIssueDateError: Boolean, val isVinError: Boolean) : ViewCommand<ProfileStsView>("setErrorStates", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.setErrorStates(isNumberError, isIssueDateError, isVinError)
    }

    override fun setAddress(address: String) {
        val command = SetAddressCommand(address)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAddress(address)
        viewCommands.afterApply(command)
    }

    inner class SetAddressCommand(val address: String) : ViewCommand<ProfileStsView>("setAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.setAddress(address)
    }

    override fun setModel(brand: CarBrand, model: CarModel) {
        // setModel and clearModel have different tags, so neither replaces the other, and replay
        // follows queue order. setModel(A), then clearModel, then setModel(B) leaves [clearModel,
        // setModel(B)], so the view ends up showing B.
        val command = SetModelCommand(brand, model)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setModel(brand, model)
        viewCommands.afterApply(command)
    }

    inner class SetModelCommand(val brand: CarBrand, val model: CarModel) : ViewCommand<ProfileStsView>("setModel", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.setModel(brand, model)
    }

    /**
     * The view's no-argument showError default lands in this clearModel entry. showError(bundle)
     * is a separate one-shot command.
     */
    override fun clearModel() {
        val command = ClearModelCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearModel()
        viewCommands.afterApply(command)
    }

    inner class ClearModelCommand() : ViewCommand<ProfileStsView>("clearModel", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.clearModel()
    }

    /**
     * A null owner is passed through as is. A second fillForm replaces the first in the queue, and
     * both the Sts and the owner are held until replay.
     */
    override fun fillForm(sts: Sts, owner: TransportOwner?) {
        val command = FillFormCommand(sts, owner)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.fillForm(sts, owner)
        viewCommands.afterApply(command)
    }

    inner class FillFormCommand(val sts: Sts, val owner: TransportOwner?) : ViewCommand<ProfileStsView>("fillForm", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.fillForm(sts, owner)
    }

    /**
     * showSaved on this view state reaches here through the interface default and is queued as
     * openChooseModel. Likewise, showEmptyState is queued as openAddressSearch.
     */
    override fun openChooseModel() {
        val command = OpenChooseModelCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openChooseModel()
        viewCommands.afterApply(command)
    }

    inner class OpenChooseModelCommand() : ViewCommand<ProfileStsView>("openChooseModel", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.openChooseModel()
    }

    override fun openAddressSearch() {
        val command = OpenAddressSearchCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openAddressSearch()
        viewCommands.afterApply(command)
    }

    inner class OpenAddressSearchCommand() : ViewCommand<ProfileStsView>("openAddressSearch", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.openAddressSearch()
    }

    /**
     * showDuplicateDialog arrives here, and showDialog arrives at dismissTooltip. Showing and then
     * dismissing the tooltip while no view is attached replays both, in that order.
     */
    override fun showTooltip() {
        val command = ShowTooltipCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTooltip()
        viewCommands.afterApply(command)
    }

    inner class ShowTooltipCommand() : ViewCommand<ProfileStsView>("showTooltip", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.showTooltip()
    }

    override fun dismissTooltip() {
        val command = DismissTooltipCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.dismissTooltip()
        viewCommands.afterApply(command)
    }

    inner class DismissTooltipCommand() : ViewCommand<ProfileStsView>("dismissTooltip", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.dismissTooltip()
    }

    /**
     * showMessage routes here. Two toasts requested while no view is attached are both shown on
     * the next attach.
     */
    override fun showToast(text: String) {
        val command = ShowToastCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showToast(text)
        viewCommands.afterApply(command)
    }

    inner class ShowToastCommand(val text: String) : ViewCommand<ProfileStsView>("showToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.showToast(text)
    }

    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<ProfileStsView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileStsView) = mvpView.close()
    }
}
