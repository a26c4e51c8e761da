package ru.syredex.android.registration.welcome;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each view command before forwarding it to the attached views, so a view that attaches
 * later can be given the recorded calls.
 */
public class WelcomeViewState extends MvpViewState<WelcomeView> implements WelcomeView {

    @Override
    public void updateText(int param0, int param1, int param2, boolean param3) {
        UpdateTextCommand params = new UpdateTextCommand(param0, param1, param2, param3);
        // Recording comes before the no-view check. A call made while no view is attached is still
        // kept for the next view.
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.updateText(param0, param1, param2, param3);
        }

        // afterApply is reached only when a view received the call; with no view attached, the
        // method returns before it.
        viewCommands.afterApply(params);
    }

    @Override
    public void updateBackgroundColor(int param0) {
        UpdateBackgroundColorCommand params = new UpdateBackgroundColorCommand(param0);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.updateBackgroundColor(param0);
        }

        viewCommands.afterApply(params);
    }

    @Override
    public void initAdapter(List param0) {
        InitAdapterCommand params = new InitAdapterCommand(param0);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.initAdapter(param0);
        }

        viewCommands.afterApply(params);
    }

    @Override
    public void openRegistration() {
        OpenRegistrationCommand params = new OpenRegistrationCommand();
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.openRegistration();
        }

        viewCommands.afterApply(params);
    }

    @Override
    public void selectFirstPage() {
        SelectFirstPageCommand params = new SelectFirstPageCommand();
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.selectFirstPage();
        }

        viewCommands.afterApply(params);
    }

    @Override
    public void smoothScrollToPosition(int param0) {
        SmoothScrollToPositionCommand params = new SmoothScrollToPositionCommand(param0);
        viewCommands.beforeApply(params);

        if (hasNotView()) return;

        for (WelcomeView view : views) {
            view.smoothScrollToPosition(param0);
        }

        viewCommands.afterApply(params);
    }

    public class UpdateTextCommand extends ViewCommand<WelcomeView> {

        public final int titleResId;

        public final int subtitleResId;

        public final int gravity;

        public final boolean animated;

        @Override
        public void apply(WelcomeView view) {
            view.updateText(titleResId, subtitleResId, gravity, animated);
        }

        UpdateTextCommand(int titleResId, int subtitleResId, int gravity, boolean animated) {
            // AddToEndSingleStrategy keeps only the newest updateText in the queue. A reattached
            // view gets the latest text, not every intermediate step.
            super("updateText", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
            this.subtitleResId = subtitleResId;
            this.gravity = gravity;
            this.animated = animated;
        }
    }

    public class UpdateBackgroundColorCommand extends ViewCommand<WelcomeView> {

        public final int color;

        @Override
        public void apply(WelcomeView view) {
            view.updateBackgroundColor(color);
        }

        UpdateBackgroundColorCommand(int color) {
            // Same strategy as updateText, so only the last background color survives for a
            // reattached view.
            super("updateBackgroundColor", AddToEndSingleStrategy.class);
            this.color = color;
        }
    }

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

        public final List items;

        @Override
        public void apply(WelcomeView view) {
            view.initAdapter(items);
        }

        /**
         * The list is stored by reference, not copied. Later changes to it show up when the
         * command is applied again.
         */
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
            // OneExecutionStateStrategy runs navigation to registration once. It is not repeated
            // when a view reattaches, which would open the screen twice.
            super("openRegistration", OneExecutionStateStrategy.class);
        }
    }
}
