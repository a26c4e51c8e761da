/*
 * Records each ScreenView call as a Moxy command before sending it to every attached view, so
 * calls made while detached stay in the queue. Closing and opening screens run once per call,
 * while the toolbar command keeps only its latest instance and is replayed whenever a view
 * attaches again.
 */
package info.ui;

import androidx.fragment.app.Fragment;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ScreenViewState extends MvpViewState<ScreenView> implements ScreenView {
    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ScreenView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    public class CloseScreenCommand extends ViewCommand<ScreenView> {
        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ScreenView mvpView) {
            mvpView.closeScreen();
        }
    }

    @Override
    public void initToolbar(int resId) {
        // InitToolbarCommand uses AddToEndSingleStrategy: a new call replaces an earlier queued
        // toolbar command, and the resource id stays queued after it runs, so a recreated view
        // gets the last toolbar set.
        InitToolbarCommand command = new InitToolbarCommand(resId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ScreenView view : views) {
            view.initToolbar(resId);
        }

        viewCommands.afterApply(command);
    }

    public class InitToolbarCommand extends ViewCommand<ScreenView> {
        public final int resId;

        InitToolbarCommand(int resId) {
            super("initToolbar", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(ScreenView mvpView) {
            mvpView.initToolbar(resId);
        }
    }

    @Override
    public void openScreen(Fragment fragment) {
        // The command holds this Fragment instance until it is applied; a request made while no
        // view is attached opens that same instance when a view attaches.
        OpenScreenCommand command = new OpenScreenCommand(fragment);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ScreenView view : views) {
            view.openScreen(fragment);
        }

        viewCommands.afterApply(command);
    }

    public class OpenScreenCommand extends ViewCommand<ScreenView> {
        public final Fragment fragment;

        OpenScreenCommand(Fragment fragment) {
            super("openScreen", OneExecutionStateStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(ScreenView mvpView) {
            mvpView.openScreen(fragment);
        }
    }
}
