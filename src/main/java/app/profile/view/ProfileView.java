/*
 * Declares the profile-editing screen's commands on top of BaseView, mixing two Moxy strategies.
 * Validation errors, accept-button visibility, button text and toolbar title use
 * AddToEndSingleStrategy, so only the latest of each is kept and replayed when a view attaches
 * again. Filling data, toasts and exit are one-shot and are not replayed after delivery.
 */
package app.profile.view;

import androidx.annotation.StringRes;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import ru.syredex.android.profile.entities.Dc;

import app.base2.BaseView;

/**
 * View для редактирования данных профиля
 */
public interface ProfileView extends BaseView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void fillData(Dc profile);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setError(boolean isNameInvalid, boolean isEmailInvalid);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setVisibleAcceptButton(boolean visible);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showToast(@StringRes int messageResId);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setButtonText(@StringRes int buttonTextResId);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setToolbarTitle(@StringRes int titleResId);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void exit();

}
