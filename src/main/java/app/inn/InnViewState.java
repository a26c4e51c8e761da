/*
 * Moxy view state that sits between a presenter and any attached InnView screens. Each method
 * wraps its arguments in a command and hands it to viewCommands.beforeApply so the command's
 * strategy can queue it. It then forwards the call to every attached view and finally calls
 * afterApply. With no view attached the command stays queued and is replayed when a view attaches.
 * fillData uses AddToEndSingleStrategy, so only its latest data is kept for replay; every other
 * command uses OneExecutionStateStrategy and runs once.
 */
package app.inn;

import android.os.Bundle;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.entities.Inn;

public class InnViewState extends MvpViewState implements InnView {

    /**
     * Carries the Inn for fillData. Under AddToEndSingleStrategy a newer FillDataCommand replaces
     * the queued one, so a view attaching later receives only the latest Inn.
     */
    public class FillDataCommand extends ViewCommand {
        public final Inn inn;

        FillDataCommand(Inn inn) {
            super("fillData", AddToEndSingleStrategy.class);
            this.inn = inn;
        }

        public void callView(InnView view) {
            view.fillData(this.inn);
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    @Override
    public void fillData(Inn inn) {
        FillDataCommand fillDataCommand = new FillDataCommand(inn);
        // The command is queued before the view check, so a call made while nothing is attached is
        // not lost but replayed on attach.
        viewCommands.beforeApply(fillDataCommand);
        // With no attached view it returns early and skips afterApply, leaving the command pending
        // in the queue.
        if (hasNotView()) {
            return;
        }
        // In this method the views are called directly; the command object serves only the
        // beforeApply and afterApply bookkeeping.
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).fillData(inn);
        }
        // afterApply lets the strategy react to delivery. For OneExecutionStateStrategy that
        // removes the command so it is not replayed.
        viewCommands.afterApply(fillDataCommand);
    }


    /**
     * Holds setError's four flags in call order. firstFlag is passed as isNeedToShowInputError,
     * secondFlag as isEmptyError, thirdFlag as isInnLengthError and fourthFlag as isWrongInnError.
     * The fields are declared in a different order, so keep the constructor order when editing.
     */
    public class SetErrorCommand extends ViewCommand {
        public final boolean firstFlag;

        public final boolean fourthFlag;

        public final boolean secondFlag;

        public final boolean thirdFlag;

        SetErrorCommand(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
            // One-shot: an error shown once is not re-sent to a view that attaches later.
            super("setError", OneExecutionStateStrategy.class);
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
            this.thirdFlag = thirdFlag;
            this.fourthFlag = fourthFlag;
        }

        public void callView(InnView view) {
            view.setError(this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag);
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    /**
     * Example: setError(true, false, true, false) reaches each view as exactly those four values
     * in that order.
     */
    @Override
    public void setError(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        SetErrorCommand setErrorCommand = new SetErrorCommand(firstFlag, secondFlag, thirdFlag, fourthFlag);
        viewCommands.beforeApply(setErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).setError(firstFlag, secondFlag, thirdFlag, fourthFlag);
        }
        viewCommands.afterApply(setErrorCommand);
    }


    /**
     * Carries the requested save-button visibility as a one-shot command.
     */
    public class SaveButtonVisibleCommand extends ViewCommand {
        public final boolean visible;

        SaveButtonVisibleCommand(boolean visible) {
            super("saveButtonVisible", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        public void callView(InnView view) {
            view.setSaveButtonVisible(this.visible);
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    @Override
    public void setSaveButtonVisible(boolean visible) {
        SaveButtonVisibleCommand saveButtonVisibleCommand = new SaveButtonVisibleCommand(visible);
        viewCommands.beforeApply(saveButtonVisibleCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).setSaveButtonVisible(visible);
        }
        viewCommands.afterApply(saveButtonVisibleCommand);
    }


    /**
     * Parameterless one-shot command that calls showAboutDialog on delivery.
     */
    public class ShowAboutDialogCommand extends ViewCommand {
        ShowAboutDialogCommand() {
            super("showAboutDialog", OneExecutionStateStrategy.class);
        }

        public void callView(InnView view) {
            view.showAboutDialog();
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    @Override
    public void showAboutDialog() {
        ShowAboutDialogCommand showAboutDialogCommand = new ShowAboutDialogCommand();
        viewCommands.beforeApply(showAboutDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).showAboutDialog();
        }
        viewCommands.afterApply(showAboutDialogCommand);
    }


    /**
     * Carries the title text given to showDeleteDialog, unchanged.
     */
    public class ShowDeleteDialogCommand extends ViewCommand {
        public final String text;

        ShowDeleteDialogCommand(String text) {
            super("showDeleteDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void callView(InnView view) {
            view.showDeleteDialog(this.text);
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    @Override
    public void showDeleteDialog(String text) {
        ShowDeleteDialogCommand showDeleteDialogCommand = new ShowDeleteDialogCommand(text);
        viewCommands.beforeApply(showDeleteDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).showDeleteDialog(text);
        }
        viewCommands.afterApply(showDeleteDialogCommand);
    }


    /**
     * One-shot exit. If no view is attached it waits in the queue and runs on the next attach.
     */
    public class ExitCommand extends ViewCommand {
        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        public void callView(InnView view) {
            view.exit();
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }
    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        viewCommands.beforeApply(exitCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).exit();
        }
        viewCommands.afterApply(exitCommand);
    }


    /**
     * showLoading, showContent and showError come from BaseView. Each is relayed through the same
     * queue-then-forward steps as a one-shot command.
     */
    public class ShowLoadingCommand extends ViewCommand {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void callView(InnView view) {
            view.showLoading();
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }


    public class ShowContentCommand extends ViewCommand {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void callView(InnView view) {
            view.showContent();
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    /**
     * showContent and showLoading are separate one-shot commands, so a later view gets neither
     * unless it was still pending.
     */
    @Override
    public void showContent() {
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).showContent();
        }
        viewCommands.afterApply(showContentCommand);
    }


    public class ShowErrorCommand extends ViewCommand {
        /**
         * Holds the Bundle reference as given and hands that same object to each view.
         */
        public final Bundle bundle;

        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        public void callView(InnView view) {
            view.showError(this.bundle);
        }

        @Override
        public void apply(MvpView view) {
            callView((InnView)view);
        }
    }

    /**
     * Example: with two views attached, both receive showError with the same Bundle before
     * afterApply runs.
     */
    @Override
    public void showError(Bundle bundle) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundle);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((InnView)it.next()).showError(bundle);
        }
        viewCommands.afterApply(showErrorCommand);
    }
}
