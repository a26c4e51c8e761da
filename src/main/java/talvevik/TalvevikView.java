package talvevik;

import app.base2.BaseView;

/**
 * Adds talvevik calls to those inherited from BaseView.
 */
public interface TalvevikView extends BaseView {

    void openTalvevik(long talvevikId, boolean success);

    void enableAddButton();

    void openAddDlScreen(boolean fromTalvevik, long talvevikId);

    void fillViews(String dlInfo, String vuInfo, String date);

}
