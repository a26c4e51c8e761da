/*
 * Declares the tab screen commands that a presenter issues and TabsViewState queues for attached
 * views.
 */
package app.tabs;

import java.util.List;

import moxy.MvpView;

public interface TabsView extends MvpView {

	void showBackArrow(boolean show);

	void initAdapter(List dataList);

	void selectTab(int position);

	void finish();

	void setTabMode(int mode);

}
