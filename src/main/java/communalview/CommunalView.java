/*
 * Declares what a presenter can tell the communal form screen: the latest field error flags are
 * replayed to a reattached view, and the thanks screen is shown once.
 */
package communalview;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface CommunalView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setFieldErrors(boolean streetError, boolean buildingError, boolean flatError);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showThanksScreen();
}
