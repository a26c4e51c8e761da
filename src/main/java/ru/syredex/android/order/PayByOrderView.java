/*
 * Declares every command the pay-by-order presenter can send its screen, each tagged with a Moxy
 * strategy that PayByOrderViewState uses to decide what to keep. AddToEndSingle commands, which
 * set visibility, loading, the shown UIN and the bottom bar, keep only their latest call and are
 * replayed to any view that attaches later. OneExecution commands, such as navigation, errors, the
 * scanner and the keyboard, run once on a view and are then dropped.
 */
package ru.syredex.android.order;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import uininfo.UinInfoData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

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
    void openPaidScreen(String uin, UinInfoNumberData infoData);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setOfferVisible(boolean isShow);

    /**
     * Takes the title as text and the description as an int, unlike showNotFoundResources, whose
     * title is an int too.
     */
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
    void openPrepay(UinInfoData infoData);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setBottomBarEnabled(boolean isEnable);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setScrollTopVisible(boolean isVisible);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void refreshContent();

    /**
     * Has no argument, so repeated calls leave one recorded command.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showLoading();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideContent();
}
