/*
 * Declares the calls the fines filter presenter makes on its dialog. The three setters use
 * AddToEndSingleStrategy, so a view that attaches again gets only the latest call of each;
 * closeDialog runs once and is not replayed.
 */
package ru.syredex.android.fines.filter;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.fines.filter.adapter.FilterGroupItem;

public interface FilterFinesView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setGroupFines(boolean isChecked);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSortBy(FilterFineData.SortBy sortBy);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showItems(List<FilterGroupItem> items, boolean isGroupItems);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeDialog();
}
