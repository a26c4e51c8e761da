/*
 * Implements PhoneConfirmationView as Moxy's view state between PhoneConfirmationPresenter and its
 * attached views. Each method wraps its arguments in a command, queues it through viewCommands,
 * applies it to every attached view and then reports it applied. If no view is attached, the
 * method returns after queuing and the command waits for a view. The presenter sends showPhone,
 * setResendEnabled and showTimer on first attach, then showTimer once a second while the countdown
 * runs.
 */
package ru.syredex.android.carbox.meldetro.phone.confirmation

import android.os.Bundle
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues the PhoneConfirmationView calls as commands with the strategies declared on it: AddToEndSingle commands are
 * replayed to a view that attaches later, OneExecution commands run once. showLoading, showContent
 * and showError come from BaseView and run once; hideLoading keeps its default, which calls showContent.
 */
class PhoneConfirmationViewState : MvpViewState<PhoneConfirmationView>(), PhoneConfirmationView {

    override fun showPhone(phone: String) {
        val command = ShowPhoneCommand(phone)
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued until a view attaches.
        if (hasNotView()) return
        for (view in views) view.showPhone(phone)
        viewCommands.afterApply(command)
    }

    inner class ShowPhoneCommand(val phone: String) : ViewCommand<PhoneConfirmationView>("showPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.showPhone(phone)
    }

    /**
     * showTimer arrives once a second during the countdown. Example: a 90-second timer gives 90,
     * then 89, 88 and so on down to 0, and each new command replaces the queued one, so a view
     * that attaches at 42 gets just showTimer(42).
     */
    override fun showTimer(secondsLeft: Long) {
        val command = ShowTimerCommand(secondsLeft)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTimer(secondsLeft)
        viewCommands.afterApply(command)
    }

    inner class ShowTimerCommand(val secondsLeft: Long) : ViewCommand<PhoneConfirmationView>("showTimer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.showTimer(secondsLeft)
    }

    /**
     * Kept next to showTimer: once the count reaches 0, the queue holds setResendEnabled(true) and
     * showTimer(0), so a reattached view shows an enabled button with the plain title.
     */
    override fun setResendEnabled(enabled: Boolean) {
        val command = SetResendEnabledCommand(enabled)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setResendEnabled(enabled)
        viewCommands.afterApply(command)
    }

    inner class SetResendEnabledCommand(val enabled: Boolean) : ViewCommand<PhoneConfirmationView>("setResendEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.setResendEnabled(enabled)
    }

    /**
     * openProfile, openOrder and closeScreen make the fragment finish its activity; as
     * OneExecution commands they leave the queue once applied, so a recreated view does not run
     * them again.
     */
    override fun openProfile(profileUrl: String) {
        val command = OpenProfileCommand(profileUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openProfile(profileUrl)
        viewCommands.afterApply(command)
    }

    inner class OpenProfileCommand(val profileUrl: String) : ViewCommand<PhoneConfirmationView>("openProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.openProfile(profileUrl)
    }

    override fun openOrder(url: String) {
        val command = OpenOrderCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openOrder(url)
        viewCommands.afterApply(command)
    }

    inner class OpenOrderCommand(val url: String) : ViewCommand<PhoneConfirmationView>("openOrder", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.openOrder(url)
    }

    override fun closeScreen() {
        val command = CloseScreenCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeScreen()
        viewCommands.afterApply(command)
    }

    inner class CloseScreenCommand() : ViewCommand<PhoneConfirmationView>("closeScreen", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.closeScreen()
    }

    /**
     * Loading, content and error are OneExecution commands, so none of them is replayed to a view
     * that attaches after they have been applied.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    inner class ShowLoadingCommand() : ViewCommand<PhoneConfirmationView>("showLoading", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.showLoading()
    }

    override fun showContent() {
        val command = ShowContentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showContent()
        viewCommands.afterApply(command)
    }

    inner class ShowContentCommand() : ViewCommand<PhoneConfirmationView>("showContent", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.showContent()
    }

    /**
     * The command holds the error bundle until it is applied; the fragment turns the bundle into
     * text with getErrorMessage, shows the content state and clears the PIN.
     */
    override fun showError(bundle: Bundle) {
        val command = ShowErrorCommand(bundle)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(bundle)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val bundle: Bundle) : ViewCommand<PhoneConfirmationView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PhoneConfirmationView) = mvpView.showError(bundle)
    }
}
