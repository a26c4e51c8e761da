/*
 * Moxy view for the screen's progress and its maximum, return cases, total and paid amounts, tabs
 * and item selection. Each AddToEndSingleStrategy method keeps only its last call and replays it
 * to a reattached view. selectItem runs once and is not replayed.
 */
package app.sydavan.landing;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface SydavanLandingView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setProgressMax(long max);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showReturnCases(List<Object> cases);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setProgress(long progress);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void selectItem(Object item);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showAmounts(long amountTotal, long amountPaid);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTabs(List<Object> tabs);
}
