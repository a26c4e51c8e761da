/*
 * Plain fragment that only hands its layout resource to BaseFragment and adds nothing else.
 */
package app.jalbetia;

import app.base.fragment.BaseFragment;

import ru.rostaxes.android.R;

public final class JalbeTiaStatuteOfLimitationsFragment extends BaseFragment {
  public JalbeTiaStatuteOfLimitationsFragment() {
    super(R.layout.fragment_fine_info_statute_of_limitations);
  }
}
