/*
 * Lists what the bottom dialog presenter can ask of its view. Appearance and content (colours,
 * title, items) use AddToEndSingle and are kept and re-sent to a view that attaches later.
 * One-shot actions (scrolling, messages, links, closing) use OneExecution and are delivered once.
 */
package dialog;

import android.os.Parcelable;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface CustomBottomDialogView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setCloseIconColor(int iconTintColor);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setBackgroundColor(int backgroundColor);

    /**
     * This is one-shot, so a view restored later gets the item list again but not the scroll.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void scrollToPosition(int position);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openDeepLink(String deepLink);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitle(String title);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitleColor(int titleColor);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openUrl(String url);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showItems(List<Parcelable> items);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}
