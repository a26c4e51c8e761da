/*
 * Moxy view contract whose only command, close, runs once and is never replayed.
 */
package ui.invalidatepolicy;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface InvalidatePolicyView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}
