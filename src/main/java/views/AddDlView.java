/*
 * Lists the commands a presenter can send to the driving licence screen. Each one is tagged with
 * the Moxy strategy that decides whether the command is kept for a view that attaches later or
 * dropped once a view has applied it. AddDlViewState names the same strategy for each method in
 * its own code, so a strategy changed here must be changed there too.
 */
package views;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The driving licence screen, driven by AddDlPresenter. Titles, offer and flags are kept and
 * replayed to a re-attached view; loading, navigation and messages run once.
 */
public interface AddDlView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitle(String title, boolean hasBackArrow);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setRegistrationTitle(String title);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showOffer(String text, String span);

    /**
     * This is a flag rather than a one-off event. It is kept with the titles and reaches a view
     * that attaches after the call.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setAfterCarFlag(boolean isAfterCar);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorMessage(String message, boolean isRegistration);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showText(String text);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showHelp();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNotificationPrompt();

    /**
     * This runs once. A view that attaches after it has been applied is not sent on to the next
     * screen a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openNext(long dlId, boolean showNotificationBottomSheet);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openNextScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openOrganization(boolean withTransfer, Long transportId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDlInput(boolean withTransfer, Long transportId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showFeatureUrl(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showFeatureRegistration();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDefaultScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}
