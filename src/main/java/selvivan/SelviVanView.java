/*
 * Declares the car-number screen's commands. The car number and the title are kept for a recreated
 * view, while the next step, the restored dialog, the error and close run once. Each default
 * method forwards to a core call with the same argument: setTitle to showCarNumber, showCarRemoved
 * to showNextStep, and showError to showRestoredDialog.
 */
package selvivan;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface SelviVanView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showCarNumber(String carNumber);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNextStep(String carNumber);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRestoredDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    @StateStrategyType(AddToEndSingleStrategy.class)
    default void setTitle(String carNumber) {
        showCarNumber(carNumber);
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showCarRemoved(String carNumber) {
        showNextStep(carNumber);
    }

    /**
     * showRestoredDialog opens the error sheet.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError() {
        showRestoredDialog();
    }
}
