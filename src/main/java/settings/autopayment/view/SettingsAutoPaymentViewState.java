/*
 * Each of the nine methods builds a command with its argument, queues it through
 * viewCommands.beforeApply, calls every attached view and then calls afterApply. Every command
 * except ShowItemsCommand is one-shot, so once a call reaches the attached views, only the latest
 * item list stays queued for a view that attaches later. A call made with no view attached waits
 * in the queue until the next attach. The defaults showContent and showError(Bundle) are
 * overridden with commands of their own, so they are recorded under their own names rather than as
 * hideLoading or showMessage.
 */
package settings.autopayment.view;

import android.os.Bundle;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.autopayment.entity.AutoPayment;

/**
 * Records each SettingsAutoPaymentView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class SettingsAutoPaymentViewState extends MvpViewState<SettingsAutoPaymentView> implements SettingsAutoPaymentView {

    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so even a one-shot command such as showLoading stays
        // queued for the next view to attach.
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.showLoading();
        }
        // Under the one-shot strategy, afterApply removes the command now that the views have had
        // it.
        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(final List<Object> items) {
        // The command holds the caller's list itself, so replay shows the list's contents at
        // replay time.
        final ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final String message) {
        // This is the String overload's command; the Bundle overload builds ShowError2Command
        // instead. The two share the tag showError but are separate classes.
        final ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(final Bundle payload) {
        final ShowMessageCommand command = new ShowMessageCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.showMessage(payload);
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
        for (final SettingsAutoPaymentView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openPaymentDetails(final AutoPayment payment) {
        // The payment is captured in the command, and because the strategy is one-shot, a view
        // attached after delivery does not reopen the details.
        final OpenPaymentDetailsCommand command = new OpenPaymentDetailsCommand(payment);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.openPaymentDetails(payment);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgressDialog() {
        final ShowProgressDialogCommand command = new ShowProgressDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.showProgressDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        // showContent is queued as its own command. A view that keeps the default body then calls
        // hideLoading on itself, which records no HideLoadingCommand.
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle bundle) {
        // ShowError2Command keeps the Bundle apart from the String overload's ShowErrorCommand, so
        // replay calls the matching overload.
        final ShowError2Command command = new ShowError2Command(bundle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final SettingsAutoPaymentView view : views) {
            view.showError(bundle);
        }
        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<SettingsAutoPaymentView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.showLoading();
        }
    }

    public class ShowItemsCommand extends ViewCommand<SettingsAutoPaymentView> {
        /**
         * Kept by AddToEndSingleStrategy: a new showItems replaces the queued one, so the queue
         * holds at most one list.
         */
        public final List<Object> items;

        ShowItemsCommand(final List<Object> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.showItems(items);
        }
    }

    public class ShowErrorCommand extends ViewCommand<SettingsAutoPaymentView> {
        public final String message;

        ShowErrorCommand(final String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.showError(message);
        }
    }

    public class ShowMessageCommand extends ViewCommand<SettingsAutoPaymentView> {
        public final Bundle payload;

        ShowMessageCommand(final Bundle payload) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.showMessage(payload);
        }
    }

    public class HideLoadingCommand extends ViewCommand<SettingsAutoPaymentView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.hideLoading();
        }
    }

    public class OpenPaymentDetailsCommand extends ViewCommand<SettingsAutoPaymentView> {
        public final AutoPayment payment;

        OpenPaymentDetailsCommand(final AutoPayment payment) {
            super("openPaymentDetails", OneExecutionStateStrategy.class);
            this.payment = payment;
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.openPaymentDetails(payment);
        }
    }

    public class ShowProgressDialogCommand extends ViewCommand<SettingsAutoPaymentView> {
        ShowProgressDialogCommand() {
            super("showProgressDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.showProgressDialog();
        }
    }

    public class ShowContentCommand extends ViewCommand<SettingsAutoPaymentView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.showContent();
        }
    }

    public class ShowError2Command extends ViewCommand<SettingsAutoPaymentView> {
        /**
         * Holds the Bundle as given. Because apply passes it as a Bundle, the showError(Bundle)
         * overload is chosen at compile time.
         */
        public final Bundle bundle;

        ShowError2Command(final Bundle bundle) {
            // The tag matches ShowErrorCommand's, but under the one-shot strategy each command is
            // removed on its own after delivery.
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }

        @Override
        public void apply(final SettingsAutoPaymentView view) {
            view.showError(bundle);
        }
    }
}
