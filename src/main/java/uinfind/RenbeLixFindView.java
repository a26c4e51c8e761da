/*
 * Moxy contract for a screen that shows a toolbar title and order info, with one-shot loading,
 * errors and navigation.
 */
package uinfind;

import android.content.Intent;
import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface RenbeLixFindView extends BaseView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setToolbarTitle(int titleRes);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openNextScreen(Intent intent);

    /**
     * The order number and three resource ids travel together, so a reattached view gets the
     * latest set.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showOrderInfo(String number, int titleRes, int descriptionRes, int actionRes);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        // Showing content here amounts to hiding the loading.
        hideLoading();
    }
}
