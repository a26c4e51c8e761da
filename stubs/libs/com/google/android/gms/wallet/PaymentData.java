// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry here serves.
// The result of a payment sheet, as the JSON the checkout reads the token from.
package com.google.android.gms.wallet;

public final class PaymentData {

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public String toJson() {
        return json;
    }
}
