/*
 * Moxy view state that relays each call to every attached AfterRegistrationView while recording it
 * as a command. Each method builds a ViewCommand holding its arguments and passes it to
 * viewCommands.beforeApply. It returns early if no view is attached; otherwise it calls the method
 * on every view in views and then passes the command to afterApply. Every command uses
 * OneExecutionStateStrategy, so a call made with no view attached waits in the queue and is
 * delivered once through apply when a view attaches.
 */
package ru.syredex.android.offer.afterreg;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AfterRegistrationViewState extends MvpViewState<AfterRegistrationView> implements AfterRegistrationView {

    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);
        // Returning here skips afterApply, so the command queued by beforeApply is still pending
        // for the next view to attach.
        if (hasNotView()) return;
        for (AfterRegistrationView view : views) {
            view.exit();
        }
        // afterApply tells the one-execution strategy the command has run, so it is not replayed
        // to views attached later.
        viewCommands.afterApply(exitCommand);
    }

    /**
     * apply is the path used when a queued command is delivered to a view that attached after the
     * call.
     */
    public class ExitCommand extends ViewCommand<AfterRegistrationView> {
        ExitCommand() {
            // The name identifies the command in the queue; the strategy class sets how long it
            // stays there.
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.exit();
        }
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand hideKeyboardCommand = new HideKeyboardCommand();
        viewCommands.beforeApply(hideKeyboardCommand);
        if (hasNotView()) return;
        for (AfterRegistrationView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(hideKeyboardCommand);
    }

    public class HideKeyboardCommand extends ViewCommand<AfterRegistrationView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * showLoading, showError and showContent are not in AfterRegistrationView, so they come from
     * BaseView and follow the same pattern.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) return;
        for (AfterRegistrationView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    public class ShowLoadingCommand extends ViewCommand<AfterRegistrationView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void fillData(AfterRegistrationPresenter.DialogData data) {
        // The command keeps the data reference from this call, so a delayed delivery passes that
        // same object.
        FillDataCommand fillDataCommand = new FillDataCommand(data);
        viewCommands.beforeApply(fillDataCommand);
        if (hasNotView()) return;
        for (AfterRegistrationView view : views) {
            view.fillData(data);
        }
        viewCommands.afterApply(fillDataCommand);
    }

    public class FillDataCommand extends ViewCommand<AfterRegistrationView> {
        public final AfterRegistrationPresenter.DialogData data;

        FillDataCommand(AfterRegistrationPresenter.DialogData data) {
            super("fillData", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.fillData(data);
        }
    }

    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) return;
        for (AfterRegistrationView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<AfterRegistrationView> {
        /**
         * Like data in FillDataCommand, the bundle is held by reference until the command is
         * applied.
         */
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.showError(bundle);
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) return;
        for (AfterRegistrationView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }

    public class ShowContentCommand extends ViewCommand<AfterRegistrationView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AfterRegistrationView mvpView) {
            mvpView.showContent();
        }
    }
}
