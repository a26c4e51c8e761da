/*
 * Commands of a popup dialog's view, each run once rather than replayed: close the dialog, or open
 * a URL or a deep link.
 */
package app.popup.dialog;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PopupView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openDeeplink(String deeplink);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openUrl(String url);

    /**
     * Both default methods only forward, so overriding openUrl or openDeeplink also changes
     * openLink or openDeepLink.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void openLink(String link) {
        openUrl(link);
    }

    @StateStrategyType(OneExecutionStateStrategy.class)
    default void openDeepLink(String link) {
        openDeeplink(link);
    }
}
