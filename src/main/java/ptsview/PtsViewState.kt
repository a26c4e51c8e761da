/*
 * Records each PtsView call as a Moxy command and passes it to every attached view. Screen content
 * and setup use the replaying strategy: the PTS, field errors, accept visibility and text, and
 * title. A view attaching later is rebuilt from the latest of each. Loading, content, errors,
 * toasts, dialogs and close are delivered only once. Each method records before checking for a
 * view, so a detached call still waits for the next attach.
 */
package ptsview

import android.os.Bundle
import androidx.annotation.StringRes
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.profile.entities.Pts

/**
 * Queues the commands for PtsView while no view is attached and replays them by their strategy.
 */
class PtsViewState : MvpViewState<PtsView>(), PtsView {

    /**
     * Records showLoading itself; on a view, the interface default forwards it to showDialog
     * unless that view overrides it.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        // Returning skips afterApply, leaving the one-execution command queued until a view
        // attaches.
        if (hasNotView()) return
        for (view in views) view.showLoading()
        // Drops the delivered command so that no later attach repeats it.
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<PtsView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.showLoading()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<PtsView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.showContent()
    }

    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the same bundle object until it is delivered.
     */
    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<PtsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.showError(bundle)
    }

    /**
     * Replacing: after two showPts calls, only the second PTS is replayed to a newly attached
     * view.
     */
    override fun showPts(pts: Pts) {
        val command = ShowPtsCommand(pts)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPts(pts)
        viewCommands.afterApply(command)
    }

    inner class ShowPtsCommand(val pts: Pts) : ViewCommand<PtsView>("showPts", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.showPts(pts)
    }

    /**
     * The five flags pass through in order. After setFieldErrors(true, false, false, false, false)
     * and then an all-false call, a new view gets only the all-false call, so no field stays
     * marked.
     */
    override fun setFieldErrors(numberError: Boolean, issueDateError: Boolean, engineVolumeError: Boolean, grossWeightError: Boolean, unladenWeightError: Boolean) {
        val command = SetFieldsEnabledCommand(numberError, issueDateError, engineVolumeError, grossWeightError, unladenWeightError)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setFieldErrors(numberError, issueDateError, engineVolumeError, grossWeightError, unladenWeightError)
        viewCommands.afterApply(command)
    }

    /**
     * Recorded under the tag setFieldsEnabled; apply passes the five flags to setFieldErrors
     * unchanged.
     */
    inner class SetFieldsEnabledCommand(val numberError: Boolean, val issueDateError: Boolean, val engineVolumeError: Boolean, val grossWeightError: Boolean, val unladenWeightError: Boolean) : ViewCommand<PtsView>("setFieldsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.setFieldErrors(numberError, issueDateError, engineVolumeError, grossWeightError, unladenWeightError)
    }

    /**
     * The latest visibility replaces any earlier one in the queue.
     */
    override fun setAcceptVisible(visible: Boolean) {
        val command = SetAcceptVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAcceptVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetAcceptVisibleCommand(val visible: Boolean) : ViewCommand<PtsView>("setAcceptVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.setAcceptVisible(visible)
    }

    /**
     * titleRes is a string resource id, kept as a plain Int until replay.
     */
    override fun setTitle(titleRes: Int) {
        val command = SetTitleCommand(titleRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setTitle(titleRes)
        viewCommands.afterApply(command)
    }

    /**
     * Replayed with the same resource id to every later view until a newer setTitle replaces it.
     */
    inner class SetTitleCommand(val titleRes: Int) : ViewCommand<PtsView>("setTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.setTitle(titleRes)
    }

    /**
     * Same replacing rule as setTitle, applied to the accept button text.
     */
    override fun setAcceptText(textRes: Int) {
        val command = SetAcceptTextCommand(textRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAcceptText(textRes)
        viewCommands.afterApply(command)
    }

    inner class SetAcceptTextCommand(val textRes: Int) : ViewCommand<PtsView>("setAcceptText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.setAcceptText(textRes)
    }

    /**
     * A toast raised while detached shows once on the next attach.
     */
    override fun showToast(messageRes: Int) {
        val command = ShowToastCommand(messageRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showToast(messageRes)
        viewCommands.afterApply(command)
    }

    inner class ShowToastCommand(val messageRes: Int) : ViewCommand<PtsView>("showToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.showToast(messageRes)
    }

    /**
     * Close is delivered once; if no view is attached, it waits in the queue.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    inner class CloseCommand() : ViewCommand<PtsView>("close", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.close()
    }

    /**
     * Called directly, it records showDialog; showLoading reaches it only inside the view.
     */
    override fun showDialog() {
        val command = ShowDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowDialogCommand() : ViewCommand<PtsView>("showDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.showDialog()
    }

    /**
     * The counterpart of showDialog: showContent on a view forwards here unless that view
     * overrides it.
     */
    override fun showInfoDialog() {
        val command = ShowInfoDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showInfoDialog()
        viewCommands.afterApply(command)
    }

    inner class ShowInfoDialogCommand() : ViewCommand<PtsView>("showInfoDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PtsView) = mvpView.showInfoDialog()
    }
}
