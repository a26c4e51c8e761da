/*
 * Moxy view state for the welcome screen. It sits between the presenter and any attached
 * WelcomeView instances, turning each call into a ViewCommand that is both recorded and forwarded.
 * Every method keeps the same order: build the command, let viewCommands record it under its
 * strategy, stop if no view is attached, otherwise call each attached view and then run the
 * strategy's after-apply step. Recorded commands are replayed through each command's apply method
 * when a view attaches later. A recreated screen therefore gets back its texts, colour, adapter,
 * selected page and scroll position.
 */
package ru.syredex.android.registration.welcome;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class WelcomeViewState extends MvpViewState<WelcomeView> implements WelcomeView {

    @Override
    public void updateText(int titleResId, int subtitleResId, int buttonTitleResId, boolean showArrow) {
        UpdateTextCommand command = new UpdateTextCommand(titleResId, subtitleResId, buttonTitleResId, showArrow);
        // Recording comes before the view check so that a call made while no view is attached is
        // not lost; the strategy keeps it for replay on the next attach.
        viewCommands.beforeApply(command);

        // With no attached view, the loop and afterApply are skipped. The command stays recorded
        // and reaches the view later through apply.
        if (hasNotView()) return;

        // Several views can be attached at once, and each receives the same arguments.
        for (WelcomeView view : views) {
            view.updateText(titleResId, subtitleResId, buttonTitleResId, showArrow);
        }

        // afterApply must follow the view calls, because a strategy such as the one-execution
        // strategy drops the command from the queue only once it has been delivered.
        viewCommands.afterApply(command);
    }

    @Override
    public void updateBackgroundColor(int color) {
        UpdateBackgroundColorCommand command = new UpdateBackgroundColorCommand(color);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.updateBackgroundColor(color);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void initAdapter(List items) {
        InitAdapterCommand command = new InitAdapterCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.initAdapter(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openRegistration() {
        // Opening registration is a one-off navigation event. Its command uses the one-execution
        // strategy, so it is not replayed on every reattach.
        OpenRegistrationCommand command = new OpenRegistrationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.openRegistration();
        }

        // For this command afterApply removes it from the queue, so a view that attaches later
        // does not open registration again. If no view was attached, the early return above leaves
        // it queued, and the first view to attach runs it.
        viewCommands.afterApply(command);
    }

    @Override
    public void selectFirstPage() {
        SelectFirstPageCommand command = new SelectFirstPageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.selectFirstPage();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        SmoothScrollToPositionCommand command = new SmoothScrollToPositionCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.smoothScrollToPosition(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the arguments of one updateText call so the same texts can be reapplied to a view that
     * attaches later.
     */
    public class UpdateTextCommand extends ViewCommand<WelcomeView> {

        public final int titleResId;

        public final int subtitleResId;

        public final int buttonTitleResId;

        public final boolean showArrow;

        @Override
        public void apply(WelcomeView view) {
            view.updateText(titleResId, subtitleResId, buttonTitleResId, showArrow);
        }

        UpdateTextCommand(int titleResId, int subtitleResId, int buttonTitleResId, boolean showArrow) {
            // With the add-to-end-single strategy, a new updateText call replaces the earlier
            // recorded one under the same tag, so only the latest texts are replayed.
            super("updateText", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
            this.subtitleResId = subtitleResId;
            this.buttonTitleResId = buttonTitleResId;
            this.showArrow = showArrow;
        }
    }

    public class UpdateBackgroundColorCommand extends ViewCommand<WelcomeView> {

        public final int color;

        @Override
        public void apply(WelcomeView view) {
            view.updateBackgroundColor(color);
        }

        UpdateBackgroundColorCommand(int color) {
            super("updateBackgroundColor", AddToEndSingleStrategy.class);
            this.color = color;
        }
    }

    /**
     * Recorded under the add-to-end-single strategy, so a reattached view scrolls once to the last
     * requested position rather than repeating every earlier scroll.
     */
    public class SmoothScrollToPositionCommand extends ViewCommand<WelcomeView> {

        public final int position;

        @Override
        public void apply(WelcomeView view) {
            view.smoothScrollToPosition(position);
        }

        SmoothScrollToPositionCommand(int position) {
            super("smoothScrollToPosition", AddToEndSingleStrategy.class);
            this.position = position;
        }
    }

    public class InitAdapterCommand extends ViewCommand<WelcomeView> {

        /**
         * Holds the list reference exactly as the constructor received it. Replay hands that same
         * list object to the newly attached view.
         */
        public final List items;

        @Override
        public void apply(WelcomeView view) {
            view.initAdapter(items);
        }

        InitAdapterCommand(List items) {
            super("initAdapter", AddToEndSingleStrategy.class);
            this.items = items;
        }
    }

    public class SelectFirstPageCommand extends ViewCommand<WelcomeView> {

        @Override
        public void apply(WelcomeView view) {
            view.selectFirstPage();
        }

        SelectFirstPageCommand() {
            super("selectFirstPage", AddToEndSingleStrategy.class);
        }
    }

    public class OpenRegistrationCommand extends ViewCommand<WelcomeView> {

        @Override
        public void apply(WelcomeView view) {
            view.openRegistration();
        }

        OpenRegistrationCommand() {
            // This command is the only one in the class built with the one-execution strategy;
            // every other command uses add-to-end-single.
            super("openRegistration", OneExecutionStateStrategy.class);
        }
    }
}
