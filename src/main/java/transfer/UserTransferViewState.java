/*
 * Each UserTransferView call becomes a lambda or method reference held by one shared command
 * class. Adding a call to the view therefore needs only one override with its tag and strategy,
 * not a command class of its own. execute records the command in the queue, delivers it to any
 * attached views and then lets the strategy finish.
 */
package transfer;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Wraps every UserTransferView call in a Moxy command with the strategy declared on the view.
 */
public class UserTransferViewState extends MvpViewState<UserTransferView> implements UserTransferView {

    private interface Call {
        void apply(UserTransferView view);
    }

    /**
     * The tag and strategy go to ViewCommand. apply just runs the stored call, which is how a
     * queued call is replayed to a view that attaches later.
     */
    private static final class Command extends ViewCommand<UserTransferView> {
        private final Call call;

        Command(String tag, Class<? extends StateStrategy> strategy, Call call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(UserTransferView view) {
            call.apply(view);
        }
    }

    private void execute(String tag, Class<? extends StateStrategy> strategy, Call call) {
        Command command = new Command(tag, strategy, call);
        viewCommands.beforeApply(command);

        // With no view the command stays queued and afterApply is skipped, so a one-execution call
        // such as dismiss still runs once on the next attach.
        if (hasNotView()) {
            return;
        }

        for (UserTransferView view : views) {
            call.apply(view);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearOfferText() {
        execute("clearOfferText", AddToEndSingleStrategy.class, UserTransferView::clearOfferText);
    }

    @Override
    public void setOfferText(String text, String span) {
        // The lambda captures text and span, so a replay passes the values given at call time.
        execute("setOfferText", AddToEndSingleStrategy.class, view -> view.setOfferText(text, span));
    }

    @Override
    public void showOfferContent() {
        execute("showOfferContent", AddToEndSingleStrategy.class, UserTransferView::showOfferContent);
    }

    @Override
    public void setTitle(String title) {
        execute("setTitle", AddToEndSingleStrategy.class, view -> view.setTitle(title));
    }

    @Override
    public void showTransferCode(String transferCode) {
        execute("showTransferCode", OneExecutionStateStrategy.class, view -> view.showTransferCode(transferCode));
    }

    @Override
    public void showTransferError() {
        execute("showTransferError", OneExecutionStateStrategy.class, UserTransferView::showTransferError);
    }

    @Override
    public void dismiss() {
        execute("dismiss", OneExecutionStateStrategy.class, UserTransferView::dismiss);
    }
}
