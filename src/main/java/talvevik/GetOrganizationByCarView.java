/*
 * Declares the view calls for one screen: two one-shot navigations that each carry a car id and a
 * flag, enableAddButton, and showOrganization with title, subtitle and image strings. It also
 * declares progress and notification calls. showLoading, showContent and showError are default
 * bodies forwarding to showProgress, hideProgress and showNotification.
 */
package talvevik;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface GetOrganizationByCarView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAddDlScreen(boolean isAddOrganization, long carId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openFinesScreen(long carId, boolean openNotificationSettings);

    /**
     * GetOrganizationByCarViewState passes each command's strategy itself, so a change to an
     * annotation here must be made in that class too.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void enableAddButton();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showOrganization(String title, String subtitle, String image);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNotification(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideProgress();

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showLoading() {
        showProgress();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        hideProgress();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        showNotification(bundle);
    }
}
