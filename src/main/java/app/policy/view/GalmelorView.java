/*
 * Declares two calls that open a screen or dialog, added to the inherited view calls.
 */
package app.policy.view;

import app.base2.BaseView;

public interface GalmelorView extends BaseView {

    void openAddStsScreen(String stsToken);

    void openGalmelorRestrictionInfoDialog();
}
