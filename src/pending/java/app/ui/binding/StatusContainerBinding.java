package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ru.rostaxes.android.R;

/**
 * Wraps a FrameLayout whose only required child, clStatus, is bound as a PolicyStatusBinding.
 */
public final class StatusContainerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PolicyStatusBinding status;

  private StatusContainerBinding(@NonNull FrameLayout rootView, @NonNull PolicyStatusBinding status) {
    this.rootView = rootView;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusContainerBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block, so the id is named directly in both the
    // lookup and the message.
    View status = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.clStatus);
    if (status == null) {
      String missingId = rootView.getResources().getResourceName(R.id.clStatus);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    PolicyStatusBinding binding_status = PolicyStatusBinding.bind(status);

    return new StatusContainerBinding((FrameLayout) rootView, binding_status);
  }
}
