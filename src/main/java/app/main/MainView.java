/*
 * Moxy view contract for the main screen: tab selection and badges, fragment display, outgoing
 * links and shares, and one-off dialogs. MainViewState implements it to queue each call as a
 * command and replay it to attached views.
 */
package app.main;

import android.os.Bundle;

import moxy.MvpView;

import ru.syredex.android.common.network.response.FullscreenStoriesResponse;

public interface MainView extends MvpView {

    void setCurrentItem(int position);

    void openProfileScreen(String screenTag);

    void scrollToTop(String fragmentTag);

    void setBadge(int position, String count);

    void showFragment(String fragmentTag, Bundle args);

    void openDeeplink(String url);

    void openWebUrl(String url);

    void openAppShare(String text);

    void showGalmelorOffer();

    void showContactForm();

    void showNewBarNotificationBadge(int count);

    void showFullscreenStories(FullscreenStoriesResponse stories);

    void cancelTaxesSearch();

    void cancelFeedTooltip();
}
