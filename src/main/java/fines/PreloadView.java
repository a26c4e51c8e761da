/*
 * Two one-shot navigation commands: open prepayment for the given fine and order ids, or open the
 * main screen.
 */
package fines;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PreloadView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openPrepay(List<Long> finesIds, List<Long> ordersIds);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openMain();
}
