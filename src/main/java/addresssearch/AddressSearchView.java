/*
 * Declares the Moxy commands a search screen receives: search text and result items, a selected or
 * returned address, closing, keyboard and loading control, and a dialog payload. Four default
 * methods map result and base calls onto these, but AddressSearchViewState overrides all four, so
 * the defaults run only on a view when a queued command reaches it.
 */
package addresssearch;

import android.os.Bundle;
import app.base2.BaseView;
import java.util.List;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface AddressSearchView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onAddressSelected(String address);

    /**
     * AddToEndSingle: a view attaching later gets only the latest text, not each earlier one.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSearchText(String text);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showItems(List<Object> items);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDialog(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setAddress(String address);

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void returnAddress(String address) {
        onAddressSelected(address);
    }

    @StateStrategyType(AddToEndSingleStrategy.class)
    default void showAddress(String address) {
        setAddress(address);
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        // hideLoading is redeclared abstract above, so this delegation cannot loop back through
        // BaseView's default hideLoading, which calls showContent.
        hideLoading();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        showDialog(bundle);
    }
}
