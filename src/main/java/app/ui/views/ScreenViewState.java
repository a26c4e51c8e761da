/*
 * Sits between a presenter and its ScreenView. Each ScreenView or BaseView call becomes a
 * ViewCommand, is handed to the inherited viewCommands queue, and is then forwarded to every view
 * in views. beforeApply lets the command's strategy queue it, and afterApply, run once all views
 * have handled it, lets the strategy drop or keep it. A OneExecutionStateStrategy command is
 * therefore delivered once, or held until a view attaches if none is attached. An
 * AddToEndSingleStrategy command replaces any queued command with the same tag and stays queued
 * for views that attach later, which receive it through the command's apply.
 */
package app.ui.views;

import android.os.Bundle;

import androidx.activity.result.IntentSenderRequest;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreenViewState
extends MvpViewState<ScreenView>
implements ScreenView {
    /**
     * The first constructor argument is the tag that strategies match on. One-shot: removed from
     * the queue once the attached views have run it, so a view attaching afterwards does not start
     * another check.
     */
    public class CheckGpsSettingsCommand
    extends ViewCommand<ScreenView> {
        CheckGpsSettingsCommand() {
            super("checkGpsSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.checkGpsSettings();
        }
    }

    public class HideKeyboardCommand
    extends ViewCommand<ScreenView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.hideKeyboard();
        }
    }

    /**
     * One-shot, so a view attached after delivery is never sent back a second time by replay.
     */
    public class NavigateBackCommand
    extends ViewCommand<ScreenView> {
        NavigateBackCommand() {
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.navigateBack();
        }
    }

    /**
     * The argument is kept in a final field at call time, so a delayed delivery to a view that
     * attaches later passes the same value.
     */
    public class OpenCardOnboardScreenCommand
    extends ViewCommand<ScreenView> {
        public final String argument;

        OpenCardOnboardScreenCommand(String string) {
            super("openCardOnboardScreen", OneExecutionStateStrategy.class);
            this.argument = string;
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.openCardOnboardScreen(this.argument);
        }
    }

    /**
     * Holds orderId so a queued, not yet delivered command still opens the order it was created
     * for.
     */
    public class OpenOrderScreenCommand
    extends ViewCommand<ScreenView> {
        public final String orderId;

        OpenOrderScreenCommand(String string) {
            super("openOrderScreen", OneExecutionStateStrategy.class);
            this.orderId = string;
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.openOrderScreen(this.orderId);
        }
    }

    public class RequestLocationPermissionsCommand
    extends ViewCommand<ScreenView> {
        RequestLocationPermissionsCommand() {
            super("requestLocationPermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.requestLocationPermissions();
        }
    }

    /**
     * AddToEndSingleStrategy: a new subtitle removes the queued one with tag setSubtitle and goes
     * to the end. For example, setSubtitle("A") then setSubtitle("B") leaves one command holding
     * "B" for later views.
     */
    public class SetSubtitleCommand
    extends ViewCommand<ScreenView> {
        public final String subtitle;

        SetSubtitleCommand(String string) {
            super("setSubtitle", AddToEndSingleStrategy.class);
            this.subtitle = string;
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.setSubtitle(this.subtitle);
        }
    }

    /**
     * Backs showContent, which ScreenView inherits from BaseView; like showError and showLoading
     * it is one-shot.
     */
    public class ShowContentCommand
    extends ViewCommand<ScreenView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showContent();
        }
    }

    /**
     * Keeps the given Bundle reference, and a deferred delivery passes that same object to the
     * view.
     */
    public class ShowErrorCommand
    extends ViewCommand<ScreenView> {
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showError(this.bundle);
        }
    }

    /**
     * Kept after delivery and replayed to views that attach later. Its tag differs from
     * showStartTimer, so the queue can hold both at once.
     */
    public class ShowFinishTimerCommand
    extends ViewCommand<ScreenView> {
        ShowFinishTimerCommand() {
            super("showFinishTimer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showFinishTimer();
        }
    }

    /**
     * Carries the IntentSenderRequest so a view attaching after the call can still launch the GPS
     * settings dialog once.
     */
    public class ShowGpsSettingsDialogCommand
    extends ViewCommand<ScreenView> {
        public final IntentSenderRequest request;

        ShowGpsSettingsDialogCommand(IntentSenderRequest intentSenderRequest) {
            super("showGpsSettingsDialog", OneExecutionStateStrategy.class);
            this.request = intentSenderRequest;
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showGpsSettingsDialog(this.request);
        }
    }

    public class ShowIncorrectPinErrorCommand
    extends ViewCommand<ScreenView> {
        ShowIncorrectPinErrorCommand() {
            super("showIncorrectPinError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showIncorrectPinError();
        }
    }

    public class ShowLoadingCommand
    extends ViewCommand<ScreenView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showLoading();
        }
    }

    public class ShowSendPhoneContentCommand
    extends ViewCommand<ScreenView> {
        ShowSendPhoneContentCommand() {
            super("showSendPhoneContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showSendPhoneContent();
        }
    }

    public class ShowSendPhoneProgressCommand
    extends ViewCommand<ScreenView> {
        ShowSendPhoneProgressCommand() {
            super("showSendPhoneProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showSendPhoneProgress();
        }
    }

    /**
     * Sticky like the finish and progress commands, so a recreated view gets the timer's start
     * state back.
     */
    public class ShowStartTimerCommand
    extends ViewCommand<ScreenView> {
        ShowStartTimerCommand() {
            super("showStartTimer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showStartTimer();
        }
    }

    /**
     * Only the newest progress label survives. After showStartTimer(), showTimerProgress("0:30")
     * and showTimerProgress("0:29"), the queue holds the start command followed by the "0:29" one.
     */
    public class ShowTimerProgressCommand
    extends ViewCommand<ScreenView> {
        public final String progressLabel;

        ShowTimerProgressCommand(String string) {
            super("showTimerProgress", AddToEndSingleStrategy.class);
            this.progressLabel = string;
        }

        @Override
        public void apply(ScreenView screenView) {
            screenView.showTimerProgress(this.progressLabel);
        }
    }

    /**
     * Sets the pattern every method below repeats: queue, return if no view, forward to each view,
     * then release through the strategy.
     */
    @Override
    public void showIncorrectPinError() {
        ShowIncorrectPinErrorCommand command = new ShowIncorrectPinErrorCommand();
        // Queued first, so the command is recorded even when no view is attached.
        this.viewCommands.beforeApply(command);
        // Returning before afterApply leaves a one-shot command queued, so the first view to
        // attach still receives it.
        if (this.hasNotView()) {
            return;
        }
        // Calls the view method directly with the same data the command holds, which has the same
        // effect as command.apply on each view.
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showIncorrectPinError();
        }
        // For this one-shot command the strategy now removes it, because every attached view has
        // run it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void showSendPhoneProgress() {
        ShowSendPhoneProgressCommand command = new ShowSendPhoneProgressCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showSendPhoneProgress();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * A permission request reaches the currently attached views once, or the first view that
     * attaches if none is attached now.
     */
    @Override
    public void requestLocationPermissions() {
        RequestLocationPermissionsCommand command = new RequestLocationPermissionsCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.requestLocationPermissions();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * orderId is captured in the command before forwarding, so delivery postponed for lack of a
     * view opens the same order.
     */
    @Override
    public void openOrderScreen(String orderId) {
        OpenOrderScreenCommand command = new OpenOrderScreenCommand(orderId);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.openOrderScreen(orderId);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * With no view attached, the keyboard hide waits in the queue and runs when a view attaches,
     * not at the moment of the call.
     */
    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.hideKeyboard();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.navigateBack();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * The command survives afterApply, so views that attach later also get showStartTimer, ordered
     * with other sticky commands by when they were last called.
     */
    @Override
    public void showStartTimer() {
        ShowStartTimerCommand command = new ShowStartTimerCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showStartTimer();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Each call replaces the previously queued progress command, so replay shows only the most
     * recent label, not every intermediate one.
     */
    @Override
    public void showTimerProgress(String progressLabel) {
        ShowTimerProgressCommand command = new ShowTimerProgressCommand(progressLabel);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showTimerProgress(progressLabel);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * The argument is forwarded unchanged to each view and stored in the command for a possible
     * deferred delivery.
     */
    @Override
    public void openCardOnboardScreen(String argument) {
        OpenCardOnboardScreenCommand command = new OpenCardOnboardScreenCommand(argument);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.openCardOnboardScreen(argument);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * showLoading comes from BaseView; its command is one-shot, so an attached view sees it only
     * at the time of the call.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * The same request object goes to every attached view, or to the first view to attach if none
     * is attached now.
     */
    @Override
    public void showGpsSettingsDialog(IntentSenderRequest request) {
        ShowGpsSettingsDialogCommand command = new ShowGpsSettingsDialogCommand(request);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showGpsSettingsDialog(request);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Carries no data; whether the view runs the check depends only on whether a view is attached
     * now or attaches later.
     */
    @Override
    public void checkGpsSettings() {
        CheckGpsSettingsCommand command = new CheckGpsSettingsCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.checkGpsSettings();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Sticky: the last subtitle set is reapplied to views that attach afterwards.
     */
    @Override
    public void setSubtitle(String subtitle) {
        SetSubtitleCommand command = new SetSubtitleCommand(subtitle);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.setSubtitle(subtitle);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot: an error shown to an attached view is not shown again when a view reattaches.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand command = new ShowErrorCommand(bundle);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showError(bundle);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Kept in the queue after delivery, like showStartTimer, so both timer states can be replayed.
     */
    @Override
    public void showFinishTimer() {
        ShowFinishTimerCommand command = new ShowFinishTimerCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showFinishTimer();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * One-shot, matching showSendPhoneProgress; neither is replayed once the attached views have
     * handled it.
     */
    @Override
    public void showSendPhoneContent() {
        ShowSendPhoneContentCommand command = new ShowSendPhoneContentCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showSendPhoneContent();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Overrides BaseView's showContent and follows the same one-shot sequence.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (Iterator<ScreenView> iterator = this.views.iterator(); iterator.hasNext();) {
            ScreenView view = iterator.next();
            view.showContent();
        }
        this.viewCommands.afterApply(command);
    }

}
