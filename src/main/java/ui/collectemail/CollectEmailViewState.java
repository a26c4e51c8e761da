/*
 * All seventeen view calls, base ones and default aliases alike, have their own override and
 * command class, each with the strategy the view declares. An override builds the command and lets
 * the queue's strategy record it. It stops if no view is attached; otherwise it calls the same
 * method on every attached view and lets the strategy finish. Aliases are overridden too, so a
 * presenter calling close records CloseCommand rather than CloseDialogCommand, and the alias's
 * default body then runs on the real view.
 */
package ui.collectemail;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each CollectEmailView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class CollectEmailViewState extends MvpViewState<CollectEmailView> implements CollectEmailView {

    /**
     * beforeApply runs before any view is touched, so even with no view attached the error is
     * queued and shown once on the next attach.
     */
    @Override
    public void showEmailError(final String error) {
        final ShowEmailErrorCommand command = new ShowEmailErrorCommand(error);
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-execution command leaves the queue only after
        // some view has actually run it.
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showEmailError(error);
        }
        // Once every attached view has run the call, the one-execution strategy takes the command
        // out of the queue, so a recreated view does not show this error again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        final ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showSuccess();
        }
        viewCommands.afterApply(command);
    }

    /**
     * showLoading and hideLoading are separate one-execution commands. A view recreated after
     * either was delivered gets neither again; only calls sent while no view was attached are
     * replayed.
     */
    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        final HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    /**
     * showErrorMessage and showError both run once. An error sent while detached appears once on
     * attach, and an error delivered while attached never reappears.
     */
    @Override
    public void showErrorMessage(final String error) {
        final ShowErrorMessageCommand command = new ShowErrorMessageCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showErrorMessage(error);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Icon, title and subtitle use AddToEndSingle: a new call removes the earlier command of the
     * same class and appends itself, so only the latest URL is replayed.
     */
    @Override
    public void loadIcon(final String iconUrl) {
        final LoadIconCommand command = new LoadIconCommand(iconUrl);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.loadIcon(iconUrl);
        }
        viewCommands.afterApply(command);
    }

    /**
     * setTitle and showTitle are different command classes, so each keeps its own latest entry.
     * Example: setTitle("A"), then showTitle("B"), then setTitle("C") leaves the queue as
     * showTitle B followed by setTitle C. The queue is applied in order, so a replay ends on C.
     */
    @Override
    public void setTitle(final String title) {
        final SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.setTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSubtitle(final String subtitle) {
        final SetSubtitleCommand command = new SetSubtitleCommand(subtitle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.setSubtitle(subtitle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * closeDialog and close both run once. A presenter calling either records a distinct command,
     * and only the one called is queued.
     */
    @Override
    public void closeDialog() {
        final CloseDialogCommand command = new CloseDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.closeDialog();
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
        for (final CollectEmailView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmailSaved() {
        final ShowEmailSavedCommand command = new ShowEmailSavedCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showEmailSaved();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Calls close on each view, not closeDialog. With the interface's default body that view then
     * runs closeDialog itself, and no second command is recorded.
     */
    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Recorded as SetEmailErrorCommand even though the default forwards to showEmailError, so the
     * alias and the base call are queued separately while no view is attached.
     */
    @Override
    public void setEmailError(final String error) {
        final SetEmailErrorCommand command = new SetEmailErrorCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.setEmailError(error);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final String error) {
        final ShowErrorCommand command = new ShowErrorCommand(error);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showError(error);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(final String title) {
        final ShowTitleCommand command = new ShowTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSubtitle(final String subtitle) {
        final ShowSubtitleCommand command = new ShowSubtitleCommand(subtitle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showSubtitle(subtitle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Kept like loadIcon but as its own class, so showIcon does not replace a queued loadIcon, and
     * a replay may apply both in queue order.
     */
    @Override
    public void showIcon(final String iconUrl) {
        final ShowIconCommand command = new ShowIconCommand(iconUrl);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CollectEmailView view : views) {
            view.showIcon(iconUrl);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The command classes follow. Each fixes its tag and strategy in the constructor, and apply
     * repeats the original call, which is how a queued call reaches a view that attaches later.
     */
    public class ShowEmailErrorCommand extends ViewCommand<CollectEmailView> {
        /**
         * Public and final, so the argument given at call time is the one replayed.
         */
        public final String error;

        ShowEmailErrorCommand(final String error) {
            super("showEmailError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showEmailError(error);
        }
    }

    /**
     * One-execution commands without arguments still queue one entry per call, so two showSuccess
     * calls made while detached run twice on attach.
     */
    public class ShowSuccessCommand extends ViewCommand<CollectEmailView> {
        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showSuccess();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<CollectEmailView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showLoading();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<CollectEmailView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.hideKeyboard();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<CollectEmailView> {
        public final String error;

        ShowErrorMessageCommand(final String error) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showErrorMessage(error);
        }
    }

    /**
     * AddToEndSingle matches by class, so at most one LoadIconCommand sits in the queue at a time.
     */
    public class LoadIconCommand extends ViewCommand<CollectEmailView> {
        public final String iconUrl;

        LoadIconCommand(final String iconUrl) {
            super("loadIcon", AddToEndSingleStrategy.class);
            this.iconUrl = iconUrl;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.loadIcon(iconUrl);
        }
    }

    public class SetTitleCommand extends ViewCommand<CollectEmailView> {
        public final String title;

        SetTitleCommand(final String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.setTitle(title);
        }
    }

    public class SetSubtitleCommand extends ViewCommand<CollectEmailView> {
        public final String subtitle;

        SetSubtitleCommand(final String subtitle) {
            super("setSubtitle", AddToEndSingleStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.setSubtitle(subtitle);
        }
    }

    public class CloseDialogCommand extends ViewCommand<CollectEmailView> {
        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.closeDialog();
        }
    }

    public class HideLoadingCommand extends ViewCommand<CollectEmailView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.hideLoading();
        }
    }

    public class ShowEmailSavedCommand extends ViewCommand<CollectEmailView> {
        ShowEmailSavedCommand() {
            super("showEmailSaved", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showEmailSaved();
        }
    }

    /**
     * apply calls close, so a replay goes through the view's close, which by default forwards to
     * closeDialog.
     */
    public class CloseCommand extends ViewCommand<CollectEmailView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.close();
        }
    }

    /**
     * Has the same strategy as ShowEmailErrorCommand but is a separate class. One-execution
     * appends both without matching them and drops each after it has run.
     */
    public class SetEmailErrorCommand extends ViewCommand<CollectEmailView> {
        public final String error;

        SetEmailErrorCommand(final String error) {
            super("setEmailError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.setEmailError(error);
        }
    }

    public class ShowErrorCommand extends ViewCommand<CollectEmailView> {
        public final String error;

        ShowErrorCommand(final String error) {
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showError(error);
        }
    }

    /**
     * The title is public and final, so the exact string passed in is replayed; no null check is
     * made on the way.
     */
    public class ShowTitleCommand extends ViewCommand<CollectEmailView> {
        public final String title;

        ShowTitleCommand(final String title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showTitle(title);
        }
    }

    public class ShowSubtitleCommand extends ViewCommand<CollectEmailView> {
        public final String subtitle;

        ShowSubtitleCommand(final String subtitle) {
            super("showSubtitle", AddToEndSingleStrategy.class);
            this.subtitle = subtitle;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showSubtitle(subtitle);
        }
    }

    /**
     * Pairs with LoadIconCommand as ShowTitleCommand pairs with SetTitleCommand: the classes are
     * separate, so each keeps its own latest entry.
     */
    public class ShowIconCommand extends ViewCommand<CollectEmailView> {
        public final String iconUrl;

        ShowIconCommand(final String iconUrl) {
            super("showIcon", AddToEndSingleStrategy.class);
            this.iconUrl = iconUrl;
        }

        @Override
        public void apply(final CollectEmailView view) {
            view.showIcon(iconUrl);
        }
    }
}
