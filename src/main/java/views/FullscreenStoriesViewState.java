/*
 * Forwards each FullscreenStoriesView call to the attached views and keeps it as a command in
 * Moxy's queue, with one command class per method. Each method hands the command to the queue
 * first and returns if no view is attached. Otherwise it calls every view and then lets the
 * strategy settle the command with afterApply. A view that attaches later is given the queued
 * commands in queue order. This is how the kept colours, background and stories come back, and how
 * a pending run-once call is finally applied.
 */
package views;

import android.os.Bundle;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.entities.FullscreenStory;

/**
 * Queues the FullscreenStoriesView calls as commands with the strategies declared on it:
 * AddToEndSingle commands are replayed to a view that attaches later, OneExecution commands run once.
 */
public class FullscreenStoriesViewState extends MvpViewState<FullscreenStoriesView> implements FullscreenStoriesView {

    /**
     * Both colours are boxed Integers and are passed on as given, null included. The kept command
     * replaces any earlier SetSegmentColorsCommand in the queue, so only the latest pair is
     * replayed.
     */
    @Override
    public void setSegmentColors(final Integer progressColor, final Integer progressSelectedColor) {
        final SetSegmentColorsCommand command = new SetSegmentColorsCommand(progressColor, progressSelectedColor);
        // The command is queued before the view check, so colours set while no view is attached
        // still reach the next view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.setSegmentColors(progressColor, progressSelectedColor);
        }
        // For this kept command afterApply changes nothing, and the command stays in the queue for
        // the next view.
        viewCommands.afterApply(command);
    }

    /**
     * showContent, showLoading and showError all run once. A view that attaches later is therefore
     * not told again which of the three states is current; only a new call from the presenter does
     * that.
     */
    @Override
    public void showContent() {
        final ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(final Bundle payload) {
        // The command stores the same Bundle object and does not copy it, so later changes to the
        // Bundle reach a view that receives the queued command.
        final ShowErrorCommand command = new ShowErrorCommand(payload);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.showError(payload);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        final ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The list is stored by reference. Because the kept command replaces the previous
     * ShowStoriesCommand, a view that attaches later gets only the latest list passed here.
     */
    @Override
    public void showStories(final List<FullscreenStory> stories) {
        final ShowStoriesCommand command = new ShowStoriesCommand(stories);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.showStories(stories);
        }
        viewCommands.afterApply(command);
    }

    /**
     * color1 is a primitive and always carries a value. color2 is boxed and passed on as given,
     * null included.
     */
    @Override
    public void applyBackground(final int color1, final Integer color2) {
        final ApplyBackgroundCommand command = new ApplyBackgroundCommand(color1, color2);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.applyBackground(color1, color2);
        }
        viewCommands.afterApply(command);
    }

    /**
     * With no view attached, the order of calls sets the order of replay. For example, showStories
     * followed by restoreProgress(2) queues the stories and then the position, so the stories are
     * drawn first and position 2 is restored after them. Calling restoreProgress(2) before
     * showStories replays the position first.
     */
    @Override
    public void restoreProgress(final int position) {
        final RestoreProgressCommand command = new RestoreProgressCommand(position);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.restoreProgress(position);
        }
        viewCommands.afterApply(command);
    }

    /**
     * This is kept like the stories, so a view that attaches later gets the durations again.
     * Nothing here checks that the list size matches the count given to setStoriesCount.
     */
    @Override
    public void setStoriesDuration(final List<Long> durations) {
        final SetStoriesDurationCommand command = new SetStoriesDurationCommand(durations);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.setStoriesDuration(durations);
        }
        viewCommands.afterApply(command);
    }

    /**
     * count is a primitive copied into the command, so the replayed value cannot change after the
     * call.
     */
    @Override
    public void setStoriesCount(final int count) {
        final SetStoriesCountCommand command = new SetStoriesCountCommand(count);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.setStoriesCount(count);
        }
        viewCommands.afterApply(command);
    }

    /**
     * This runs once. If it is queued while no view is attached, it is applied on the next attach,
     * after the commands ahead of it in the queue.
     */
    @Override
    public void resumeStory() {
        final ResumeStoryCommand command = new ResumeStoryCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.resumeStory();
        }
        viewCommands.afterApply(command);
    }

    /**
     * This runs once and removes nothing from the queue. The kept ShowStoriesCommand therefore
     * survives, and a view that attaches later is given the stories again.
     */
    @Override
    public void clearStories() {
        final ClearStoriesCommand command = new ClearStoriesCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.clearStories();
        }
        viewCommands.afterApply(command);
    }

    /**
     * This runs once, so a re-attached view is not sent back to the first story again.
     */
    @Override
    public void startFromBeginning() {
        final StartFromBeginningCommand command = new StartFromBeginningCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.startFromBeginning();
        }
        viewCommands.afterApply(command);
    }

    /**
     * This runs once. If it is queued while no view is attached, the screen closes as soon as a
     * view attaches, and then the command leaves the queue.
     */
    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final FullscreenStoriesView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Public final fields hold the call's arguments for replay. The tag is the method name, and
     * the strategy matches the annotation on FullscreenStoriesView.
     */
    public class SetSegmentColorsCommand extends ViewCommand<FullscreenStoriesView> {
        public final Integer progressColor;
        public final Integer progressSelectedColor;
        SetSegmentColorsCommand(final Integer progressColor, final Integer progressSelectedColor) {
            super("setSegmentColors", AddToEndSingleStrategy.class);
            this.progressColor = progressColor;
            this.progressSelectedColor = progressSelectedColor;
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.setSegmentColors(progressColor, progressSelectedColor);
        }
    }

    public class ShowContentCommand extends ViewCommand<FullscreenStoriesView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.showContent();
        }
    }

    /**
     * This is a run-once command that carries the Bundle by reference. It leaves the queue once a
     * view has applied it.
     */
    public class ShowErrorCommand extends ViewCommand<FullscreenStoriesView> {
        public final Bundle payload;
        ShowErrorCommand(final Bundle payload) {
            super("showError", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.showError(payload);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<FullscreenStoriesView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.showLoading();
        }
    }

    /**
     * This is a kept command. AddToEndSingleStrategy matches on this class, so a newer
     * ShowStoriesCommand takes the place of this one at the end of the queue.
     */
    public class ShowStoriesCommand extends ViewCommand<FullscreenStoriesView> {
        public final List<FullscreenStory> stories;
        ShowStoriesCommand(final List<FullscreenStory> stories) {
            super("showStories", AddToEndSingleStrategy.class);
            this.stories = stories;
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.showStories(stories);
        }
    }

    /**
     * Keeps color1 as an int and color2 as a boxed Integer, matching the view method, so replay
     * passes the same value or null.
     */
    public class ApplyBackgroundCommand extends ViewCommand<FullscreenStoriesView> {
        public final int color1;
        public final Integer color2;
        ApplyBackgroundCommand(final int color1, final Integer color2) {
            super("applyBackground", AddToEndSingleStrategy.class);
            this.color1 = color1;
            this.color2 = color2;
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.applyBackground(color1, color2);
        }
    }

    /**
     * This is a run-once command with a position. Once a view has applied it, it leaves the queue
     * and its position is not replayed.
     */
    public class RestoreProgressCommand extends ViewCommand<FullscreenStoriesView> {
        public final int position;
        RestoreProgressCommand(final int position) {
            super("restoreProgress", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.restoreProgress(position);
        }
    }

    /**
     * Holds the same durations list reference the presenter passed. It is kept, so it is replayed
     * to each view that attaches later.
     */
    public class SetStoriesDurationCommand extends ViewCommand<FullscreenStoriesView> {
        public final List<Long> durations;
        SetStoriesDurationCommand(final List<Long> durations) {
            super("setStoriesDuration", AddToEndSingleStrategy.class);
            this.durations = durations;
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.setStoriesDuration(durations);
        }
    }

    public class SetStoriesCountCommand extends ViewCommand<FullscreenStoriesView> {
        public final int count;
        SetStoriesCountCommand(final int count) {
            super("setStoriesCount", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.setStoriesCount(count);
        }
    }

    public class ResumeStoryCommand extends ViewCommand<FullscreenStoriesView> {
        ResumeStoryCommand() {
            super("resumeStory", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.resumeStory();
        }
    }

    /**
     * Run-once with no arguments. Its strategy adds it to the end of the queue and removes
     * nothing, which is why cleared stories come back on re-attach.
     */
    public class ClearStoriesCommand extends ViewCommand<FullscreenStoriesView> {
        ClearStoriesCommand() {
            super("clearStories", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.clearStories();
        }
    }

    public class StartFromBeginningCommand extends ViewCommand<FullscreenStoriesView> {
        StartFromBeginningCommand() {
            super("startFromBeginning", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.startFromBeginning();
        }
    }

    /**
     * This is the last run-once command. A close queued before any view attaches is applied on
     * attach and then removed.
     */
    public class CloseCommand extends ViewCommand<FullscreenStoriesView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FullscreenStoriesView view) {
            view.close();
        }
    }
}
