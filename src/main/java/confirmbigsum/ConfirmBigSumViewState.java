/*
 * Forwards every ConfirmBigSumView call through the same steps: build a command holding the
 * arguments, record it in viewCommands, stop if no view is attached, call each attached view
 * directly, then let viewCommands run the strategy's after-apply step. Display commands replace
 * their predecessor by tag. Open and close commands are dropped after one delivery, or stay queued
 * until a view attaches.
 */
package confirmbigsum;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * Records each ConfirmBigSumView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class ConfirmBigSumViewState extends MvpViewState<ConfirmBigSumView> implements ConfirmBigSumView {

    @Override
    public void showSum(final String sum) {
        final ShowSumCommand command = new ShowSumCommand(sum);
        // Recorded before the view check, so a sum set while no view is attached is replayed when
        // one attaches. AddToEndSingleStrategy first removes any earlier showSum command.
        viewCommands.beforeApply(command);
        // With no view attached the method returns before afterApply, which leaves the command in
        // the queue.
        if (hasNotView()) {
            return;
        }
        for (final ConfirmBigSumView view : views) {
            view.showSum(sum);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAutoPaymentScreen(final PaymentData paymentData, final UinInfoNumberData extraUinInfo) {
        final OpenAutoPaymentScreenCommand command = new OpenAutoPaymentScreenCommand(paymentData, extraUinInfo);
        // Recorded even with no view attached, so navigation requested while the screen is
        // detached still happens once a view attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ConfirmBigSumView view : views) {
            view.openAutoPaymentScreen(paymentData, extraUinInfo);
        }
        // For OneExecutionStateStrategy, afterApply removes the command, so a view that attaches
        // later does not open the auto payment screen a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showCountTitle(final int titleRes, final int count) {
        final ShowCountTitleCommand command = new ShowCountTitleCommand(titleRes, count);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ConfirmBigSumView view : views) {
            // Both values are stored in one command, so a reattached view receives the same
            // titleRes and count pair. For example, it gets the last call with count 3, not an
            // earlier one with count 2.
            view.showCountTitle(titleRes, count);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPayer(final String payer) {
        final ShowPayerCommand command = new ShowPayerCommand(payer);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ConfirmBigSumView view : views) {
            view.showPayer(payer);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openPaymentScreen(final PaymentData paymentData, final UinInfoNumberData extraUinInfo) {
        final OpenPaymentScreenCommand command = new OpenPaymentScreenCommand(paymentData, extraUinInfo);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ConfirmBigSumView view : views) {
            view.openPaymentScreen(paymentData, extraUinInfo);
        }
        // The same one-shot rule as openAutoPaymentScreen applies: the command is removed after
        // delivery, or kept if no view was attached.
        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        final CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ConfirmBigSumView view : views) {
            view.close();
        }
        // Once delivered, close is dropped. If no view was attached, it waits and closes the next
        // view that attaches.
        viewCommands.afterApply(command);
    }

    @Override
    public void showCard(final String card, final int cardIcon) {
        final ShowCardCommand command = new ShowCardCommand(card, cardIcon);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final ConfirmBigSumView view : views) {
            view.showCard(card, cardIcon);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command class stores the call's arguments in public final fields, and its apply repeats
     * the call on a view during replay.
     */
    public class ShowSumCommand extends ViewCommand<ConfirmBigSumView> {
        public final String sum;

        ShowSumCommand(final String sum) {
            // The name passed to super is the tag that AddToEndSingleStrategy matches, so each
            // command type needs its own name to replace only its own earlier calls.
            super("showSum", AddToEndSingleStrategy.class);
            this.sum = sum;
        }

        @Override
        public void apply(final ConfirmBigSumView view) {
            view.showSum(sum);
        }
    }

    public class OpenAutoPaymentScreenCommand extends ViewCommand<ConfirmBigSumView> {
        public final PaymentData paymentData;
        public final UinInfoNumberData extraUinInfo;

        OpenAutoPaymentScreenCommand(final PaymentData paymentData, final UinInfoNumberData extraUinInfo) {
            // With OneExecutionStateStrategy the command is applied to a view once, then removed
            // from the queue.
            super("openAutoPaymentScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.extraUinInfo = extraUinInfo;
        }

        @Override
        public void apply(final ConfirmBigSumView view) {
            view.openAutoPaymentScreen(paymentData, extraUinInfo);
        }
    }

    public class ShowCountTitleCommand extends ViewCommand<ConfirmBigSumView> {
        public final int titleRes;
        public final int count;

        ShowCountTitleCommand(final int titleRes, final int count) {
            super("showCountTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
            this.count = count;
        }

        @Override
        public void apply(final ConfirmBigSumView view) {
            view.showCountTitle(titleRes, count);
        }
    }

    public class ShowPayerCommand extends ViewCommand<ConfirmBigSumView> {
        public final String payer;

        ShowPayerCommand(final String payer) {
            super("showPayer", AddToEndSingleStrategy.class);
            this.payer = payer;
        }

        @Override
        public void apply(final ConfirmBigSumView view) {
            view.showPayer(payer);
        }
    }

    public class OpenPaymentScreenCommand extends ViewCommand<ConfirmBigSumView> {
        public final PaymentData paymentData;
        public final UinInfoNumberData extraUinInfo;

        OpenPaymentScreenCommand(final PaymentData paymentData, final UinInfoNumberData extraUinInfo) {
            super("openPaymentScreen", OneExecutionStateStrategy.class);
            this.paymentData = paymentData;
            this.extraUinInfo = extraUinInfo;
        }

        @Override
        public void apply(final ConfirmBigSumView view) {
            view.openPaymentScreen(paymentData, extraUinInfo);
        }
    }

    public class CloseCommand extends ViewCommand<ConfirmBigSumView> {
        CloseCommand() {
            // There are no arguments, so every CloseCommand replays the same way.
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final ConfirmBigSumView view) {
            view.close();
        }
    }

    public class ShowCardCommand extends ViewCommand<ConfirmBigSumView> {
        public final String card;
        public final int cardIcon;

        ShowCardCommand(final String card, final int cardIcon) {
            // card and cardIcon are stored together, so a replay cannot show one card's text with
            // another card's icon.
            super("showCard", AddToEndSingleStrategy.class);
            this.card = card;
            this.cardIcon = cardIcon;
        }

        @Override
        public void apply(final ConfirmBigSumView view) {
            view.showCard(card, cardIcon);
        }
    }
}
