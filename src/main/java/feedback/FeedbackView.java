/*
 * Declares the calls a presenter makes on a feedback screen: forms, send button, progress,
 * success, error and closing.
 */
package feedback;

import moxy.MvpView;

public interface FeedbackView extends MvpView {

    void showError(String description, String emailContact);

    void showSuccess();

    void showProgress();

    void showDislikeForm();

    void hideKeyboard();

    void close();

    void enableSendButton(boolean enable);

    void showLikeForm();

    void setListeners();
}
