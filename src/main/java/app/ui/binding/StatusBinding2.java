/*
 * Wraps a FrameLayout whose only bound child is the view with ID clStatus. bind hands that view to
 * PolicyStatusItemBinding2.bind and exposes the result as the nested status binding. There is no
 * inflate method, so callers pass an existing view. A missing clStatus throws a
 * NullPointerException naming it, and a root that is not a FrameLayout fails at the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class StatusBinding2 implements ViewBinding {
  private final FrameLayout rootView;

  public final PolicyStatusItemBinding2 status;

  private StatusBinding2(@NonNull FrameLayout rootView,
      @NonNull PolicyStatusItemBinding2 status) {
    this.rootView = rootView;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clStatus;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      PolicyStatusItemBinding2 binding_status = PolicyStatusItemBinding2.bind(status);

      return new StatusBinding2((FrameLayout) rootView, binding_status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
