package views;

import androidx.annotation.StringRes;

import java.util.List;

import app.base2.BaseView;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.uin.entity.UinInfoNumberData;

/**
 * The screen shown after a payment (PaymentPresenter). What the screen shows (items, call to
 * actions, amount, transaction id, title) uses AddToEndSingleStrategy, so a recreated view gets the
 * latest state again; navigation and one-off notifications run once.
 */
public interface PaymentView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAppLink(String link);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openLink(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void notifyDetailsHidden();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void notifyDetailsShown();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showItems(List<Object> items);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateCallToActions(List<Object> items);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTotalAmount(String amount);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTransactionId(String transactionId);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSuccessTitle(@StringRes int titleResId);

    /**
     * Leaves the screen to the UIN search with the number the payment was made for.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void setUinInfo(UinInfoNumberData uinInfo, DebtType debtType);

    /**
     * Leaves the screen when the payment had no UIN number; the debt type picks where to go.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void setNoUinInfo(DebtType debtType);
}
