/*
 * One-shot commands for the add screen's view, each under OneExecutionStateStrategy so Moxy
 * applies it once and then drops it from the view state. The three default methods turn loading,
 * content and error into dialog and report commands, so a view gets them without implementing them
 * itself.
 */
package grzview;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.fines.OffenceType;

public interface AddOnlyGrzView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void clearInput();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openZenneRo(long offenceId, OffenceType offenceType);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void shareReport(Bundle extras);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openMainScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void dismissDialog();

    /**
     * Loading is the screen's loading dialog.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showLoading() {
        showDialog();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        dismissDialog();
    }

    /**
     * An error goes out as a report share that carries the same bundle.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        shareReport(bundle);
    }
}
