/*
 * Each override here follows a fixed order: build a command holding the call's arguments, pass it
 * to viewCommands.beforeApply, return early when no view is attached, call the same method on
 * every attached view, then call afterApply. The inner command classes store those arguments in
 * public final fields, and their apply methods repeat the call on a view, which is how the queue
 * is replayed.
 */
package dialog;

import android.os.Parcelable;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues the CustomBottomDialogView calls as commands with the strategies declared on it: AddToEndSingle commands are
 * replayed to a view that attaches later, OneExecution commands run once.
 */
public class CustomBottomDialogViewState extends MvpViewState<CustomBottomDialogView> implements CustomBottomDialogView {

    @Override
    public void setCloseIconColor(final int iconTintColor) {
        // beforeApply runs before the view check, so the colour is recorded even with no view. An
        // earlier SetCloseIconColorCommand is dropped, so only the newest tint is replayed.
        final SetCloseIconColorCommand command = new SetCloseIconColorCommand(iconTintColor);
        viewCommands.beforeApply(command);
        // Leaving before afterApply keeps OneExecution commands queued until a view attaches; the
        // AddToEndSingle ones stay queued either way.
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.setCloseIconColor(iconTintColor);
        }
        // afterApply removes OneExecution commands from the queue once every attached view has run
        // them; AddToEndSingle commands stay in place.
        viewCommands.afterApply(command);
    }

    @Override
    public void setBackgroundColor(final int backgroundColor) {
        // Background colour and close-icon colour are separate command classes, so setting one
        // never drops the other from the queue.
        final SetBackgroundColorCommand command = new SetBackgroundColorCommand(backgroundColor);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.setBackgroundColor(backgroundColor);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToPosition(final int position) {
        // AddToEndSingle moves the replacing command to the end of the queue, which can reorder a
        // replay. For example, showItems(A), scrollToPosition(3), showItems(B) while detached
        // leaves scroll(3) then showItems(B), so the scroll reaches the view before list B.
        final ScrollToPositionCommand command = new ScrollToPositionCommand(position);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.scrollToPosition(position);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(final String message) {
        // Messages are not merged: each call adds a command, and all those still queued are shown
        // in call order once a view attaches.
        final ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.showMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openDeepLink(final String deepLink) {
        // This is one-shot like openUrl: a link queued while detached opens on the next attach and
        // is then removed.
        final OpenDeepLinkCommand command = new OpenDeepLinkCommand(deepLink);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.openDeepLink(deepLink);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(final String title) {
        // Title text and title colour are kept as two commands, so the latest of each is replayed
        // independently.
        final SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.setTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setTitleColor(final int titleColor) {
        final SetTitleColorCommand command = new SetTitleColorCommand(titleColor);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.setTitleColor(titleColor);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openUrl(final String url) {
        // A repeated URL is queued again as its own command, not merged with the earlier one.
        final OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.openUrl(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(final List<Parcelable> items) {
        // The command holds the same list instance it was given, not a copy, so later changes made
        // to that list are seen on replay.
        final ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        // Close is queued like the other one-shot actions, so a view that attaches after it has
        // been handled is not closed again.
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final CustomBottomDialogView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    public class SetCloseIconColorCommand extends ViewCommand<CustomBottomDialogView> {
        public final int iconTintColor;
        SetCloseIconColorCommand(final int iconTintColor) {
            // The tag and strategy class passed to super match the interface method and its
            // annotation; changing one without the other changes how the queue treats the command.
            super("setCloseIconColor", AddToEndSingleStrategy.class);
            this.iconTintColor = iconTintColor;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.setCloseIconColor(iconTintColor);
        }
    }

    public class SetBackgroundColorCommand extends ViewCommand<CustomBottomDialogView> {
        public final int backgroundColor;
        SetBackgroundColorCommand(final int backgroundColor) {
            super("setBackgroundColor", AddToEndSingleStrategy.class);
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    public class ScrollToPositionCommand extends ViewCommand<CustomBottomDialogView> {
        public final int position;
        ScrollToPositionCommand(final int position) {
            // OneExecutionStateStrategy here is what keeps the scroll from being replayed after it
            // has run.
            super("scrollToPosition", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.scrollToPosition(position);
        }
    }

    public class ShowMessageCommand extends ViewCommand<CustomBottomDialogView> {
        public final String message;
        ShowMessageCommand(final String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.showMessage(message);
        }
    }

    /**
     * Stores the link string as received; apply hands it to the view's openDeepLink unchanged.
     */
    public class OpenDeepLinkCommand extends ViewCommand<CustomBottomDialogView> {
        public final String deepLink;
        OpenDeepLinkCommand(final String deepLink) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.deepLink = deepLink;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.openDeepLink(deepLink);
        }
    }

    public class SetTitleCommand extends ViewCommand<CustomBottomDialogView> {
        public final String title;
        SetTitleCommand(final String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.setTitle(title);
        }
    }

    public class SetTitleColorCommand extends ViewCommand<CustomBottomDialogView> {
        public final int titleColor;
        SetTitleColorCommand(final int titleColor) {
            super("setTitleColor", AddToEndSingleStrategy.class);
            this.titleColor = titleColor;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.setTitleColor(titleColor);
        }
    }

    public class OpenUrlCommand extends ViewCommand<CustomBottomDialogView> {
        public final String url;
        OpenUrlCommand(final String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.openUrl(url);
        }
    }

    public class ShowItemsCommand extends ViewCommand<CustomBottomDialogView> {
        public final List<Parcelable> items;
        ShowItemsCommand(final List<Parcelable> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.showItems(items);
        }
    }

    /**
     * This carries no arguments, so two closes queued while detached both reach the attaching
     * view.
     */
    public class CloseCommand extends ViewCommand<CustomBottomDialogView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final CustomBottomDialogView view) {
            view.close();
        }
    }
}
