/*
 * A screen that fills a list from search text and hands back a chosen CarBrand and CarModel. The
 * search text and item list keep their newest value for replay, while loading, messages, keyboard,
 * closing and the result run once. The four default methods only forward to closeScreen,
 * returnResult, hideLoading and showMessage, so a view that does not override them handles both
 * names the same way.
 */
package sts;

import android.os.Bundle;
import app.base2.BaseView;
import java.util.List;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand;
import ru.syredex.android.profile.transport.sts.model.entities.CarModel;

public interface ChooseModelView extends BaseView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSearchText(String text);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showItems(List<Object> items);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void returnResult(CarBrand brand, CarModel model);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    /**
     * The annotation takes effect in the view state, which records close separately; on the view
     * itself this only calls closeScreen.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void close() {
        closeScreen();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void returnModel(CarBrand brand, CarModel model) {
        returnResult(brand, model);
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        hideLoading();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        showMessage(bundle);
    }
}
