/*
 * Moxy view for fee details; every method is add-to-end-single, so only the latest call of each
 * kind is kept for replay.
 */
package feeinfo;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

public interface FeeInfoView extends MvpView
{
    @AddToEndSingle
    void fillFee(String fee);

    @AddToEndSingle
    void fillDiscount(String discount);

    @AddToEndSingle
    void fillSummaryAmount(String summaryAmount);

    @AddToEndSingle
    void fillInfo(String fine, String name, String discountText, String additionalText);
}
