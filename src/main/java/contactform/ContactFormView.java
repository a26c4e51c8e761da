/*
 * Declares what the contact form presenter can tell its screen, each call tagged with a Moxy
 * strategy. AddToEndSingle covers lasting screen state such as the header, contacts, save button
 * and field errors, which a newly attached view receives again. OneExecution covers one-shot
 * actions, which are delivered once.
 */
package contactform;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface ContactFormView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTaxesHeader();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void fillContacts(String email, String phone);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSaveButtonEnableState(boolean isEnabled);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInfoDialog();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showEmailError(int messageRes, boolean error);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showPhoneError(int messageRes, boolean error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(String error);

    /**
     * Both names take the same flag, so calling either with the same value leaves the same single
     * queued command.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    default void setSaveButtonEnabled(boolean isEnabled) {
        setSaveButtonEnableState(isEnabled);
    }
}
