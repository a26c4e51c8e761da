/*
 * An MVP view with one support-dialog action; showSupport by default just calls showSupportDialog,
 * and both run once rather than being replayed.
 */
package errordialog;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface ErrorDialogView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSupportDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showSupport() {
        showSupportDialog();
    }
}
