/*
 * Defines the receipt screen's Moxy commands. Persistent setup and content replay to every view
 * that attaches: the toolbar title, bar visibility, click listeners, web view and shown URL.
 * Dialogs, messages, sharing and permission requests fire once. The three BaseView states map onto
 * these commands through default methods.
 */
package receipt;

import android.os.Bundle;
import app.base2.BaseView;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface ReceiptView extends MvpView, BaseView {

    /** The loading state is the loading dialog. */
    @Override
    default void showLoading() {
        // Because this is a default method, calling showLoading on a view state that doesn't
        // override it records a showInfoDialog command instead.
        showInfoDialog();
    }

    /** Content is shown by dismissing the loading dialog. */
    @Override
    default void showContent() {
        showSuccessDialog();
    }

    /** Errors go to the message toast. */
    @Override
    default void showError(Bundle bundle) {
        showMessage(bundle);
    }

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setToolbarTitle(int title);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setBottomBarVisible(boolean visible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSuccessVisible(boolean visible);

    /**
     * Replaying means each newly attached view gets its listeners set up again.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setupClickListeners();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setupWebView();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showPermissionDialog();

    /**
     * Unlike showUrl, the URL here is used once and not replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void shareReceipt(String url);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showUrl(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDownloadStarted();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestStoragePermission();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showStoragePermissionToast();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInfoDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSuccessDialog();
}
