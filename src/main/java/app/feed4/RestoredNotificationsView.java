/*
 * Commands a presenter sends to the restored-notifications screen: an info dialog, a car-number
 * selector and closing. Each call is run once, and two defaults turn the disabled-notifications
 * and error calls into the selector and the info dialog.
 */
package app.feed4;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface RestoredNotificationsView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInfoDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCarNumbersSelector(List<String> carNumbers);

    /**
     * Being one-execution, a close that a view has already run is not replayed to a view created
     * later.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    /**
     * The cars whose notifications are off are offered for selection.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showNotificationsDisabled(List<String> carNumbers) {
        showCarNumbersSelector(carNumbers);
    }

    /**
     * showInfoDialog opens the error sheet.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError() {
        showInfoDialog();
    }
}
