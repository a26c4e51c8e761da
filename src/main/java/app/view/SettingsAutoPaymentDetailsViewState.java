/*
 * Stands between the caller and the real auto payment details views. Each call builds a command
 * from the nested classes, passes it to viewCommands before delivery, forwards the call to every
 * attached view, and passes the command back afterwards. The strategy set in each command's
 * constructor decides what the queue keeps: the latest showPaymentDetails stays and is replayed,
 * while every other command is dropped once a view has run it.
 */
package app.view;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.autopayment.entity.AutoPayment;

/**
 * Records each SettingsAutoPaymentDetailsView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class SettingsAutoPaymentDetailsViewState extends MvpViewState<SettingsAutoPaymentDetailsView> implements SettingsAutoPaymentDetailsView {

    @Override
    public void showPaymentDetails(final boolean isEnabled, final String cardNumber, final Integer cardIcon, final AutoPayment.FineAmount amount) {
        final ShowPaymentDetailsCommand command = new ShowPaymentDetailsCommand(isEnabled, cardNumber, cardIcon, amount);
        // beforeApply runs even with no view attached, so the request is never lost; under
        // AddToEndSingleStrategy it also drops the earlier showPaymentDetails command, leaving
        // only one.
        viewCommands.beforeApply(command);
        // Without a view the method stops here, and the queued command is applied when a view
        // attaches.
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            view.showPaymentDetails(isEnabled, cardNumber, cardIcon, amount);
        }
        // afterApply leaves this command in the queue, which is how a recreated view gets the
        // latest details again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDisableDialog(final String transportTitle) {
        final ShowDisableDialogCommand command = new ShowDisableDialogCommand(transportTitle);
        // The dialog request is queued even with no view, so a view that attaches later still
        // shows it once.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            view.showDisableDialog(transportTitle);
        }
        // For one-shot commands afterApply removes the command, so later views never reopen the
        // dialog.
        viewCommands.afterApply(command);
    }

    @Override
    public void showAmountMenu() {
        final ShowAmountMenuCommand command = new ShowAmountMenuCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            view.showAmountMenu();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        // Loading and hiding are separate one-shot commands; if both are queued while detached, an
        // attaching view runs them in queue order and ends with hideLoading.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        final HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEditCompleteMessage() {
        // The success message is shown once; a view that is recreated after it ran doesn't show it
        // again.
        final ShowEditCompleteMessageCommand command = new ShowEditCompleteMessageCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            view.showEditCompleteMessage();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle payload) {
        // The payload Bundle is kept by reference inside the command until a view has shown the
        // error.
        final ShowErrorCommand command = new ShowErrorCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            view.showError(payload);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentDetailsView view : views) {
            // Each view runs its own showContent; with the interface default that calls the view's
            // hideLoading directly, so no HideLoadingCommand enters the queue.
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Captures the four arguments of one call so the queue can replay them; cardIcon is a boxed
     * Integer and may be null.
     */
    public class ShowPaymentDetailsCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        public final boolean isEnabled;
        public final String cardNumber;
        public final Integer cardIcon;
        public final AutoPayment.FineAmount amount;

        ShowPaymentDetailsCommand(final boolean isEnabled, final String cardNumber, final Integer cardIcon, final AutoPayment.FineAmount amount) {
            // The tag equals the method name, and AddToEndSingleStrategy matches on it to replace
            // the previous details command.
            super("showPaymentDetails", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
            this.cardNumber = cardNumber;
            this.cardIcon = cardIcon;
            this.amount = amount;
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            // Called when the queue replays the command to a view; live calls reach the views
            // through the loop instead.
            view.showPaymentDetails(isEnabled, cardNumber, cardIcon, amount);
        }
    }

    public class ShowDisableDialogCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        public final String transportTitle;

        ShowDisableDialogCommand(final String transportTitle) {
            // Each one-shot command passes OneExecutionStateStrategy with its method name as tag,
            // so it is delivered once and then removed.
            super("showDisableDialog", OneExecutionStateStrategy.class);
            this.transportTitle = transportTitle;
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            view.showDisableDialog(transportTitle);
        }
    }

    public class ShowAmountMenuCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        ShowAmountMenuCommand() {
            super("showAmountMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            view.showAmountMenu();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            view.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            view.hideLoading();
        }
    }

    public class ShowEditCompleteMessageCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        ShowEditCompleteMessageCommand() {
            super("showEditCompleteMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            view.showEditCompleteMessage();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        public final Bundle payload;

        ShowErrorCommand(final Bundle payload) {
            super("showError", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            view.showError(payload);
        }
    }

    public class ShowContentCommand extends ViewCommand<SettingsAutoPaymentDetailsView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentDetailsView view) {
            // On replay the view's showContent runs, which by default hides the loading indicator.
            view.showContent();
        }
    }
}
