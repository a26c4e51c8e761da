package web;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Declares the calls made on a web view screen and how each is kept for a view that attaches
 * later: loading a url and setting up the web view are retained with only their latest call, while
 * the rest run once. openFileChooser4 falls back to openFileChooser unless an implementation
 * overrides it.
 */
public interface NotificationsWebView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDownloadToast();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void loadUrl(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestWritePermission();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setupWebView();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openFileChooser();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestReadPermission();

    /**
     * The file chooser of Android 4.x web views; the same chooser opens.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void openFileChooser4() {
        openFileChooser();
    }
}
