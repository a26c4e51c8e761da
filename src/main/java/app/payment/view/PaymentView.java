/*
 * Lists the payment-screen commands a presenter can send, on top of BaseView. Each uses
 * OneExecutionStateStrategy, so Moxy delivers it once to the attached view and keeps it only until
 * a view attaches. It is never replayed after a view is recreated.
 */
package app.payment.view;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.base2.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface PaymentView extends BaseView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showToast(@StringRes final int messageResId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSupportDialog(@NonNull final String message);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDeleteDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void exit();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCard(final String number, final int payMethodIcon);
}
