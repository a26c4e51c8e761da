/*
 * Declares the commands the auto payment details screen accepts, and, through Moxy strategies, how
 * each one survives a view that is detached or recreated. showPaymentDetails is the only state
 * that is replayed, with a later call replacing an earlier one; every other command runs once on
 * some view.
 */
package app.view;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.autopayment.entity.AutoPayment;

public interface SettingsAutoPaymentDetailsView extends BaseView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showPaymentDetails(boolean isEnabled, String cardNumber, Integer cardIcon, AutoPayment.FineAmount amount);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDisableDialog(String transportTitle);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showAmountMenu();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showEditCompleteMessage();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(Bundle payload);

    /**
     * A view that doesn't override this gets just hideLoading.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        hideLoading();
    }
}
