/*
 * Declares two commands that Moxy delivers once to an attached view and never replays on a later
 * reattach.
 */
package prepaycontainer;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PrepayContainerView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openWebPrepay();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openPrepay();
}
