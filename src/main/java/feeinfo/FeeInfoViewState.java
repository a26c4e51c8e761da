/*
 * Moxy view state that records each FeeInfoView call as a command and forwards it to every
 * attached view. Each public method builds a command, queues it through viewCommands.beforeApply,
 * returns early when no view is attached, and otherwise calls the views directly and then
 * afterApply. All four commands use AddToEndSingleStrategy, so a newer call of the same kind
 * replaces the queued one. The latest value stays queued and is replayed on a view that attaches
 * later.
 */
package feeinfo;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class FeeInfoViewState extends MvpViewState<FeeInfoView> implements FeeInfoView
{
    @Override
    public void fillFee(String fee)
    {
        // Built and queued before the view check, so the call is recorded even while no view is
        // attached.
        FillFeeCommand fillFeeCommand = new FillFeeCommand(fee);
        viewCommands.beforeApply(fillFeeCommand);

        // With no view attached, returning here leaves the queued command to be applied when a
        // view attaches.
        if(hasNotView())
            return;

        for(FeeInfoView view : views) {
            view.fillFee(fee);
        }

        // Called only after every attached view has run the call, letting the strategy update the
        // queue.
        viewCommands.afterApply(fillFeeCommand);
    }

    @Override
    public void fillDiscount(String discount)
    {
        FillDiscountCommand fillDiscountCommand = new FillDiscountCommand(discount);
        viewCommands.beforeApply(fillDiscountCommand);

        if(hasNotView())
            return;

        for(FeeInfoView view : views) {
            view.fillDiscount(discount);
        }

        viewCommands.afterApply(fillDiscountCommand);
    }

    @Override
    public void fillSummaryAmount(String summaryAmount)
    {
        FillSummaryAmountCommand fillSummaryAmountCommand = new FillSummaryAmountCommand(summaryAmount);
        viewCommands.beforeApply(fillSummaryAmountCommand);

        if(hasNotView())
            return;

        for(FeeInfoView view : views) {
            view.fillSummaryAmount(summaryAmount);
        }

        viewCommands.afterApply(fillSummaryAmountCommand);
    }

    @Override
    public void fillInfo(String fine, String name, String discountText, String additionalText)
    {
        // All four strings travel in one command, so replay restores them as one consistent set
        // rather than field by field.
        FillInfoCommand fillInfoCommand = new FillInfoCommand(fine, name, discountText, additionalText);
        viewCommands.beforeApply(fillInfoCommand);

        if(hasNotView())
            return;

        for(FeeInfoView view : views) {
            view.fillInfo(fine, name, discountText, additionalText);
        }

        viewCommands.afterApply(fillInfoCommand);
    }

    /**
     * Replays fillFee on a view that attaches after the call; the string passed to super is the
     * command's tag.
     */
    public class FillFeeCommand extends ViewCommand<FeeInfoView>
    {
        public final String fee;

        FillFeeCommand(String fee)
        {
            super("fillFeeView", AddToEndSingleStrategy.class);
            this.fee = fee;
        }

        @Override
        public void apply(FeeInfoView view)
        {
            view.fillFee(fee);
        }
    }

    public class FillDiscountCommand extends ViewCommand<FeeInfoView>
    {
        public final String discount;

        FillDiscountCommand(String discount)
        {
            super("fillDiscountView", AddToEndSingleStrategy.class);
            this.discount = discount;
        }

        @Override
        public void apply(FeeInfoView view)
        {
            view.fillDiscount(discount);
        }
    }

    public class FillSummaryAmountCommand extends ViewCommand<FeeInfoView>
    {
        public final String summaryAmount;

        FillSummaryAmountCommand(String summaryAmount)
        {
            super("fillSummaryAmountView", AddToEndSingleStrategy.class);
            this.summaryAmount = summaryAmount;
        }

        @Override
        public void apply(FeeInfoView view)
        {
            view.fillSummaryAmount(summaryAmount);
        }
    }

    /**
     * Holds all four fillInfo arguments so apply can repeat the exact call in the same order.
     */
    public class FillInfoCommand extends ViewCommand<FeeInfoView>
    {
        public final String fine;
        public final String name;
        public final String discountText;
        public final String additionalText;

        FillInfoCommand(String fine, String name, String discountText, String additionalText)
        {
            super("fillInfoView", AddToEndSingleStrategy.class);
            this.fine = fine;
            this.name = name;
            this.discountText = discountText;
            this.additionalText = additionalText;
        }

        @Override
        public void apply(FeeInfoView view)
        {
            view.fillInfo(fine, name, discountText, additionalText);
        }
    }
}
