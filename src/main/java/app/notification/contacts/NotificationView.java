/*
 * Contract a notification-contacts screen implements: presenters fill the email and phone fields,
 * show or hide dialogs and the keyboard, and open notification settings.
 */
package app.notification.contacts;

import app.base2.BaseView;

public interface NotificationView extends BaseView {

    void fillEmail(String email);

    void fillPhone(String phone);

    void setVisibleNotification(boolean visible);

    void showEmailDialog(String email);

    void showPhoneDialog(String phone);

    void hideDialog();

    void openNotificationSetting();

    void showDialogError(String message);

    void hideKeyboard();
}
