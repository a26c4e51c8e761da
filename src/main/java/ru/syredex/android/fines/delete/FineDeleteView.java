/*
 * Declares the commands a fine-deletion screen accepts, each tagged with how Moxy replays it.
 * AddToEndSingle calls keep only their latest value for a screen that re-attaches, and
 * OneExecution calls run once.
 */
package ru.syredex.android.fines.delete;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.fines.OffenceType;

public interface FineDeleteView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showOrderView();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openZenneRo(long id, OffenceType type);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDialog(Bundle payload);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setDeleteEnabled(boolean isEnabled);

    /**
     * Both defaults forward to another method of the same view, so on a screen that keeps them,
     * showContent is hideLoading and showError is showDialog. The view state still records them as
     * commands of their own.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        hideLoading();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        showDialog(bundle);
    }
}
