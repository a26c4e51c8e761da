/*
 * Declares the commands the profile screen's view accepts: loading and form state, error hiding,
 * web content, a download notice, rationales and requests for location and storage permission, the
 * order form or its absence, and a location settings resolution. Three of them, setLoading,
 * setFormEnabled and showWebview, are state replayed to a recreated view; the rest run once.
 */
package benzuberprofile;

import androidx.activity.result.IntentSenderRequest;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface MeldetroProfileView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setLoading(boolean isLoading);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideError();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setFormEnabled(boolean isEnabled);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openUrl(String url);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showWebview(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onDownloadStarted();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLocationRationale();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showStorageRationale();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showOrderForm();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showOrderUnavailable();

    /**
     * The request is delivered once, so a recreated view won't launch the resolution again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void resolveLocationSettings(IntentSenderRequest request);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestLocationPermission();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestStoragePermission();
}
