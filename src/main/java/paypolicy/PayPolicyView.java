/*
 * Declares the pay-policy screen calls, opening a URL and closing, each run once, not replayed.
 */
package paypolicy;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PayPolicyView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openUrl(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}
