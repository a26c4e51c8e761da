/*
 * Declares the calls a presenter makes on the add screen, each tied to a Moxy strategy: the
 * loading flag is kept for views that attach later, and every other call runs once. The two
 * default methods pass their work on to showMessage and notifyParentListener.
 */
package zalreto;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface AddZalreToView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showLoading(boolean isLoading);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void notifyParentListener();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(String message) {
        showMessage(message);
    }

    /**
     * The parent learns that the reminder request went out.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showRemindRequestSent() {
        // A view that does not override this reports the sent request only by notifying its
        // parent.
        notifyParentListener();
    }
}
