/*
 * Shows a fixed layout through BaseFragment's constructor and adds no behaviour of its own.
 */
package app.jalbetia;

import app.base.fragment.BaseFragment;

import ru.rostaxes.android.R;

public final class JalbeTiaClosedByUserFragment extends BaseFragment {
  public JalbeTiaClosedByUserFragment() {
    super(R.layout.fragment_fine_info_closed_by_user);
  }
}
