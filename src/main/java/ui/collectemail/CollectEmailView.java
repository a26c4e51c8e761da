/*
 * Declares the collect-email dialog's calls, each with its Moxy strategy. Loading, keyboard,
 * errors, success, saved and closing calls run once; the icon, title and subtitle are kept for a
 * recreated view. The six default methods are aliases that forward to a base call with the same
 * strategy. On the view itself they only delegate, but a view state records each alias as a
 * command of its own.
 */
package ui.collectemail;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface CollectEmailView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showEmailError(String error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSuccess();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorMessage(String error);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void loadIcon(String iconUrl);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitle(String title);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSubtitle(String subtitle);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showEmailSaved();

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void close() {
        closeDialog();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void setEmailError(String error) {
        showEmailError(error);
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(String error) {
        showErrorMessage(error);
    }

    /**
     * Forwards to setTitle, so a view that overrides only setTitle handles both calls the same
     * way.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    default void showTitle(String title) {
        setTitle(title);
    }

    @StateStrategyType(AddToEndSingleStrategy.class)
    default void showSubtitle(String subtitle) {
        setSubtitle(subtitle);
    }

    @StateStrategyType(AddToEndSingleStrategy.class)
    default void showIcon(String iconUrl) {
        loadIcon(iconUrl);
    }
}
