/*
 * Moxy view contract: show restored notification texts, close, or show an error.
 */
package app.valtadex;

import java.util.List;

import moxy.MvpView;

public interface NotificationsView extends MvpView {

	void showRestoredNotifications(List<String> notifications);

	void close();

	void showError();
}
