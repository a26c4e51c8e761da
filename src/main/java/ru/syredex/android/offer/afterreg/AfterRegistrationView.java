/*
 * Declares screen callbacks to exit, hide the keyboard and fill in dialog data.
 */
package ru.syredex.android.offer.afterreg;

import app.base2.BaseView;

public interface AfterRegistrationView extends BaseView {

    void exit();

    void hideKeyboard();

    void fillData(AfterRegistrationPresenter.DialogData data);
}
