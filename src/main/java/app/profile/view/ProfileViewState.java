/*
 * Moxy view state that stands between the profile presenter and its views. Each ProfileView method
 * wraps its arguments in a command, registers it with the shared viewCommands queue, forwards the
 * call to every attached view, then signals afterApply. The strategy given to each command decides
 * how long it lives: one-shot commands leave the queue once delivered, while the AddToEndSingle
 * ones stay, so a recreated view gets the latest error flags, button visibility, button text and
 * toolbar title. Nested command classes keep the arguments and replay them through apply.
 */
package app.profile.view;

import android.os.Bundle;

import androidx.annotation.StringRes;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.profile.entities.Dc;

/**
 * ViewState для ProfileView
 */
public class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {

    /**
     * fillData is one-shot: once a view receives the profile the command is dropped, so this state
     * does not fill a view attached later. If no view is attached, the return after beforeApply
     * leaves the command queued until one attaches.
     */
    @Override
    public void fillData(Dc profile) {
        FillDataCommand command = new FillDataCommand(profile);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.fillData(profile);
        }

        viewCommands.afterApply(command);
    }

    /**
     * setError uses ShowErrorStateCommand, not ShowErrorCommand, which belongs to
     * showError(Bundle). Example: setError(true, false) followed by setError(false, false) leaves
     * only the second in the queue, so a view that reattaches shows no errors.
     */
    @Override
    public void setError(boolean isNameInvalid, boolean isEmailInvalid) {
        ShowErrorStateCommand command = new ShowErrorStateCommand(isNameInvalid, isEmailInvalid);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setError(isNameInvalid, isEmailInvalid);
        }

        viewCommands.afterApply(command);
    }

    /**
     * beforeApply has already queued the command, so even with no view attached the visibility set
     * while detached is applied on the next attach.
     */
    @Override
    public void setVisibleAcceptButton(boolean visible) {
        SetAcceptButtonVisibleCommand command = new SetAcceptButtonVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setVisibleAcceptButton(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showToast(@StringRes int messageResId) {
        ShowToastCommand command = new ShowToastCommand(messageResId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showToast(messageResId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setButtonText(int buttonTextResId) {
        ShowButtonTextCommand command = new ShowButtonTextCommand(buttonTextResId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setButtonText(buttonTextResId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setToolbarTitle(int titleResId) {
        SetToolbarTitleCommand command = new SetToolbarTitleCommand(titleResId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setToolbarTitle(titleResId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void exit() {
        ExitCommand command = new ExitCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.exit();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showLoading, showError and showContent are not declared in ProfileView, so they come through
     * BaseView; all three are one-shot here.
     */
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(Bundle errorData) {
        ShowErrorCommand command = new ShowErrorCommand(errorData);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showError(errorData);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command passes its tag and strategy to ViewCommand. The strategy must match the
     * annotation on the ProfileView method, since the queue follows the class given here rather
     * than the annotation.
     */
    public class FillDataCommand extends ViewCommand {
        public final Dc profile;

        FillDataCommand(Dc profile) {
            super("fillData", OneExecutionStateStrategy.class);
            this.profile = profile;
        }

        public void dispatch(final ProfileView view) {
            view.fillData(profile);
        }

        /**
         * The queue calls this when restoring a view; narrowing to ProfileView and reusing
         * dispatch keeps direct and replayed calls identical.
         */
        @Override
        public void apply(final MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    public class ShowErrorCommand extends ViewCommand {
        /**
         * Keeps the caller's Bundle reference without copying, so changes made to that Bundle
         * before replay reach the view.
         */
        public final Bundle errorData;

        ShowErrorCommand(final Bundle errorData) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorData = errorData;
        }

        public void dispatch(final ProfileView view) {
            view.showError(errorData);
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    public class ShowToastCommand extends ViewCommand {
        public final int messageResId;

        ShowToastCommand(@StringRes int messageResId) {
            super("showToast", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        public void dispatch(ProfileView view) {
            view.showToast(messageResId);
        }

        @Override
        public void apply(MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    public class ShowLoadingCommand extends ViewCommand {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        public void dispatch(ProfileView view) {
            view.showLoading();
        }

        @Override
        public void apply(MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    public class ExitCommand extends ViewCommand {

        ExitCommand() {
            super("exit", OneExecutionStateStrategy.class);
        }

        public void dispatch(ProfileView view) {
            view.exit();
        }

        @Override
        public void apply(MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    /**
     * Under AddToEndSingleStrategy this command survives afterApply, and a newer
     * setVisibleAcceptButton replaces it, so only the last visibility is replayed.
     */
    public class SetAcceptButtonVisibleCommand extends ViewCommand {
        public final boolean visible;

        SetAcceptButtonVisibleCommand(boolean visible) {
            super("setVisibleAcceptButton", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        public void dispatch(ProfileView view) {
            view.setVisibleAcceptButton(visible);
        }

        @Override
        public void apply(MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    /**
     * Stays in the queue after delivery like the button commands, so a recreated view gets the
     * last toolbar title resource.
     */
    public class SetToolbarTitleCommand extends ViewCommand {
        public final int titleResId;

        SetToolbarTitleCommand(@StringRes int titleResId) {
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        public void dispatch(ProfileView view) {
            view.setToolbarTitle(titleResId);
        }

        @Override
        public void apply(MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    /**
     * Named ShowButtonTextCommand but registered under the tag "setButtonText" and dispatched to
     * setButtonText. It stores a string resource id, not the text itself.
     */
    public class ShowButtonTextCommand extends ViewCommand {
        public final int buttonTextResId;

        ShowButtonTextCommand(@StringRes int buttonTextResId) {
            super("setButtonText", AddToEndSingleStrategy.class);
            this.buttonTextResId = buttonTextResId;
        }

        public void dispatch(ProfileView view) {
            view.setButtonText(buttonTextResId);
        }

        @Override
        public void apply(MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    /**
     * Carries both validation flags together, so one replay restores the name and email error
     * state at once; true marks that field as invalid.
     */
    public class ShowErrorStateCommand extends ViewCommand {
        public final boolean nameInvalid;
        public final boolean emailInvalid;

        ShowErrorStateCommand(boolean nameInvalid, boolean emailInvalid) {
            super("setError", AddToEndSingleStrategy.class);
            this.nameInvalid = nameInvalid;
            this.emailInvalid = emailInvalid;
        }

        public void dispatch(ProfileView view) {
            view.setError(nameInvalid, emailInvalid);
        }

        @Override
        public void apply(MvpView view) {
            dispatch((ProfileView) view);
        }
    }

    /**
     * One-shot like ShowLoadingCommand and ShowErrorCommand, so replay does not switch a
     * reattached view back to its content.
     */
    public class ShowContentCommand extends ViewCommand {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        public void dispatch(final ProfileView view) {
            view.showContent();
        }

        @Override
        public void apply(final MvpView view) {
            dispatch((ProfileView) view);
        }
    }
}
