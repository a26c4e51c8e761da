/*
 * Callback for a yes-or-no answer: one method for accept, one for reject.
 */
package app.main3;

public interface ConfirmationCallback {

    void onAccept();

    void onReject();
}
