// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here serves.
// There is no Google Pay here: the client answers that it is not ready to pay, and no payment sheet
// can be shown. Only a test may declare it ready, through setReadyToPayForTests.
package com.google.android.gms.wallet;

import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile boolean readyToPay = false;

    PaymentsClient() {
    }

    /** For tests only: makes every client answer isReadyToPay with the given value. False by default. */
    @VisibleForTesting
    public static void setReadyToPayForTests(boolean ready) {
        readyToPay = ready;
    }

    /** A completed task: false unless a test declared Google Pay ready. */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    /**
     * A failed task: API_NOT_CONNECTED when Google Pay is not ready; CANCELED when a test declared it
     * ready, since no payment sheet can be shown here to return payment data.
     */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        Status status = readyToPay
                ? new Status(CommonStatusCodes.CANCELED, "No Google Pay payment sheet in this build")
                : new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available in this build");
        return Tasks.forException(new ApiException(status));
    }
}
