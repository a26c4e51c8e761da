/*
 * Every NotificationsSettingsView call passes through here. It is wrapped in a command and
 * recorded in viewCommands by its strategy before the view check, then run on each attached view.
 * Calls made while no view is attached are therefore replayed when one attaches.
 */
package app.notifications.settings;

import android.os.Bundle;

import java.util.List;

import feed.ListItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * showItems and the progress commands are kept for views that attach later; openPayload is
 * delivered once.
 */
public class NotificationsSettingsViewState extends MvpViewState<NotificationsSettingsView> implements NotificationsSettingsView {

    @Override
    public void showItems(List<?> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        // Returning early still leaves the command recorded by beforeApply, so the list reaches
        // the next view to attach.
        if (hasNotView()) return;
        for (NotificationsSettingsView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The items list is kept as given and shown again on each later attach, replacing any earlier
     * showItems command.
     */
    public class ShowItemsCommand extends ViewCommand<NotificationsSettingsView> {
        public final List<?> items;

        ShowItemsCommand(List<?> items) {
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(NotificationsSettingsView mvpView) {
            mvpView.showItems(items);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (NotificationsSettingsView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<NotificationsSettingsView> {
        ShowProgressCommand() {
            // ShowProgressCommand and HideProgressCommand share the tag "progress", so the newer
            // replaces the older. For example, showProgress then hideProgress while detached
            // leaves only hideProgress, and an attaching view does not get the progress bar shown.
            super("progress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NotificationsSettingsView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (NotificationsSettingsView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    public class HideProgressCommand extends ViewCommand<NotificationsSettingsView> {
        HideProgressCommand() {
            super("progress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NotificationsSettingsView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void openPayload(Bundle payload) {
        OpenPayloadCommand command = new OpenPayloadCommand(payload);
        viewCommands.beforeApply(command);
        // Without a view, afterApply is skipped, so the payload stays queued and is opened once by
        // the next view that attaches. After it has run, the one-execution strategy drops it.
        if (hasNotView()) return;
        for (NotificationsSettingsView view : views) {
            view.openPayload(payload);
        }
        viewCommands.afterApply(command);
    }

    public class OpenPayloadCommand extends ViewCommand<NotificationsSettingsView> {
        public final Bundle payload;

        OpenPayloadCommand(Bundle payload) {
            super("openPayload", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(NotificationsSettingsView mvpView) {
            mvpView.openPayload(payload);
        }
    }
}
