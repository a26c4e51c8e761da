package app.trust;

import androidx.annotation.StringRes;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import views.PaymentView;

/**
 * The screen shown while a payment is still being processed: the payment screen plus a status
 * description.
 */
public interface PaymentPreSuccessView extends PaymentView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitle(@StringRes int title);
}
