/*
 * Routes presenter calls to RegistrationView through Moxy's command queue, so a screen that is
 * detached, for example while it is being recreated, still receives them. Each interface method
 * wraps its arguments in a command object, records it with viewCommands.beforeApply, forwards the
 * call to every attached view and then calls afterApply. Every command here uses
 * OneExecutionStateStrategy: the command stays queued while no view is attached and is removed
 * once it has run, so navigation and messages are not repeated on a later reattachment. The apply
 * methods are what the queue invokes when it replays a pending command.
 */
package app.feature;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationViewState extends MvpViewState<RegistrationView> implements RegistrationView {

    @Override
    public void openMain() {
        OpenMainCommand command = new OpenMainCommand();
        // beforeApply comes first so the command is queued even when the early return below fires;
        // with no views it waits there for the next attach.
        viewCommands.beforeApply(command);

        // hasNotView is true when no view is attached; returning here skips afterApply, so the
        // queued command is not removed.
        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openMain();
        }

        // Calling afterApply after the loop lets the one-shot strategy drop the command that was
        // just delivered, so a reattaching view does not get it again.
        viewCommands.afterApply(command);
    }

    /**
     * Queued form of openMain; the string passed to super is the command tag, and the strategy
     * class decides how long the queue keeps the command.
     */
    public class OpenMainCommand extends ViewCommand<RegistrationView> {

        OpenMainCommand() {
            super("openMain", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.openMain();
        }
    }

    @Override
    public void showTaxesRegistration() {
        ShowTaxesRegistrationCommand command = new ShowTaxesRegistrationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showTaxesRegistration();
        }

        viewCommands.afterApply(command);
    }

    public class ShowTaxesRegistrationCommand extends ViewCommand<RegistrationView> {

        ShowTaxesRegistrationCommand() {
            super("showTaxesRegistration", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showTaxesRegistration();
        }
    }

    /**
     * showLoading, showError and showContent are not declared in RegistrationView itself and come
     * from BaseView; they are queued the same one-shot way, so a loading state is not restored on
     * a reattach after delivery.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<RegistrationView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showLoading();
        }
    }

    @Override
    public void showFinesRegistration(boolean isFines, Long fineId, String documentNumber, String dataFines, boolean accrual) {
        // All five arguments are captured in the command so a replay after reattachment passes the
        // same values; fineId is a boxed Long and is passed on as given, null included.
        ShowFinesRegistrationCommand command = new ShowFinesRegistrationCommand(isFines, fineId, documentNumber, dataFines, accrual);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showFinesRegistration(isFines, fineId, documentNumber, dataFines, accrual);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the fines registration arguments in final fields until apply hands them back to the
     * view.
     */
    public class ShowFinesRegistrationCommand extends ViewCommand<RegistrationView> {
        public final boolean isFines;
        public final Long fineId;
        public final String documentNumber;
        public final String dataFines;
        public final boolean accrual;

        ShowFinesRegistrationCommand(boolean isFines, Long fineId, String documentNumber,
                                     String dataFines, boolean accrual) {
            super("showFinesRegistration", OneExecutionStateStrategy.class);
            this.isFines = isFines;
            this.fineId = fineId;
            this.documentNumber = documentNumber;
            this.dataFines = dataFines;
            this.accrual = accrual;
        }

        @Override
        public void apply(RegistrationView view) {
            view.showFinesRegistration(isFines, fineId, documentNumber, dataFines, accrual);
        }
    }

    @Override
    public void showError(Bundle args) {
        // The Bundle is stored by reference, not copied here, so changes made to it before a
        // delayed replay are seen by the view that receives it.
        ShowErrorCommand command = new ShowErrorCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showError(args);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<RegistrationView> {
        public final Bundle args;

        ShowErrorCommand(Bundle args) {
            super("showError", OneExecutionStateStrategy.class);
            this.args = args;

        }

        @Override
        public void apply(RegistrationView view) {
            view.showError(args);
        }
    }

    @Override
    public void showWebViewBeforeRegistration(String url) {
        ShowWebViewCommand command = new ShowWebViewCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showWebViewBeforeRegistration(url);
        }

        viewCommands.afterApply(command);
    }

    public class ShowWebViewCommand extends ViewCommand<RegistrationView> {
        public final String url;

        ShowWebViewCommand(String url) {
            // The tag is the interface method name rather than the class name, as with every other
            // command in this class.
            super("showWebViewBeforeRegistration", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(RegistrationView view) {
            view.showWebViewBeforeRegistration(url);
        }
    }

    /**
     * Runs like the other BaseView methods: it is queued, delivered to each attached view, then
     * dropped by afterApply.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    public class ShowContentCommand extends ViewCommand<RegistrationView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView view) {
            view.showContent();
        }
    }
}
