package ru.syredex.android.registration.inner.transfer.process;

import app.base2.BaseView;

public interface TransferProcessView extends BaseView {

    void goBack();

    void showTransferError(String message);

    void showLoading();

    void showTransferStatus(String message);

    void close();

    void resetState();

    abstract class TransferProcessViewDefaults {

        // Applies the default arguments selected by the bit mask.
        public static void showTransferStatus(TransferProcessView transferProcessView, String message, int mask, Object marker) {
            // Calls made through super are rejected rather than sent to the interface method.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTransferStatus");
            }
            // Bit 0 stands for message. When it is set, null is shown in place of whatever was
            // passed, so implementations must accept a null message.
            if ((mask & 1) != 0) {
                message = null;
            }
            transferProcessView.showTransferStatus(message);
        }
    }
}
