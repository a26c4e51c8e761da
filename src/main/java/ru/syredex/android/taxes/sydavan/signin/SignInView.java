/*
 * Declares the sign-in pager screen's commands, and the annotations decide which ones a recreated
 * view gets again: the page list and the soft-input mode are kept, while tab selection and
 * keyboard hiding run once.
 */
package ru.syredex.android.taxes.sydavan.signin;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface SignInView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showPages(List<SignInPagerAdapter.PageType> items);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void selectTab(int index);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSoftInputModeFor(SignInPagerAdapter.PageType pageType);
}
