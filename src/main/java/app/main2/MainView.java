package app.main2;

import androidx.recyclerview.widget.DiffUtil;

import com.google.android.play.core.review.ReviewInfo;

import java.util.List;
import java.util.Set;

import app.model.DocumentType2;
import moxy.MvpView;

import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;

/**
 * The feed tab, driven by FeedPresenter through MainViewState.
 */
public interface MainView extends MvpView {
    void showDisableNotificationsDialog(String alertsString, List alerts);

    void showAddCarOrPolicyDialog(List types);

    void showValtaDexDialog(List notifications);

    void showGalmelorInfoDialog(String message, String url);

    void showLoading(boolean loading);

    void showError(int errorType, String message, boolean isRestartApp);

    void openUserNotificationsScreen(String url);

    void showTooltips(Set codes);

    void showBottomSheetError();

    void openAdding(DocumentType2 params);

    void requestWidgetsUpdate(List documents);

    void hideTooltips();

    void showGalmelorSettingsDialog(List types);

    void showUserNotificationsMenuItem(int count);

    void showCollectEmailDialog();

    void openProfileMenuScreen();

    void openUrl(String url);

    void setUserNotificationsBadgeCount(int count);

    void openDeeplink(String url);

    void showProfileTooltips(Set codes);

    void setIsShowQrScanIcon(boolean isShow);

    void setRefreshing(boolean enable);

    void setVisibleAddDocumentMenuItem(boolean visible);

    void setVisibleProfileMenuBadge(boolean visible);

    void openReviewDialog(ReviewInfo reviewInfo);

    void showPopups(ScreenPopup popup);

    void showInvalidatePolicyDialog();

    void showWidgets(List widgets, DiffUtil.DiffResult diffResult);

    void showContent();

    void scrollToTop();

    void toNextTooltip(int position, Set tooltips);

    void toNextProfileTooltip(Set tooltips);

    void showItems(List items);

    void showItems(List items, DiffUtil.DiffResult diffResult);

    void updateWidgets(List widgets);

    void showContent(boolean isEmpty);

    void hideLoading();

    void stopRefreshing();

    void showError();

    void setMenuVisible(boolean visible);

    void setNotificationsButtonHidden(boolean hidden);

    void setNotificationsCounter(int count);

    void updateNotificationsBadge(int count);

    void showUserNotificationsCount(int count);

    void showMenuTooltips(Set tooltips);

    void scrollToTooltip(int position, Set tooltips);

    void onTooltipsFailed();

    void showPolicyNumberInfo(String plateTitle, String policyNumber);

    void showAddCarOrPolicy(List plateTitles);

    void showCloseGalmelorWidgetDialog(String selectedPlateTitle, List plateTitles);

    void showAddEmail();

    void openGalmelorSettings(List plateTitles);

    void openWebView(String url);

    void showDocumentAdded(DocumentType2 type);

    void showAddMenu();

    void openUserNotifications(String url);

    void showReview(ReviewInfo reviewInfo);

    void onRefreshRequested();
}
