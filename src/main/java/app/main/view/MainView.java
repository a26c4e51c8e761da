/*
 * The main screen's view contract: the presenter drives back arrow, search, tabs, pager, refresh,
 * popups and navigation to adding and hidden-item screens through these calls. Loading, content
 * and error display come through BaseView. MainViewState implements each method as a queued
 * command.
 */
package app.main.view;

import com.google.android.play.core.review.ReviewInfo;

import java.util.List;

import app.base2.BaseView;
import app.model.DocumentType2;
import ru.syredex.android.main.popup.CustomBottomDialogFragment;
import ru.syredex.android.common.entities.TaxDocument;
import ru.syredex.android.main.popup.v2.item.core.DocPopup;
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;

public interface MainView extends BaseView {

    void showBackArrow(boolean show);

    void showCustomPopup(CustomBottomDialogFragment.Data data);

    void hideError();

    void showTaxesHelpDialog();

    void startSearch();

    void setTabLayoutVisibility(boolean visible);

    void dispatchChildrenSearch(final String query);

    void stopSearch();

    void openShowHiddenInns();

    /**
     * The list's order is presumably the page order that setCurrentItem positions index into.
     */
    void updateViewPager(List<TaxDocument> items);

    void setCurrentItem(int position);

    void setRefreshing(boolean refreshing);

    void openReviewDialog(ReviewInfo reviewInfo);

    void showPopups(ScreenPopup screen, List<DocPopup> popups);

    void openWelcomeTab();

    void openAddingExternal(DocumentType2 item);

    void openAddingInn();
}
