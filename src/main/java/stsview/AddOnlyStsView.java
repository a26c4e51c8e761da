/*
 * Declares the view calls for one screen: two that carry identifiers (a grz string with a
 * transport id, and a transport id with an sts id), goBack, and showDialog, showProgress and
 * handleResult. showLoading, showContent and showError are default bodies that forward to those
 * last three. Every method here is marked with OneExecutionStateStrategy.
 */
package stsview;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface AddOnlyStsView extends BaseView {

    /**
     * AddOnlyStsViewState passes OneExecutionStateStrategy to each command itself and never reads
     * this annotation. Changing the annotation alone leaves the view state's behaviour as it is,
     * so change both together.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showAddStsFragment(String grz, long transportId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showTransportSts(long transportId, long stsId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void goBack();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void handleResult(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showProgress();

    /**
     * showDialog shows the loading dialog, showProgress dismisses it.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showLoading() {
        showDialog();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        showProgress();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        handleResult(bundle);
    }
}
