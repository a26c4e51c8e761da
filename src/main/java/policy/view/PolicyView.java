/*
 * Screen contract for looking up a Policy: filling the series and number fields, a ts field and
 * popup, input errors, showing the result, navigation and keyboard control, on top of BaseView.
 */
package policy.view;

import java.util.List;

import app.base2.BaseView;
import ru.syredex.android.common.entities.Policy;

public interface PolicyView extends BaseView {
    void fillFields(String series, String number);

    void fillTs(String ts);

    void exit();

    void hideKeyboard();

    void hideTs();

    void openAbout();

    void openInsurances(String externalAction);

    void setTitle(int title);

    void showInput();

    void showInputError(boolean isSeriesError, boolean isNumberError);

    void showResult(Policy policy);

    void showSeriesPopup();

    void showTsPopup(List<String> list);
}
