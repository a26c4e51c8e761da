/*
 * Buffers MainView calls in Moxy's command queue so a presenter can drive the main screen whether
 * or not a view is attached. Each method builds a ViewCommand holding its arguments, queues it
 * through viewCommands, forwards the call to each attached view, and then calls afterApply so the
 * strategy can prune the queue. Strategies differ by command. Links, profile screen, offer,
 * contact form and stories use OneExecutionStateStrategy and run once. Tab, badge, scroll,
 * fragment and cancel commands use AddToEndStrategy and are replayed on each reattach. The new-bar
 * badge uses AddToEndSingleStrategy, so only its latest count is replayed.
 */
package app.main;

import android.os.Bundle;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.common.network.response.FullscreenStoriesResponse;

public class MainViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void openDeeplink(String url) {
        OpenDeeplinkCommand command = new OpenDeeplinkCommand(url);
        // Queued first, so a deep link issued while detached is still delivered once when a view
        // attaches.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued for the next attach instead
        // of being dropped.
        if (hasNotView()) return;

        for (MainView view: views) {
            view.openDeeplink(url);
        }

        // afterApply is the step where the one-execution strategy removes the delivered command
        // from the queue.
        viewCommands.afterApply(command);
    }

    @Override
    public void showGalmelorOffer() {
        ShowGalmelorOfferCommand command = new ShowGalmelorOfferCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.showGalmelorOffer();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContactForm() {
        ShowContactFormCommand command = new ShowContactFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.showContactForm();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void cancelTaxesSearch() {
        // The cancel is queued under AddToEndStrategy, so afterApply keeps it and every later
        // attach receives it again.
        CancelTaxesSearchCommand command = new CancelTaxesSearchCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.cancelTaxesSearch();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void cancelFeedTooltip() {
        CancelFeedTooltipCommand command = new CancelFeedTooltipCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.cancelFeedTooltip();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setCurrentItem(int position) {
        // Every position is kept in the queue: setCurrentItem(1) then setCurrentItem(3) replays 1
        // and then 3 on reattach, so the view ends on tab 3.
        SetCurrentItemCommand command = new SetCurrentItemCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.setCurrentItem(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openProfileScreen(String screenTag) {
        OpenProfileScreenCommand command = new OpenProfileScreenCommand(screenTag);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.openProfileScreen(screenTag);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBadge(int tabPosition, String count) {
        // tabPosition is stored in the command's position field. Calls accumulate, so setBadge(0,
        // "2") then setBadge(0, "4") replays both in order and the view ends showing "4".
        SetBadgeCommand command = new SetBadgeCommand(tabPosition, count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.setBadge(tabPosition, count);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToTop(String fragmentTag) {
        // Scroll requests are kept and replayed in the order they were issued, interleaved with
        // the other queued commands.
        ScrollToTopCommand command = new ScrollToTopCommand(fragmentTag);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.scrollToTop(fragmentTag);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFragment(String fragmentTag, Bundle args) {
        // The Bundle is held by reference in the queued command and handed to the view again on
        // each replay.
        ShowFragmentCommand command = new ShowFragmentCommand(fragmentTag, args);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.showFragment(fragmentTag, args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openWebUrl(String url) {
        OpenWebUrlCommand command = new OpenWebUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.openWebUrl(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openAppShare(String text) {
        // The share text is passed through unchanged; being one-shot, the share is not reopened
        // when a view reattaches.
        OpenAppShareCommand command = new OpenAppShareCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.openAppShare(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showNewBarNotificationBadge(int count) {
        // AddToEndSingleStrategy replaces any earlier queued badge command, so
        // showNewBarNotificationBadge(3) then showNewBarNotificationBadge(5) while detached
        // replays only 5.
        ShowNewBarNotificationBadgeCommand command = new ShowNewBarNotificationBadgeCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.showNewBarNotificationBadge(count);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFullscreenStories(FullscreenStoriesResponse stories) {
        // The stories response stays referenced by the queued command until it is delivered, then
        // afterApply drops it.
        ShowFullscreenStoriesCommand command = new ShowFullscreenStoriesCommand(stories);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (MainView view: views) {
            view.showFullscreenStories(stories);
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndStrategy keeps this command after it runs, so the cancel is applied again on each
     * reattach.
     */
    public class CancelTaxesSearchCommand extends ViewCommand<MainView> {

        CancelTaxesSearchCommand() {
            super("cancelTaxesSearch", AddToEndStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.cancelTaxesSearch();
        }
    }

    public class CancelFeedTooltipCommand extends ViewCommand<MainView> {

        CancelFeedTooltipCommand() {
            super("cancelFeedTooltip", AddToEndStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.cancelFeedTooltip();
        }
    }

    public class SetCurrentItemCommand extends ViewCommand<MainView> {

        public final int position;

        SetCurrentItemCommand(int position) {
            super("setCurrentItem", AddToEndStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setCurrentItem(position);
        }
    }

    /**
     * Runs once; screenTag is forwarded to the view unchanged.
     */
    public class OpenProfileScreenCommand extends ViewCommand<MainView> {

        public final String screenTag;

        OpenProfileScreenCommand(String screenTag) {
            super("openProfileScreen", OneExecutionStateStrategy.class);
            this.screenTag = screenTag;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openProfileScreen(screenTag);
        }
    }

    /**
     * position and count are replayed as a pair; count is a String, so its formatting is decided
     * by the caller.
     */
    public class SetBadgeCommand extends ViewCommand<MainView> {

        public final int position;
        public final String count;

        SetBadgeCommand(int position, String count) {
            super("setBadge", AddToEndStrategy.class);
            this.position = position;
            this.count = count;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setBadge(position, count);
        }
    }

    /**
     * The fragment tag lives in the field tag and is replayed to every newly attached view.
     */
    public class ScrollToTopCommand extends ViewCommand<MainView> {

        public final String tag;

        ScrollToTopCommand(String tag) {
            super("scrollToTop", AddToEndStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.scrollToTop(tag);
        }
    }

    /**
     * Kept by AddToEndStrategy, so each fragment shown is replayed in issue order when a view
     * reattaches.
     */
    public class ShowFragmentCommand extends ViewCommand<MainView> {

        public final String fragmentTag;
        public final Bundle args;

        ShowFragmentCommand(String fragmentTag, Bundle args) {
            super("showFragment", AddToEndStrategy.class);
            this.fragmentTag = fragmentTag;
            this.args = args;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showFragment(fragmentTag, args);
        }
    }

    /**
     * Deep links, web URLs and shares are one-shot, so none is opened again when a view
     * reattaches.
     */
    public class OpenDeeplinkCommand extends ViewCommand<MainView> {

        public final String deeplink;

        OpenDeeplinkCommand(String deeplink) {
            super("openDeeplink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openDeeplink(deeplink);
        }
    }

    /**
     * One-shot: the URL is opened by the first view that receives it and then leaves the queue.
     */
    public class OpenWebUrlCommand extends ViewCommand<MainView> {

        public final String url;

        OpenWebUrlCommand(String url) {
            super("openWebUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openWebUrl(url);
        }
    }

    public class OpenAppShareCommand extends ViewCommand<MainView> {

        public final String text;

        OpenAppShareCommand(String text) {
            super("openAppShare", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openAppShare(text);
        }
    }

    /**
     * Has no arguments; being one-shot, the offer is shown once and not again when a view
     * reattaches.
     */
    public class ShowGalmelorOfferCommand extends ViewCommand<MainView> {

        ShowGalmelorOfferCommand() {
            super("showGalmelorOffer", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showGalmelorOffer();
        }
    }

    public class ShowContactFormCommand extends ViewCommand<MainView> {

        ShowContactFormCommand() {
            super("showContactForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showContactForm();
        }
    }

    /**
     * Only the newest instance of this command survives in the queue, so replay shows the latest
     * count alone.
     */
    public class ShowNewBarNotificationBadgeCommand extends ViewCommand<MainView> {

        public final int count;

        ShowNewBarNotificationBadgeCommand(int count) {
            super("showNewBarNotificationBadge", AddToEndSingleStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showNewBarNotificationBadge(count);
        }
    }

    /**
     * The response is delivered to the view once; no later attach receives it.
     */
    public class ShowFullscreenStoriesCommand extends ViewCommand<MainView> {

        public final FullscreenStoriesResponse stories;

        ShowFullscreenStoriesCommand(FullscreenStoriesResponse stories) {
            super("showFullscreenStories", OneExecutionStateStrategy.class);

            this.stories = stories;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showFullscreenStories(stories);
        }
    }
}
