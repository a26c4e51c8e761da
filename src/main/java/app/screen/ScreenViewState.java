/*
 * Moxy view state for ScreenView: each view call becomes a command that is forwarded to every
 * attached view and kept for a view that attaches later. Every command uses
 * OneExecutionStateStrategy, so it stays queued only until it has been delivered once. Each call
 * runs the same steps: build the command, queue it with beforeApply, stop if no view is attached,
 * call each view, then let afterApply drop it.
 */
package app.screen;

import android.os.Bundle;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreenViewState extends MvpViewState<ScreenView>
        implements
        ScreenView {
    /**
     * Carries the bundle given to showError so that a view attached later can still receive it
     * once; the tag string names the replayed method.
     */
    public class ShowErrorCommand extends ViewCommand {
        public final Bundle bundle;
        ShowErrorCommand(Bundle bundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.bundle = bundle;
        }
        @Override
        public void apply(MvpView mvpView) {
            ((ScreenView)mvpView).showError(this.bundle);
        }
    }
    /**
     * Keeps the title so that a view attached after setTitle gets it when the queue replays.
     */
    public class SetTitleCommand extends ViewCommand {
        public final String title;
        SetTitleCommand(String title) {
            super("setTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }
        @Override
        public void apply(MvpView mvpView) {
            ((ScreenView)mvpView).setTitle(this.title);
        }
    }
    /**
     * Commands without arguments only need their tag and strategy.
     */
    public class ShowContentCommand extends ViewCommand {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(MvpView mvpView) {
            ((ScreenView)mvpView).showContent();
        }
    }
    public class CloseScreenCommand extends ViewCommand {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(MvpView mvpView) {
            ((ScreenView)mvpView).closeScreen();
        }
    }
    public class ShowLoadingCommand extends ViewCommand {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(MvpView mvpView) {
            ((ScreenView)mvpView).showLoading();
        }
    }
    public class GoBackCommand extends ViewCommand {
        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(MvpView mvpView) {
            ((ScreenView)mvpView).goBack();
        }
    }
    /**
     * apply casts the generic MvpView back to ScreenView before replaying loadUrl with the stored
     * url.
     */
    public class LoadUrlCommand extends ViewCommand {
        public final String url;
        LoadUrlCommand(String url) {
            super("loadUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }
        @Override
        public void apply(MvpView mvpView) {
            ((ScreenView)mvpView).loadUrl(this.url);
        }
    }
    /**
     * Later methods repeat these exact steps for their own command.
     */
    @Override
    public void loadUrl(String url) {
        LoadUrlCommand command = new LoadUrlCommand(url);
        // The command is queued before the attach check, so a URL sent while no view is attached
        // is delivered when a view attaches.
        this.viewCommands.beforeApply(command);
        // With no view attached, afterApply is skipped and the command stays queued.
        if (this.hasNotView()) { return; }
        // Attached views get the call directly, not through the command's apply.
        for (ScreenView item: this.views) {
            item.loadUrl(url);
        }
        // Under the one-execution strategy this removes the command, so a view attaching later
        // does not load the URL again.
        this.viewCommands.afterApply(command);
    }
    @Override
    public void goBack() {
        GoBackCommand command = new GoBackCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) { return; }
        for (ScreenView item: this.views) {
            item.goBack();
        }
        this.viewCommands.afterApply(command);
    }
    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) { return; }
        for (ScreenView item: this.views) {
            item.closeScreen();
        }
        this.viewCommands.afterApply(command);
    }
    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) { return; }
        for (ScreenView item: this.views) {
            item.setTitle(title);
        }
        this.viewCommands.afterApply(command);
    }
    /**
     * Same steps as loadUrl; the bundle is held in the command until a view receives it.
     */
    @Override
    public void showError(Bundle onRetryViewState) {
        ShowErrorCommand command = new ShowErrorCommand(onRetryViewState);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) { return; }
        for (ScreenView item: this.views) {
            item.showError(onRetryViewState);
        }
        this.viewCommands.afterApply(command);
    }
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) { return; }
        for (ScreenView item: this.views) {
            item.showContent();
        }
        this.viewCommands.afterApply(command);
    }
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) { return; }
        for (ScreenView item: this.views) {
            item.showLoading();
        }
        this.viewCommands.afterApply(command);
    }
}
