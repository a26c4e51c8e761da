package kp;

import moxy.MvpView;
import ru.syredex.android.common.network.response.HiddenInnsContent;

/**
 * The hidden-INNs screen: taxes were found on an INN the user has not added; the user can add it.
 */
public interface HiddenInnsView extends MvpView {

    /** Shows the screen's texts, image and button caption. */
    void showHiddenInns(HiddenInnsContent content);

    void showLoading();

    void showError(String message);

    void showInputError(int errorStringId);

    void clearInputError();

    /** The INN was added: the screen leaves for the taxes list. */
    void finishWithSuccess();

    void retry();

    void closeScreen();
}
