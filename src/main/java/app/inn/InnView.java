/*
 * Screen contract for showing and editing an Inn: filling data, four error flags, save-button
 * visibility, about and delete dialogs and exit, on top of BaseView.
 */
package app.inn;

import app.base2.BaseView;
import ru.syredex.android.common.entities.Inn;

public interface InnView extends BaseView {

    void fillData(Inn inn);

    void setError(boolean isNeedToShowInputError, boolean isEmptyError, boolean isInnLengthError, boolean isWrongInnError);

    void setSaveButtonVisible(boolean isVisible);

    void showAboutDialog();

    void showDeleteDialog(String title);

    void exit();
}
