/*
 * Sits between a presenter and its UserTransferView instances as a Moxy view state. Each view
 * method wraps its arguments in a command, passes it to viewCommands.beforeApply, forwards the
 * call to every attached view, then calls afterApply; the strategy given to each command decides
 * what stays queued for views that attach later. setUserId uses AddToEndSingleStrategy, so its
 * latest value is replayed to each newly attached view. Every other command uses
 * OneExecutionStateStrategy, so it is delivered once and then dropped.
 */
package app.usertransfer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class UserTransferViewState extends MvpViewState<UserTransferView> implements UserTransferView {

    @Override
    public void showUserTransferTooltip(boolean value) {
        // The command is built even when no view is attached, because it is the record that gets
        // queued for a view that attaches later.
        ShowUserTransferTooltipCommand showUserTransferTooltipCommand = new ShowUserTransferTooltipCommand(value);
        // beforeApply gives the command to its strategy first, and for OneExecutionStateStrategy
        // that appends it to the queue before any view sees it.
        viewCommands.beforeApply(showUserTransferTooltipCommand);

        // Returning here skips afterApply, so a one-execution command stays queued and runs once
        // on the next attached view. Example: showUserTransferTooltip(true) called while detached
        // is delivered when a view attaches, then dropped.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly, so with several views attached, all of them
        // receive it.
        for (UserTransferView p : views) {
            p.showUserTransferTooltip(value);
        }

        // afterApply lets the strategy settle the queue now that the views have run the command;
        // for one-execution commands it removes the command so it never replays.
        viewCommands.afterApply(showUserTransferTooltipCommand);
    }

    @Override
    public void setupUserTransferTooltip(boolean value) {
        // Same flow as showUserTransferTooltip; the flag is kept in the command so a delayed
        // delivery passes the same value.
        SetupUserTransferTooltipCommand setupUserTransferTooltipCommand = new SetupUserTransferTooltipCommand(value);
        viewCommands.beforeApply(setupUserTransferTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.setupUserTransferTooltip(value);
        }

        viewCommands.afterApply(setupUserTransferTooltipCommand);
    }

    @Override
    public void showCopiedMessage() {
        // Carries no arguments. If several copies are queued while detached, each is delivered
        // once, in call order.
        ShowCopiedMessageCommand showCopiedMessageCommand = new ShowCopiedMessageCommand();
        viewCommands.beforeApply(showCopiedMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.showCopiedMessage();
        }

        viewCommands.afterApply(showCopiedMessageCommand);
    }

    @Override
    public void showUserTransfer(boolean value) {
        ShowUserTransferCommand showUserTransferCommand = new ShowUserTransferCommand(value);
        viewCommands.beforeApply(showUserTransferCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.showUserTransfer(value);
        }

        viewCommands.afterApply(showUserTransferCommand);
    }

    @Override
    public void setUserId(String variantText, boolean value) {
        // The only command here on AddToEndSingleStrategy: it stays queued after being applied and
        // replaces any earlier SetUserIdCommand, so a re-attached view gets the latest id again.
        // Example: setUserId("a", true) then setUserId("b", false) leaves only ("b", false) to
        // replay.
        SetUserIdCommand setUserIdCommand = new SetUserIdCommand(variantText, value);
        viewCommands.beforeApply(setUserIdCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.setUserId(variantText, value);
        }

        viewCommands.afterApply(setUserIdCommand);
    }

    @Override
    public void hideUserTransferTooltip(boolean value) {
        // Hiding is a separate command from showing, so while detached both can sit in the queue
        // and be delivered in call order.
        HideUserTransferTooltipCommand hideUserTransferTooltipCommand = new HideUserTransferTooltipCommand(value);
        viewCommands.beforeApply(hideUserTransferTooltipCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.hideUserTransferTooltip(value);
        }

        viewCommands.afterApply(hideUserTransferTooltipCommand);
    }

    @Override
    public void openUserAgreementScreen() {
        // Navigation commands like this one run at most once, so re-attaching a view does not
        // reopen the screen.
        OpenUserAgreementScreenCommand openUserAgreementScreenCommand = new OpenUserAgreementScreenCommand();
        viewCommands.beforeApply(openUserAgreementScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.openUserAgreementScreen();
        }

        viewCommands.afterApply(openUserAgreementScreenCommand);
    }

    @Override
    public void openGuaranteeScreen() {
        OpenGuaranteeScreenCommand openGuaranteeScreenCommand = new OpenGuaranteeScreenCommand();
        viewCommands.beforeApply(openGuaranteeScreenCommand);

        if (hasNotView()) {

            return;
        }

        for (UserTransferView p : views) {
            p.openGuaranteeScreen();
        }

        viewCommands.afterApply(openGuaranteeScreenCommand);
    }

    @Override
    public void initAppVersion(boolean value) {
        // The flag is delivered once, and a view attaching after that delivery does not receive it
        // again.
        InitAppVersionCommand initAppVersionCommand = new InitAppVersionCommand(value);
        viewCommands.beforeApply(initAppVersionCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.initAppVersion(value);
        }

        viewCommands.afterApply(initAppVersionCommand);
    }

    @Override
    public void openUserTransferInfo() {
        OpenUserTransferInfoCommand openUserTransferInfoCommand = new OpenUserTransferInfoCommand();
        viewCommands.beforeApply(openUserTransferInfoCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.openUserTransferInfo();
        }

        viewCommands.afterApply(openUserTransferInfoCommand);
    }

    @Override
    public void openPrivacyPolicyScreen() {
        OpenPrivacyPolicyScreenCommand openPrivacyPolicyScreenCommand = new OpenPrivacyPolicyScreenCommand();
        viewCommands.beforeApply(openPrivacyPolicyScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.openPrivacyPolicyScreen();
        }

        viewCommands.afterApply(openPrivacyPolicyScreenCommand);
    }

    @Override
    public void openPersonalDataPolicyScreen() {
        OpenPersonalDataPolicyScreenCommand openPersonalDataPolicyScreenCommand = new OpenPersonalDataPolicyScreenCommand();
        viewCommands.beforeApply(openPersonalDataPolicyScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (UserTransferView p : views) {
            p.openPersonalDataPolicyScreen();
        }

        viewCommands.afterApply(openPersonalDataPolicyScreenCommand);
    }

    /**
     * Holds the arguments so the call can be replayed verbatim on a view that attaches later.
     */
    public class SetUserIdCommand extends ViewCommand<UserTransferView> {
        public final String variantText;
        public final boolean value;


        SetUserIdCommand(String variantText, boolean value) {
            // The first argument is the command's tag string, and the strategy class decides how
            // the queue treats the command.
            super("setUserId", AddToEndSingleStrategy.class);
            this.variantText = variantText;
            this.value = value;
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.setUserId(variantText, value);
        }
    }

    public class OpenUserTransferInfoCommand extends ViewCommand<UserTransferView> {

        OpenUserTransferInfoCommand() {
            super("openUserTransferInfo", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.openUserTransferInfo();
        }
    }

    public class OpenUserAgreementScreenCommand extends ViewCommand<UserTransferView> {

        OpenUserAgreementScreenCommand() {
            super("openUserAgreementScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.openUserAgreementScreen();
        }
    }

    public class OpenPrivacyPolicyScreenCommand extends ViewCommand<UserTransferView> {

        OpenPrivacyPolicyScreenCommand() {
            super("openPrivacyPolicyScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.openPrivacyPolicyScreen();
        }
    }

    public class OpenPersonalDataPolicyScreenCommand extends ViewCommand<UserTransferView> {

        OpenPersonalDataPolicyScreenCommand() {
            super("openPersonalDataPolicyScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.openPersonalDataPolicyScreen();
        }
    }

    public class OpenGuaranteeScreenCommand extends ViewCommand<UserTransferView> {

        OpenGuaranteeScreenCommand() {
            super("openGuaranteeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.openGuaranteeScreen();
        }
    }

    public class ShowCopiedMessageCommand extends ViewCommand<UserTransferView> {

        ShowCopiedMessageCommand() {
            super("showCopiedMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.showCopiedMessage();
        }
    }

    public class ShowUserTransferCommand extends ViewCommand<UserTransferView> {
        public final boolean value;

        ShowUserTransferCommand(boolean value) {
            super("showUserTransfer", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.showUserTransfer(value);
        }
    }

    public class ShowUserTransferTooltipCommand extends ViewCommand<UserTransferView> {
        public final boolean value;

        ShowUserTransferTooltipCommand(boolean value) {
            super("showUserTransferTooltip", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.showUserTransferTooltip(value);
        }
    }

    public class HideUserTransferTooltipCommand extends ViewCommand<UserTransferView> {
        public final boolean value;

        HideUserTransferTooltipCommand(boolean value) {
            super("hideUserTransferTooltip", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.hideUserTransferTooltip(value);
        }
    }

    public class SetupUserTransferTooltipCommand extends ViewCommand<UserTransferView> {
        public final boolean value;

        SetupUserTransferTooltipCommand(boolean value) {
            super("setupUserTransferTooltip", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.setupUserTransferTooltip(value);
        }
    }

    public class InitAppVersionCommand extends ViewCommand<UserTransferView> {
        public final boolean value;

        InitAppVersionCommand(boolean value) {
            super("initAppVersion", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(UserTransferView mvpView) {
            mvpView.initAppVersion(value);
        }
    }
}
