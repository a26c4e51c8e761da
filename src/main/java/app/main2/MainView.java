/*
 * Declares the calls the feed tab's presenter makes on its screen: dialogs, navigation to urls and
 * deeplinks, tooltips, menu badges and counters, refresh state and the list of feed items and
 * widgets. As a Moxy MvpView, each call goes through a view state that queues it for replay to the
 * attached screen. Several names come in overloads, such as showItems, showContent and showError,
 * each with and without extra arguments.
 */
package app.main2;

import androidx.recyclerview.widget.DiffUtil;

import com.google.android.play.core.review.ReviewInfo;

import java.util.List;
import java.util.Set;

import app.model.DocumentType2;
import deeplink.DeeplinkTarget;
import moxy.MvpView;

import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;

/**
 * The feed tab, driven by FeedPresenter through MainViewState.
 */
public interface MainView extends MvpView {
    void showDisableNotificationsDialog(String alertsString, List<String> alerts);

    void showAddCarOrPolicyDialog(List<String> types);

    void showValtaDexDialog(List<String> notifications);

    void showGalmelorInfoDialog(String message, String url);

    void showLoading(boolean loading);

    void showError(int errorType, String message, boolean isRestartApp);

    void openUserNotificationsScreen(String url);

    void showTooltips(Set<DeeplinkTarget> codes);

    void showBottomSheetError();

    void openAdding(DocumentType2 params);

    void requestWidgetsUpdate(List<Object> documents);

    void hideTooltips();

    void showGalmelorSettingsDialog(List<String> types);

    void showUserNotificationsMenuItem(int count);

    void showCollectEmailDialog();

    void openProfileMenuScreen();

    void openUrl(String url);

    void setUserNotificationsBadgeCount(int count);

    void openDeeplink(String url);

    void showProfileTooltips(Set<DeeplinkTarget> codes);

    void setIsShowQrScanIcon(boolean isShow);

    void setRefreshing(boolean enable);

    void setVisibleAddDocumentMenuItem(boolean visible);

    void setVisibleProfileMenuBadge(boolean visible);

    /**
     * A ReviewInfo is what the Play in-app review flow needs to launch, and it is requested from
     * the ReviewManager before this is called.
     */
    void openReviewDialog(ReviewInfo reviewInfo);

    void showPopups(ScreenPopup popup);

    void showInvalidatePolicyDialog();

    /**
     * The diff result has to come from comparing the list the screen shows now with this new list,
     * since DiffUtil applies its inserts, moves and changes by position.
     */
    void showWidgets(List<Object> widgets, DiffUtil.DiffResult diffResult);

    void showContent();

    void scrollToTop();

    void toNextTooltip(int position, Set<DeeplinkTarget> tooltips);

    void toNextProfileTooltip(Set<DeeplinkTarget> tooltips);

    void showItems(List<Object> items);

    /**
     * Like showWidgets, the diff result must describe the change from the current items to these,
     * or the positions it dispatches will not match the list.
     */
    void showItems(List<Object> items, DiffUtil.DiffResult diffResult);

    void updateWidgets(List<Object> widgets);

    void showContent(boolean isEmpty);

    void hideLoading();

    void stopRefreshing();

    void showError();

    void setMenuVisible(boolean visible);

    void setNotificationsButtonHidden(boolean hidden);

    void setNotificationsCounter(int count);

    void updateNotificationsBadge(int count);

    void showUserNotificationsCount(int count);

    void showMenuTooltips(Set<DeeplinkTarget> tooltips);

    void scrollToTooltip(int position, Set<DeeplinkTarget> tooltips);

    void onTooltipsFailed();

    void showPolicyNumberInfo(String plateTitle, String policyNumber);

    void showAddCarOrPolicy(List<String> plateTitles);

    void showCloseGalmelorWidgetDialog(String selectedPlateTitle, List<String> plateTitles);

    void showAddEmail();

    void openGalmelorSettings(List<String> plateTitles);

    void openWebView(String url);

    void showDocumentAdded(DocumentType2 type);

    void showAddMenu();

    void openUserNotifications(String url);

    void showReview(ReviewInfo reviewInfo);

    void onRefreshRequested();
}
