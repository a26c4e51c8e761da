/*
 * Forwards every AddDlView call to the attached views and records it in Moxy's command queue, so a
 * view that attaches later gets whatever the strategy keeps. Every method goes through execute,
 * which wraps a lambda in the single Command class together with a tag and a strategy. When the
 * queue replays that command, it runs the same lambda again. The strategies are passed here by
 * hand and mirror the annotations on AddDlView.
 */
package views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Wraps every AddDlView call in a Moxy command with the strategy declared on AddDlView:
 * AddToEndSingle commands are replayed to a view that attaches later, OneExecution commands run
 * once (queued until a view is attached).
 */
public class AddDlViewState extends MvpViewState<AddDlView> implements AddDlView {

    /**
     * Holds one view call as a lambda, so each method needs only a lambda instead of a command
     * class of its own.
     */
    private interface Call {
        void apply(AddDlView view);
    }

    /**
     * This is the single command type for every call. Its apply runs the stored lambda on the view
     * it is given, which is how a queued call reaches a view that attaches later.
     */
    private static final class Command extends ViewCommand<AddDlView> {
        private final Call call;

        Command(String tag, Class<? extends StateStrategy> strategy, Call call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(AddDlView view) {
            call.apply(view);
        }
    }

    /**
     * The queue receives the command before the views are checked, so a call made with no view
     * attached is not lost. The early return then leaves it waiting in the queue.
     */
    private void execute(String tag, Class<? extends StateStrategy> strategy, Call call) {
        Command command = new Command(tag, strategy, call);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Runs the lambda directly on each attached view. This is the same work Command.apply does
        // when the queue replays the command.
        for (AddDlView view : views) {
            call.apply(view);
        }

        // Once the views have it, afterApply lets the strategy drop a run-once command so it is
        // not replayed. A command the strategy keeps stays queued.
        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title, boolean hasBackArrow) {
        execute("setTitle", AddToEndSingleStrategy.class, view -> view.setTitle(title, hasBackArrow));
    }

    @Override
    public void setRegistrationTitle(String title) {
        execute("setRegistrationTitle", AddToEndSingleStrategy.class, view -> view.setRegistrationTitle(title));
    }

    @Override
    public void showOffer(String text, String span) {
        execute("showOffer", AddToEndSingleStrategy.class, view -> view.showOffer(text, span));
    }

    @Override
    public void setAfterCarFlag(boolean isAfterCar) {
        execute("setAfterCarFlag", AddToEndSingleStrategy.class, view -> view.setAfterCarFlag(isAfterCar));
    }

    @Override
    public void showLoading() {
        execute("showLoading", OneExecutionStateStrategy.class, AddDlView::showLoading);
    }

    @Override
    public void hideLoading() {
        execute("hideLoading", OneExecutionStateStrategy.class, AddDlView::hideLoading);
    }

    @Override
    public void showErrorMessage(String message, boolean isRegistration) {
        execute("showErrorMessage", OneExecutionStateStrategy.class, view -> view.showErrorMessage(message, isRegistration));
    }

    @Override
    public void showText(String text) {
        execute("showText", OneExecutionStateStrategy.class, view -> view.showText(text));
    }

    @Override
    public void showHelp() {
        execute("showHelp", OneExecutionStateStrategy.class, AddDlView::showHelp);
    }

    @Override
    public void showNotificationPrompt() {
        execute("showNotificationPrompt", OneExecutionStateStrategy.class, AddDlView::showNotificationPrompt);
    }

    @Override
    public void openNext(long dlId, boolean showNotificationBottomSheet) {
        execute("openNext", OneExecutionStateStrategy.class, view -> view.openNext(dlId, showNotificationBottomSheet));
    }

    @Override
    public void openNextScreen() {
        execute("openNextScreen", OneExecutionStateStrategy.class, AddDlView::openNextScreen);
    }

    /**
     * transportId is a boxed Long, and the lambda passes it on as given, null included.
     */
    @Override
    public void openOrganization(boolean withTransfer, Long transportId) {
        execute("openOrganization", OneExecutionStateStrategy.class, view -> view.openOrganization(withTransfer, transportId));
    }

    @Override
    public void showDlInput(boolean withTransfer, Long transportId) {
        execute("showDlInput", OneExecutionStateStrategy.class, view -> view.showDlInput(withTransfer, transportId));
    }

    @Override
    public void showFeatureUrl(String url) {
        execute("showFeatureUrl", OneExecutionStateStrategy.class, view -> view.showFeatureUrl(url));
    }

    @Override
    public void showFeatureRegistration() {
        execute("showFeatureRegistration", OneExecutionStateStrategy.class, AddDlView::showFeatureRegistration);
    }

    @Override
    public void showDefaultScreen() {
        execute("showDefaultScreen", OneExecutionStateStrategy.class, AddDlView::showDefaultScreen);
    }

    @Override
    public void close() {
        execute("close", OneExecutionStateStrategy.class, AddDlView::close);
    }
}
