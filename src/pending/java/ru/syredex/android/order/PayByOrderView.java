package ru.syredex.android.order;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.order.entity.OrderInfo;
import ru.syredex.android.order.entity.PayByOrderPaymentData;

public interface PayByOrderView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setQrScanVisible(boolean isShow);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void resetUinState();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showUin(String uin);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestQrScan();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showUinError();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void finishWithResult();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openPaidScreen(String uin, PayByOrderPaymentData infoData);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setOfferVisible(boolean isShow);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNotFoundMessage(String title, int description);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNotFoundResources(int title, int description);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openQrScanner();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setLoading(boolean isShow);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openPrepay(OrderInfo infoData);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setBottomBarEnabled(boolean isEnable);
}
