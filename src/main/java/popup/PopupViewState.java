/*
 * Wraps each PopupView call in a named command and passes it to Moxy's command queue before any
 * attached view runs it. All five commands use OneExecutionStateStrategy. While no view is
 * attached, a call stops after queueing, and the command fires once on the next attach. Once it
 * has run on the attached views, afterApply drops it from the queue. A close or link request made
 * while the popup is detached is delivered later rather than lost, and is not repeated on a later
 * re-attach.
 */
package popup;

import app.popup.dialog.PopupView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each PopupView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class PopupViewState extends MvpViewState<PopupView> implements PopupView {

    @Override
    public void close() {
        // Every method follows the same order: queue the command, return early when detached,
        // otherwise run it on each attached view and let the strategy remove it.
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PopupView view : views) {
            view.close();
        }
        viewCommands.afterApply(command);
    }

    /**
     * openDeeplink and openDeepLink queue commands under different tags, so a call to one never
     * replaces or removes a queued call to the other.
     */
    @Override
    public void openDeeplink(final String deeplink) {
        final OpenDeeplinkCommand command = new OpenDeeplinkCommand(deeplink);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PopupView view : views) {
            view.openDeeplink(deeplink);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openUrl(final String url) {
        final OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PopupView view : views) {
            view.openUrl(url);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openLink(final String link) {
        final OpenLinkCommand command = new OpenLinkCommand(link);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PopupView view : views) {
            view.openLink(link);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openDeepLink(final String link) {
        final OpenDeepLinkCommand command = new OpenDeepLinkCommand(link);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final PopupView view : views) {
            view.openDeepLink(link);
        }
        viewCommands.afterApply(command);
    }

    /**
     * The string passed to super is the command's tag, which strategies use to find queued
     * commands of the same kind.
     */
    public class CloseCommand extends ViewCommand<PopupView> {
        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final PopupView view) {
            view.close();
        }
    }

    public class OpenDeeplinkCommand extends ViewCommand<PopupView> {
        /**
         * Kept on the command so the link can still be applied on a later attach, after the
         * originating call has returned.
         */
        public final String deeplink;

        OpenDeeplinkCommand(final String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(final PopupView view) {
            view.openDeeplink(deeplink);
        }
    }

    public class OpenUrlCommand extends ViewCommand<PopupView> {
        public final String url;

        OpenUrlCommand(final String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(final PopupView view) {
            view.openUrl(url);
        }
    }

    public class OpenLinkCommand extends ViewCommand<PopupView> {
        public final String link;

        OpenLinkCommand(final String link) {
            super("openLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(final PopupView view) {
            view.openLink(link);
        }
    }

    public class OpenDeepLinkCommand extends ViewCommand<PopupView> {
        public final String link;

        OpenDeepLinkCommand(final String link) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(final PopupView view) {
            view.openDeepLink(link);
        }
    }
}
