package transfer;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The account transfer page of the registration pager, driven by UserTransferPresenter. The offer
 * text and the title are kept for a re-attached view; results and dismissal run once.
 */
public interface UserTransferView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void clearOfferText();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setOfferText(String text, String span);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showOfferContent();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitle(String title);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showTransferCode(String transferCode);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showTransferError();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void dismiss();
}
