/*
 * Declares the phone-entry screen calls and the Moxy strategy each one is queued with. Only
 * setContinueEnabled is kept for replay; the other calls run once.
 */
package phonerequest;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PhoneRequestView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDialog(Bundle payload);

    /**
     * The latest enabled flag stays queued, so a view that attaches again gets the button state it
     * last had.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setContinueEnabled(boolean enable);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openConfirmation(String phone, String timer);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openOffer();

    /**
     * Sets up the phone input once the views exist.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void afterViews();

    /**
     * These defaults map content and error onto hideLoading and showDialog on the same view
     * object.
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
