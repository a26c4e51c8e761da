package feed.cta;

import androidx.annotation.StringRes;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import views.PaymentView;

/**
 * The screen shown after a successful payment: the payment screen plus the receipt e-mail form,
 * the auto payment offer and the app rating prompt.
 */
public interface PaymentSuccessView extends PaymentView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRateView();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideRateDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void finishRating();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRateError();

    /**
     * [rate] is the rating the user chose, shown in the message after a failed rate request.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showRateMessage(int rate);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAutoPayment();

    /**
     * Opens the receipt form, prefilled with [email] (empty when the user's address is unknown).
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void sendReceipt(String email);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideInput();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onEmailSaved();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(@StringRes int messageResId);
}
