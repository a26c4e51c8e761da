/*
 * Wraps a FrameLayout root whose single child, id clStatus, is bound as a ProlongItemBinding and
 * exposed as status.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class StatusBinding4 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProlongItemBinding status;

  private StatusBinding4(@NonNull FrameLayout rootView, @NonNull ProlongItemBinding status) {
    this.rootView = rootView;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clStatus;
      View clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }
      // Any failure in ProlongItemBinding.bind propagates out of this method before the
      // FrameLayout cast below.
      ProlongItemBinding binding_clStatus = ProlongItemBinding.bind(clStatus);

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new StatusBinding4((FrameLayout) rootView, binding_clStatus);
    }
    // Only clStatus can be missing here, so the message always names clStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
