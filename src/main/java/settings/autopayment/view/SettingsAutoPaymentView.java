/*
 * Declares the auto-payment settings screen's commands. Of the calls declared here, only showItems
 * is kept for a recreated view, and every other call runs once. showContent defaults to
 * hideLoading and showError(Bundle) defaults to showMessage, so a view that does not override them
 * handles content and Bundle errors through those two calls.
 */
package settings.autopayment.view;

import android.os.Bundle;
import app.base2.BaseView;
import java.util.List;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.autopayment.entity.AutoPayment;

public interface SettingsAutoPaymentView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showItems(List<Object> items);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openPaymentDetails(AutoPayment payment);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProgressDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        hideLoading();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        showMessage(bundle);
    }
}
