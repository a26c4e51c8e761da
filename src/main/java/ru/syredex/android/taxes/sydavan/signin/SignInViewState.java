/*
 * Each of the four methods builds a command that holds its arguments, passes it to
 * viewCommands.beforeApply, forwards the call to every attached view and then calls afterApply. On
 * replay, the command's apply makes the same view call. showPages and setSoftInputModeFor keep
 * only their latest command, while selectTab and hideKeyboard leave the queue once they reach a
 * view.
 */
package ru.syredex.android.taxes.sydavan.signin;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues each SignInView call as a command and forwards it to the attached views; a view that
 * attaches later gets the queued commands replayed by each command's strategy.strategy.
 */
public class SignInViewState extends MvpViewState<SignInView> implements SignInView {

    @Override
    public void showPages(List<SignInPagerAdapter.PageType> items) {
        // The command holds the caller's list itself rather than a copy, so replay shows whatever
        // the list contains at that time.
        ShowPagesCommand command = new ShowPagesCommand(items);
        viewCommands.beforeApply(command);

        // With no view attached, the method returns before afterApply, so the queued command,
        // one-shot or not, reaches the next view to attach.
        if (hasNotView()) {
            return;
        }

        for (SignInView view : views) {
            view.showPages(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void selectTab(int index) {
        SelectTabCommand command = new SelectTabCommand(index);
        // An index passed while no view is attached stays queued and is applied once, on the next
        // attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SignInView view : views) {
            view.selectTab(index);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SignInView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSoftInputModeFor(SignInPagerAdapter.PageType pageType) {
        SetSoftInputModeForCommand command = new SetSoftInputModeForCommand(pageType);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SignInView view : views) {
            view.setSoftInputModeFor(pageType);
        }

        viewCommands.afterApply(command);
    }

    public class ShowPagesCommand extends ViewCommand<SignInView> {
        public final List<SignInPagerAdapter.PageType> items;

        ShowPagesCommand(List<SignInPagerAdapter.PageType> items) {
            // AddToEndSingle drops the earlier showPages command when a new one arrives, so the
            // queue never holds two page lists.
            super("showPages", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(SignInView view) {
            view.showPages(items);
        }
    }

    public class SelectTabCommand extends ViewCommand<SignInView> {
        public final int index;

        SelectTabCommand(int index) {
            super("selectTab", OneExecutionStateStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(SignInView view) {
            view.selectTab(index);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<SignInView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SignInView view) {
            view.hideKeyboard();
        }
    }

    public class SetSoftInputModeForCommand extends ViewCommand<SignInView> {
        public final SignInPagerAdapter.PageType pageType;

        SetSoftInputModeForCommand(SignInPagerAdapter.PageType pageType) {
            // A later call replaces this command, so a recreated view gets the input mode for the
            // last page type only.
            super("setSoftInputModeFor", AddToEndSingleStrategy.class);
            this.pageType = pageType;
        }

        @Override
        public void apply(SignInView view) {
            view.setSoftInputModeFor(pageType);
        }
    }
}
