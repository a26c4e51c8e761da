/*
 * View contract adding success and close actions to BaseView.
 */
package app.view;

import app.base2.BaseView;

public interface ActivityView extends BaseView {
   void showSuccessView();

   void close();
}
