/*
 * Declares the Retrofit endpoints for listing, creating, updating, enabling and disabling
 * auto-payment configurations, and for reading or deleting the recurring card. Single calls emit
 * one parsed response body, while Completable calls only report success or failure. The two POSTs
 * marked FormUrlEncoded send the map entries as form fields, and {id} is filled from the long
 * argument.
 */
package api;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

import ru.syredex.android.autopayment.entity.AutoPaymentRegistrationResponse;
import ru.syredex.android.autopayment.entity.AutoPaymentsGetResponse;
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AutoPaymentApi {

    @GET("autopayment/configurations")
    Single<AutoPaymentsGetResponse> getAutoPayments(
    );

    @FormUrlEncoded
    @POST("autopayment/configurations")
    Single<AutoPaymentRegistrationResponse> createAutoPayment(
            @FieldMap Map<String, Object> data
    );

    @FormUrlEncoded
    @POST("autopayment/configurations/{id}")
    Completable updateAutoPayment(
            @Path("id") long id,
            @FieldMap Map<String, Object> data
    );

    /**
     * Enable and disable send a POST with no body, so the configuration is chosen only by the id
     * in the path.
     */
    @POST("autopayment/configurations/{id}/enable")
    Completable enableAutoPayment(
            @Path("id") long id
    );

    @POST("autopayment/configurations/{id}/disable")
    Completable disableAutoPayment(
            @Path("id") long id
    );

    @GET("recurring/info")
    Single<PaymentRecurringInfoResponse> getRecurringInfo(
            @Query("isTax") String isTax,
            @Query("paymentSystem") String paymentSystem
    );

    @DELETE("recurring/card")
    Completable deleteRecurringCard(
            @Query("transactionId") String transactionId,
            @Query("paymentSystem") String paymentSystem);

}
