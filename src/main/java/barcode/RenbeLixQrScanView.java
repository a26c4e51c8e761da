/*
 * Declares the commands the QR scan screen's view accepts: permission requests, camera start,
 * scanning control, the scan error, closing, and returning a UIN. Each runs once except
 * setPermissionsVisible, which the view state keeps.
 */
package barcode;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface RenbeLixQrScanView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestCameraPermission();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void launchPermissionRequest();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startCamera();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void pauseScanning();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startScanning();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void stopScanning();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showScanError();

    /**
     * Kept and replayed, with each call replacing the previous one, so a recreated view shows the
     * latest visibility.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setPermissionsVisible(boolean visible);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void returnUin(String uin);
}
