/*
 * Declares what a presenter can tell the big-sum confirmation screen. Display state (sum, count
 * title, payer, card) uses AddToEndSingleStrategy, so only the latest of each call is replayed to
 * a reattached view. Navigation and close use OneExecutionStateStrategy, so each runs once and is
 * not repeated.
 */
package confirmbigsum;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public interface ConfirmBigSumView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showSum(String sum);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAutoPaymentScreen(PaymentData paymentData, UinInfoNumberData extraUinInfo);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showCountTitle(int titleRes, int count);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showPayer(String payer);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openPaymentScreen(PaymentData paymentData, UinInfoNumberData extraUinInfo);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showCard(String card, int cardIcon);
}
