/*
 * Moxy view contract whose annotations set how each call is queued: the selected car is kept and
 * given again to a reattaching view, while disabled cars and errors arrive once.
 */
package dialog;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface DisableNotificationsView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showSelectedCar(String carNumber);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDisabledCars(List<String> carNumbers);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDisabledCar(String carNumber);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError();
}
