/*
 * Declares the Moxy commands an AddingView receives: a url for a web view, a move to the next
 * screen, two dialogs and a payload. The loading, content and error defaults map the base states
 * onto the dialogs and the payload, and each annotation picks what the view state replays to a
 * view that attaches later.
 */
package addingview;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface AddingView extends BaseView {

    /**
     * AddToEndSingle keeps only the latest url queued, so a view that attaches later is handed
     * that url alone.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showWebView(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openNextScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showConfirmDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void handlePayload(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInfoDialog();

    /**
     * showConfirmDialog shows the loading dialog, showInfoDialog dismisses it.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showLoading() {
        showConfirmDialog();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showContent() {
        showInfoDialog();
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void showError(Bundle bundle) {
        handlePayload(bundle);
    }
}
