package galmelor.dialogs;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface AddCarOrPolicyView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAddingScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openChooseCarDialog();

    /**
     * Adding a car opens the adding screen for a new vehicle.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showAddCar() {
        openAddingScreen();
    }

    /**
     * Adding a policy first asks which car it belongs to.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showAddPolicy() {
        openChooseCarDialog();
    }
}
