/*
 * Contract for the main screen's view: open the adding flows, dialogs, settings and the QR
 * scanner, set tab data, select tabs, and change toolbar, menu and tooltip state. MainViewState
 * implements it and queues each call for views that are not attached yet.
 */
package ui.main;

import app.base2.BaseView;

import app.model.DocumentType2;

import com.google.android.play.core.review.ReviewInfo;

import java.util.List;

import ru.syredex.android.fines.pager.FineTabItem;

import ru.syredex.android.main.popup.CustomBottomDialogFragment;

/**
 * The showLoading, showContent and showError calls made by MainViewState come from BaseView, since
 * they are not declared here.
 */
public interface MainView extends BaseView {

    void openNotificationSettings();

    void openCollectEmailDialog();

    void setFabOrganizationVisibility(boolean isNotAdded);

    void setData(List<FineTabItem> data, boolean isDlNotAdded);

    void openAddingDl(int position);

    void openAddingCar(boolean toIncludeAddDocumentsHeader);

    void openAddingInn();

    void openAddingOrganization();

    void openAdding(DocumentType2 data, int KEY);

    void selectTab(long id);

    void openReviewDialog(ReviewInfo reviewInfo);

    /**
     * Unlike most methods here, MainViewState re-sends the latest arguments of this call to every
     * newly attached view.
     */
    void invalidateViews(int position, boolean mainContentVisible);

    void showBackArrow(boolean visible);

    void scrollInnerFragment();

    void collapseMenu();

    void showCustomPopup(CustomBottomDialogFragment.Data customData);

    void showTooltip(TooltipType type);

    void openQrScanActivity();
}
