/*
 * Declares what a payment presenter can ask its screen to do: load the payment page with a
 * TrustManagerFactory, show loading, progress, errors and content, run the storage permission
 * flow, and open the success, pre-success or error screens.
 */
package app.payment2;

import javax.net.ssl.TrustManagerFactory;

import moxy.MvpView;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public interface PaymentView extends MvpView {
    void getStoragePermissions();

    void destroyWebView();

    void notifyCancelPayment(int type);

    /**
     * PaymentViewState forwards these five arguments by position, so their order must stay as
     * declared here.
     */
    void openErrorScreen(PaymentData paymentData, String type, String orderId, String errorMessage, UinInfoNumberData info);

    void loadWebPage(String url, TrustManagerFactory trustManager);

    void showError(String errorText, boolean closable);

    void showLoading(int step);

    void openSuccessScreen(PaymentData paymentData, String title, UinInfoNumberData uinInfo);

    void useWideViewPort(boolean useWideViewPort);

    void showStartDownloadingToast();

    void openPreSuccessScreen(PaymentData paymentData, String optionType, UinInfoNumberData uinInfoNumberData);

    void showPermissionDeniedError();

    void exit(int type);

    void openAppSettings();

    void showWebProgress(boolean show);

    void showPermissionDeniedDialog();

    void showContent();
}
