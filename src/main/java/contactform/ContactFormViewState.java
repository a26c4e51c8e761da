/*
 * Implements ContactFormView for Moxy by turning each call into a command object that records the
 * arguments and the strategy declared on the interface. Every override follows one order: create
 * the command, hand it to viewCommands.beforeApply, stop if no view is attached, call the method
 * on each attached view, then call afterApply. apply on each inner command class calls the same
 * view method with the stored arguments, and the replay uses that.
 */
package contactform;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each ContactFormView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.
 *
 * setSaveButtonEnabled is the view's default method and reaches the view through
 * setSaveButtonEnableState.
 */
public class ContactFormViewState extends MvpViewState<ContactFormView> implements ContactFormView {

    @Override
    public void showTaxesHeader() {
        ShowTaxesHeaderCommand command = new ShowTaxesHeaderCommand();
        // beforeApply comes first so the command is queued even when no view exists. Under
        // AddToEndSingle it also drops any earlier ShowTaxesHeaderCommand, so repeated calls leave
        // one entry.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a queued command waits for the next view to attach.
        // This is how a OneExecution call made while detached is still delivered once.
        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.showTaxesHeader();
        }

        // afterApply is where the OneExecution strategy removes its command from the queue;
        // AddToEndSingle commands stay for later replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void fillContacts(String email, String phone) {
        // Only the latest pair is kept: fillContacts("a", "1") then fillContacts("b", "2") with no
        // view leaves one FillContactsCommand holding "b" and "2".
        FillContactsCommand command = new FillContactsCommand(email, phone);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.fillContacts(email, phone);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSaveButtonEnableState(boolean isEnabled) {
        // The command fixes the flag at call time, so calls with true, false, true leave a single
        // queued command holding true.
        SetSaveButtonEnableStateCommand command = new SetSaveButtonEnableStateCommand(isEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.setSaveButtonEnableState(isEnabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        // OneExecution adds rather than replaces: if this is called twice while detached, both
        // commands are queued and the attaching view shows the dialog twice.
        ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.showInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmailError(int messageRes, boolean error) {
        // This has its own command class, so an email error and a phone error are queued side by
        // side rather than one replacing the other. A later showEmailError replaces only the
        // earlier email one.
        ShowEmailErrorCommand command = new ShowEmailErrorCommand(messageRes, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.showEmailError(messageRes, error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPhoneError(int messageRes, boolean error) {
        ShowPhoneErrorCommand command = new ShowPhoneErrorCommand(messageRes, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.showPhoneError(messageRes, error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // Closing is one-shot: once a view has handled it, a view that attaches afterwards is not
        // closed again.
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String error) {
        // Errors are not merged: each call adds its own command, and any still queued are replayed
        // in call order.
        ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ContactFormView view : views) {
            view.showError(error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The tag passed to super is the interface method name, and the strategy class matches its
     * annotation; keep both in step when the interface changes.
     */
    public class ShowTaxesHeaderCommand extends ViewCommand<ContactFormView> {
        ShowTaxesHeaderCommand() {
            super("showTaxesHeader", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ContactFormView view) {
            view.showTaxesHeader();
        }
    }

    public class FillContactsCommand extends ViewCommand<ContactFormView> {
        /**
         * Public final fields hold the arguments as given at the call, and apply reuses them
         * unchanged on replay.
         */
        public final String email;
        public final String phone;

        FillContactsCommand(String email, String phone) {
            super("fillContacts", AddToEndSingleStrategy.class);
            this.email = email;
            this.phone = phone;
        }

        @Override
        public void apply(ContactFormView view) {
            view.fillContacts(email, phone);
        }
    }

    public class SetSaveButtonEnableStateCommand extends ViewCommand<ContactFormView> {
        public final boolean isEnabled;

        SetSaveButtonEnableStateCommand(boolean isEnabled) {
            super("setSaveButtonEnableState", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(ContactFormView view) {
            view.setSaveButtonEnableState(isEnabled);
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<ContactFormView> {
        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactFormView view) {
            view.showInfoDialog();
        }
    }

    public class ShowEmailErrorCommand extends ViewCommand<ContactFormView> {
        public final int messageRes;
        public final boolean error;

        ShowEmailErrorCommand(int messageRes, boolean error) {
            super("showEmailError", AddToEndSingleStrategy.class);
            this.messageRes = messageRes;
            this.error = error;
        }

        @Override
        public void apply(ContactFormView view) {
            view.showEmailError(messageRes, error);
        }
    }

    public class ShowPhoneErrorCommand extends ViewCommand<ContactFormView> {
        public final int messageRes;
        public final boolean error;

        ShowPhoneErrorCommand(int messageRes, boolean error) {
            super("showPhoneError", AddToEndSingleStrategy.class);
            this.messageRes = messageRes;
            this.error = error;
        }

        @Override
        public void apply(ContactFormView view) {
            view.showPhoneError(messageRes, error);
        }
    }

    public class CloseScreenCommand extends ViewCommand<ContactFormView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ContactFormView view) {
            view.closeScreen();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ContactFormView> {
        public final String error;

        ShowErrorCommand(String error) {
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ContactFormView view) {
            view.showError(error);
        }
    }
}
