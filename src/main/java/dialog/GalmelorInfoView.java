/*
 * Moxy view contract whose three calls all use the one-execution strategy: each reaches a view
 * once and is not replayed afterwards.
 */
package dialog;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface GalmelorInfoView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showPolicyInvalidated();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCarRemoved(String carNumber);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError();
}
