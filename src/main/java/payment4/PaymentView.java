/*
 * Moxy view contract for the payment screen. Every method except loadUrl uses the one-execution
 * strategy, so its command is delivered once to a view and then dropped.
 */
package payment4;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.prepay.entity.SbpPaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * View для экрана оплаты
 */
public interface PaymentView extends MvpView
{
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openBankChooser(SbpPaymentData data);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void backPressed();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void exit();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startPayment(PaymentData paymentData, UinInfoNumberData uinInfoNumberData);

    /**
     * Add-to-end-single keeps the last URL queued, so a recreated view reloads the latest page.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void loadUrl(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(String errorMessage);

    /**
     * Being one-execution, the last progress state is not restored to a recreated view.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProgress(boolean show);
}
