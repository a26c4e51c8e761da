/*
 * Each override wraps the call and its arguments in a command and registers it with viewCommands.
 * It then hands the call to each attached view and finally calls afterApply. Every command here
 * uses OneExecutionStateStrategy, so a command stays queued only until a view has received it. If
 * no view is attached, the method returns before afterApply and the command runs once on the next
 * attach.
 */
package stsview;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each AddOnlyStsView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.
 *
 * showLoading, showContent and showError are the view's default methods and reach the view through
 * showDialog, showProgress and handleResult.
 */
public class AddOnlyStsViewState extends MvpViewState<AddOnlyStsView> implements AddOnlyStsView {

    @Override
    public void showAddStsFragment(String grz, long transportId) {
        ShowAddStsFragmentCommand command = new ShowAddStsFragmentCommand(grz, transportId);
        // beforeApply comes before the view check so that the command is recorded even when
        // nothing is attached yet.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which leaves the command pending. For a one-shot
        // strategy, afterApply is what removes the command once it has been delivered.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the same arguments. With two views attached, both run
        // showAddStsFragment before the command is dropped.
        for (AddOnlyStsView view : views) {
            view.showAddStsFragment(grz, transportId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTransportSts(long transportId, long stsId) {
        ShowTransportStsCommand command = new ShowTransportStsCommand(transportId, stsId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddOnlyStsView view : views) {
            view.showTransportSts(transportId, stsId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void goBack() {
        GoBackCommand command = new GoBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddOnlyStsView view : views) {
            view.goBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        ShowDialogCommand command = new ShowDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddOnlyStsView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void handleResult(Bundle payload) {
        // The command stores the Bundle reference itself. Anything put into that Bundle before a
        // late view attaches is seen when the command is replayed.
        HandleResultCommand command = new HandleResultCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddOnlyStsView view : views) {
            view.handleResult(payload);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddOnlyStsView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The fields keep the call's arguments, so a view that attaches after the call gets exactly
     * the values that were passed.
     */
    public class ShowAddStsFragmentCommand extends ViewCommand<AddOnlyStsView> {
        public final String grz;
        public final long transportId;

        ShowAddStsFragmentCommand(String grz, long transportId) {
            // The first argument is the tag, naming the view method. The second sets how the queue
            // treats the command: here it is applied once, on the first attach after the call.
            super("showAddStsFragment", OneExecutionStateStrategy.class);
            this.grz = grz;
            this.transportId = transportId;
        }

        @Override
        public void apply(AddOnlyStsView view) {
            view.showAddStsFragment(grz, transportId);
        }
    }

    public class ShowTransportStsCommand extends ViewCommand<AddOnlyStsView> {
        public final long transportId;
        public final long stsId;

        ShowTransportStsCommand(long transportId, long stsId) {
            super("showTransportSts", OneExecutionStateStrategy.class);
            this.transportId = transportId;
            this.stsId = stsId;
        }

        @Override
        public void apply(AddOnlyStsView view) {
            view.showTransportSts(transportId, stsId);
        }
    }

    /**
     * Commands without arguments still get one queue entry per call. Two goBack calls made while
     * no view is attached both run, in order, on the next attach.
     */
    public class GoBackCommand extends ViewCommand<AddOnlyStsView> {
        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyStsView view) {
            view.goBack();
        }
    }

    public class ShowDialogCommand extends ViewCommand<AddOnlyStsView> {
        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyStsView view) {
            view.showDialog();
        }
    }

    public class HandleResultCommand extends ViewCommand<AddOnlyStsView> {
        public final Bundle payload;

        HandleResultCommand(Bundle payload) {
            super("handleResult", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(AddOnlyStsView view) {
            view.handleResult(payload);
        }
    }

    public class ShowProgressCommand extends ViewCommand<AddOnlyStsView> {
        ShowProgressCommand() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOnlyStsView view) {
            view.showProgress();
        }
    }
}
