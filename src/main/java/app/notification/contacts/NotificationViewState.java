/*
 * Moxy view state that stands between a presenter and its NotificationView screens. Each method
 * wraps its arguments in a command, hands it to the command queue with beforeApply, returns early
 * when no view is attached, and otherwise calls the same method on each attached view before
 * afterApply. The strategy named in each command's constructor decides what the queue keeps for
 * replay: fill, visibility, dialog, error-dialog and keyboard commands use AddToEndStrategy and
 * pile up in order, while settings, loading, content and error commands use
 * OneExecutionStateStrategy and are dropped after they reach a view.
 */
package app.notification.contacts;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NotificationViewState extends MvpViewState<NotificationView> implements NotificationView {

    @Override
    public void fillEmail(String email) {
        FillEmailCommand command = new FillEmailCommand(email);
        // beforeApply comes before the view check, so the command is queued even with no view
        // attached and is replayed when one attaches.
        viewCommands.beforeApply(command);
        // Returning here also skips afterApply; for this AddToEndStrategy command that changes
        // nothing, since it stays queued either way.
        if (hasNotView()) return;

        // views is the set of currently attached views inherited from MvpViewState; each gets the
        // call directly, not through the queue.
        for (NotificationView view : views) {
            view.fillEmail(email);
        }

        // afterApply lets the command's strategy trim the queue once the attached views have been
        // updated.
        viewCommands.afterApply(command);
    }

    @Override
    public void fillPhone(String phone) {
        FillPhoneCommand command = new FillPhoneCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.fillPhone(phone);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setVisibleNotification(boolean visible) {
        SetNotificationVisibleCommand command = new SetNotificationVisibleCommand(visible);
        viewCommands.beforeApply(command);
        // With AddToEndStrategy every call is kept: calling true then false queues both, so a
        // newly attached view is shown then hidden and ends hidden.
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.setVisibleNotification(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmailDialog(String email) {
        ShowEmailDialogCommand command = new ShowEmailDialogCommand(email);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showEmailDialog(email);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPhoneDialog(String phone) {
        ShowPhoneDialogCommand command = new ShowPhoneDialogCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showPhoneDialog(phone);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideDialog() {
        // hideDialog is queued after any earlier showEmailDialog or showPhoneDialog, so replaying
        // show then hide to a new view leaves no dialog open; none of these entries is removed.
        HideDialogCommand command = new HideDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.hideDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openNotificationSetting() {
        OpenNotificationSettingsCommand command = new OpenNotificationSettingsCommand();
        viewCommands.beforeApply(command);
        // On this early return afterApply is skipped, so OneExecutionStateStrategy keeps the
        // command queued: the first view to attach opens the settings once and the command is then
        // removed.
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.openNotificationSetting();
        }

        // For this strategy afterApply removes the command, so views attached later do not open
        // the settings again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialogError(String message) {
        ShowDialogErrorCommand command = new ShowDialogErrorCommand(message);
        viewCommands.beforeApply(command);
        // The error-dialog command stays queued, so a view that attaches later is shown the
        // message again during replay.
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showDialogError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // Loading, content and error use OneExecutionStateStrategy, so after reaching a view they
        // are removed and are not replayed to a view attached later.
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle notification) {
        // The Bundle is held by reference in the command and passed unchanged to each view.
        ShowErrorCommand command = new ShowErrorCommand(notification);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (NotificationView view : views) {
            view.showError(notification);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command objects hold a call's arguments so the queue can replay it; apply, which the queue
     * calls, delegates to invoke.
     */
    public class FillEmailCommand extends ViewCommand<NotificationView> {
        public final String email;

        FillEmailCommand(String email) {
            // The first argument is the command's tag; AddToEndStrategy keeps every fillEmail
            // command in call order, so three calls replay three fills and the view ends with the
            // last email.
            super("fillEmail", AddToEndStrategy.class);
            this.email = email;
        }

        public void invoke(NotificationView view) {
            view.fillEmail(email);
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class FillPhoneCommand extends ViewCommand<NotificationView> {
        public final String phone;

        FillPhoneCommand(String phone) {
            // Same replay behaviour as FillEmailCommand, for the phone field.
            super("fillPhone", AddToEndStrategy.class);
            this.phone = phone;
        }

        public void invoke(NotificationView view) {
            view.fillPhone(phone);
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class SetNotificationVisibleCommand extends ViewCommand<NotificationView> {
        public final boolean visible;

        SetNotificationVisibleCommand(boolean visible) {
            super("setVisibleNotification", AddToEndStrategy.class);
            this.visible = visible;
        }

        public void invoke(NotificationView view) {
            view.setVisibleNotification(visible);
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    /**
     * Holds the email shown in the dialog; it stays in the queue after delivery like the other
     * dialog commands.
     */
    public class ShowEmailDialogCommand extends ViewCommand<NotificationView> {
        public final String email;

        ShowEmailDialogCommand(String email) {
            super("showEmailDialog", AddToEndStrategy.class);
            this.email = email;
        }

        public void invoke(NotificationView view) {
            view.showEmailDialog(email);
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class ShowPhoneDialogCommand extends ViewCommand<NotificationView> {
        public final String phone;

        ShowPhoneDialogCommand(String phone) {
            super("showPhoneDialog", AddToEndStrategy.class);
            this.phone = phone;
        }

        public void invoke(NotificationView view) {
            view.showPhoneDialog(phone);
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    /**
     * Carries no data; its place in the queue relative to the show commands decides whether a
     * replay ends with a dialog open.
     */
    public class HideDialogCommand extends ViewCommand<NotificationView> {
        HideDialogCommand() {
            super("hideDialog", AddToEndStrategy.class);
        }

        public void invoke(NotificationView view) {
            view.hideDialog();
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    /**
     * Uses OneExecutionStateStrategy, so this command runs once and is not replayed to each newly
     * attached view.
     */
    public class OpenNotificationSettingsCommand extends ViewCommand<NotificationView> {
        OpenNotificationSettingsCommand() {
            super("openNotificationSetting", OneExecutionStateStrategy.class);
        }

        public void invoke(NotificationView view) {
            view.openNotificationSetting();
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class ShowDialogErrorCommand extends ViewCommand<NotificationView> {
        public final String message;

        ShowDialogErrorCommand(String message) {
            super("showDialogError", AddToEndStrategy.class);
            this.message = message;
        }

        public void invoke(NotificationView view) {
            view.showDialogError(message);
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<NotificationView> {
        HideKeyboardCommand() {
            // hideKeyboard is also kept in the queue, so a replay to a new view hides the keyboard
            // again at its recorded position.
            super("hideKeyboard", AddToEndStrategy.class);
        }

        public void invoke(NotificationView view) {
            view.hideKeyboard();
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<NotificationView> {
        ShowLoadingCommand() {
            // Removed from the queue after it is applied once.
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void invoke(NotificationView view) {
            view.showLoading();
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class ShowContentCommand extends ViewCommand<NotificationView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void invoke(NotificationView view) {
            view.showContent();
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }

    public class ShowErrorCommand extends ViewCommand<NotificationView> {
        public final Bundle notification;

        ShowErrorCommand(Bundle notification) {
            // Queued while no view was attached, this command reaches the first view that attaches
            // and is then removed.
            super("showError", OneExecutionStateStrategy.class);
            this.notification = notification;
        }

        public void invoke(NotificationView view) {
            view.showError(notification);
        }

        @Override
        public void apply(NotificationView view) {
            invoke(view);
        }
    }
}
