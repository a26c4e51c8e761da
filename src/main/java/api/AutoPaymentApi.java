package api;

import db.Completable;
import db.u_2;

import java.util.Map;

import ru.syredex.android.autopayment.entity.AutoPaymentRegistrationResponse;
import ru.syredex.android.autopayment.entity.AutoPaymentsGetResponse;
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse;

import ye.b_2;
import ye.d_2;
import ye.e_2;
import ye.f_2;
import ye.o_2;
import ye.s_2;
import ye.t_2;

/**
 * The paths below are relative. Each call's annotations and path decide what is sent.
 */
public interface AutoPaymentApi {

    @f_2("autopayment/configurations")
    u_2<AutoPaymentsGetResponse> getAutoPayments(
    );

    /**
     * createAutoPayment and updateAutoPayment take a free-form map, so keys and value types are
     * not checked here and both calls must agree on them.
     */
    @e_2
    @o_2("autopayment/configurations")
    u_2<AutoPaymentRegistrationResponse> createAutoPayment(
            @d_2 Map<String, Object> data
    );

    @e_2
    @o_2("autopayment/configurations/{id}")
    Completable updateAutoPayment(
            @s_2("id") long id,
            @d_2 Map<String, Object> data
    );

    /**
     * Enable and disable take only the configuration id, which is inserted into the path.
     */
    @o_2("autopayment/configurations/{id}/enable")
    Completable enableAutoPayment(
            @s_2("id") long id
    );

    @o_2("autopayment/configurations/{id}/disable")
    Completable disableAutoPayment(
            @s_2("id") long id
    );

    /**
     * isTax is a String, not a boolean, so callers choose its exact text form.
     */
    @f_2("recurring/info")
    u_2<PaymentRecurringInfoResponse> getRecurringInfo(
            @t_2("isTax") String isTax,
            @t_2("paymentSystem") String paymentSystem
    );

    /**
     * Card deletion is keyed by transaction id and payment system, not by configuration id.
     */
    @b_2("recurring/card")
    Completable deleteRecurringCard(
            @t_2("transactionId") String transactionId,
            @t_2("paymentSystem") String paymentSystem);

}
