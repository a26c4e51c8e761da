/*
 * Moxy view state between the policy info presenter and its views. Every method follows the same
 * steps: build the command with its arguments, pass it to viewCommands.beforeApply, forward the
 * call to each attached view, then call afterApply. Each inner command class carries those
 * arguments and replays the single call in apply, which is what a later-attaching view receives.
 * Commands are queued in call order and replayed in that order.
 */
package app.galmelor.ui

import android.content.Intent
import android.os.Bundle
import galmelor.dialogs.PolicyViewObject
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the PolicyInfoView calls as commands with the strategies declared on it: AddToEndSingle
 * commands are replayed to a view that attaches later, OneExecution commands run once. showLoading,
 * showContent and showError come from BaseView and run once.
 */
class PolicyInfoViewState : MvpViewState<PolicyInfoView>(), PolicyInfoView {

    override fun showPolicy(policy: PolicyViewObject) {
        val command = ShowPolicyCommand(policy)
        // beforeApply runs before the view check, so with no view attached the policy is still
        // recorded; the add-to-end-single strategy also removes any earlier ShowPolicyCommand
        // first.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply; the command stays queued and reaches the next view that
        // attaches.
        if (hasNotView()) return
        for (view in views) view.showPolicy(policy)
        // For add-to-end-single, afterApply leaves the command in the queue, so a recreated screen
        // gets the policy back.
        viewCommands.afterApply(command)
    }

    /**
     * The strategy class here, not the interface annotation, is what the queue reads; it matches
     * the one on PolicyInfoView.showPolicy.
     */
    inner class ShowPolicyCommand(val policy: PolicyViewObject) : ViewCommand<PolicyInfoView>("showPolicy", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showPolicy(policy)
    }

    override fun hideLoading() {
        // showLoading commands are removed once a view has run them while this one is kept, so a
        // recreated view replays the hide without the earlier show.
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoading()
        viewCommands.afterApply(command)
    }

    inner class HideLoadingCommand() : ViewCommand<PolicyInfoView>("hideLoading", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.hideLoading()
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // Example: setSaveEnabled(true) then setSaveEnabled(false) leaves one
        // SetSaveEnabledCommand holding false, because the earlier one is removed before the new
        // one is added.
        val command = SetSaveEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setSaveEnabled(enabled)
        viewCommands.afterApply(command)
    }

    inner class SetSaveEnabledCommand(val enabled: Boolean) : ViewCommand<PolicyInfoView>("setSaveEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.setSaveEnabled(enabled)
    }

    override fun setExpirationDate(date: String) {
        // The date text is replayed exactly as passed; only the latest date stays in the queue.
        val command = SetExpirationDateCommand(date)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setExpirationDate(date)
        viewCommands.afterApply(command)
    }

    inner class SetExpirationDateCommand(val date: String) : ViewCommand<PolicyInfoView>("setExpirationDate", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.setExpirationDate(date)
    }

    override fun showSeriesError(error: String) {
        // Series and number errors use different command classes, so each keeps its own latest
        // message instead of replacing the other.
        val command = ShowSeriesErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showSeriesError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowSeriesErrorCommand(val error: String) : ViewCommand<PolicyInfoView>("showSeriesError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showSeriesError(error)
    }

    override fun showNumberError(error: String) {
        val command = ShowNumberErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNumberError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowNumberErrorCommand(val error: String) : ViewCommand<PolicyInfoView>("showNumberError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showNumberError(error)
    }

    override fun clearNumberError() {
        // After showNumberError then clearNumberError both commands stay queued and replay in that
        // order, so a late view ends with the field cleared.
        val command = ClearNumberErrorCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.clearNumberError()
        viewCommands.afterApply(command)
    }

    inner class ClearNumberErrorCommand() : ViewCommand<PolicyInfoView>("clearNumberError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.clearNumberError()
    }

    override fun showExpirationDateError(error: String) {
        val command = ShowExpirationDateErrorCommand(error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showExpirationDateError(error)
        viewCommands.afterApply(command)
    }

    inner class ShowExpirationDateErrorCommand(val error: String) : ViewCommand<PolicyInfoView>("showExpirationDateError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showExpirationDateError(error)
    }

    override fun showErrorBundle(payload: Bundle) {
        // One-execution: a payload queued while detached shows once on the next attached view and
        // is then removed.
        val command = ShowErrorBundleCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showErrorBundle(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorBundleCommand(val payload: Bundle) : ViewCommand<PolicyInfoView>("showErrorBundle", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showErrorBundle(payload)
    }

    override fun showAttachments(items: List<Any>) {
        // The command holds the list object passed in, so the replayed attachments are that same
        // list, including any Insurer tile in it.
        val command = ShowAttachmentsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAttachments(items)
        viewCommands.afterApply(command)
    }

    inner class ShowAttachmentsCommand(val items: List<Any>) : ViewCommand<PolicyInfoView>("showAttachments", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showAttachments(items)
    }

    override fun showAttachment(photo: PhotoVO) {
        // Opening one photo runs once; a view recreated after it opened does not open the photo
        // again.
        val command = ShowAttachmentCommand(photo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAttachment(photo)
        viewCommands.afterApply(command)
    }

    inner class ShowAttachmentCommand(val photo: PhotoVO) : ViewCommand<PolicyInfoView>("showAttachment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showAttachment(photo)
    }

    override fun closeScreen() {
        // closeScreen and finishScreen are separate one-execution commands; if both are queued
        // while detached, both run on the next view in call order.
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<PolicyInfoView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.closeScreen()
    }

    override fun finishScreen() {
        val command = FinishScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.finishScreen()
        viewCommands.afterApply(command)
    }

    inner class FinishScreenCommand() : ViewCommand<PolicyInfoView>("finishScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.finishScreen()
    }

    override fun openEditScreen() {
        // Removed once a view has run it, so a recreated screen does not open the edit screen a
        // second time.
        val command = OpenEditScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openEditScreen()
        viewCommands.afterApply(command)
    }

    inner class OpenEditScreenCommand() : ViewCommand<PolicyInfoView>("openEditScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.openEditScreen()
    }

    override fun openPolicyDetails() {
        // Same one-execution handling as the edit screen: queued while detached, run once on
        // attach.
        val command = OpenPolicyDetailsCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPolicyDetails()
        viewCommands.afterApply(command)
    }

    inner class OpenPolicyDetailsCommand() : ViewCommand<PolicyInfoView>("openPolicyDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.openPolicyDetails()
    }

    override fun showDeleteConfirmation() {
        // A confirmation already shown is not shown again after rotation; one queued while
        // detached appears on attach.
        val command = ShowDeleteConfirmationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDeleteConfirmation()
        viewCommands.afterApply(command)
    }

    inner class ShowDeleteConfirmationCommand() : ViewCommand<PolicyInfoView>("showDeleteConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showDeleteConfirmation()
    }

    override fun showAttachChooser() {
        val command = ShowAttachChooserCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showAttachChooser()
        viewCommands.afterApply(command)
    }

    inner class ShowAttachChooserCommand() : ViewCommand<PolicyInfoView>("showAttachChooser", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showAttachChooser()
    }

    override fun openCamera() {
        // Queued while detached and fired once on attach, so the camera is not reopened by a
        // recreated view.
        val command = OpenCameraCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openCamera()
        viewCommands.afterApply(command)
    }

    inner class OpenCameraCommand() : ViewCommand<PolicyInfoView>("openCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.openCamera()
    }

    override fun openImageChooser(intent: Intent) {
        // The intent is kept by reference inside the command until a view runs it.
        val command = OpenImageChooserCommand(intent)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openImageChooser(intent)
        viewCommands.afterApply(command)
    }

    inner class OpenImageChooserCommand(val intent: Intent) : ViewCommand<PolicyInfoView>("openImageChooser", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.openImageChooser(intent)
    }

    override fun openInsurerSite() {
        // One-execution like the other navigation commands here.
        val command = OpenInsurerSiteCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openInsurerSite()
        viewCommands.afterApply(command)
    }

    inner class OpenInsurerSiteCommand() : ViewCommand<PolicyInfoView>("openInsurerSite", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.openInsurerSite()
    }

    override fun openHelp() {
        // One-execution; help opens once per call.
        val command = OpenHelpCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openHelp()
        viewCommands.afterApply(command)
    }

    inner class OpenHelpCommand() : ViewCommand<PolicyInfoView>("openHelp", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.openHelp()
    }

    override fun showLoading() {
        // One-execution, unlike hideLoading; a show queued while detached still replays before any
        // later hide.
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<PolicyInfoView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showLoading()
    }

    override fun showContent() {
        // One-execution, so a recreated view does not get showContent from this state; the kept
        // showPolicy and showAttachments commands restore the data instead.
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<PolicyInfoView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showContent()
    }

    override fun showError(bundle: Bundle) {
        // Separate from showErrorBundle above: each has its own command class, though both carry a
        // Bundle and both run once.
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    /**
     * Queued under the name showError, the BaseView method it replays.
     */
    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<PolicyInfoView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PolicyInfoView) = mvpView.showError(bundle)
    }
}
