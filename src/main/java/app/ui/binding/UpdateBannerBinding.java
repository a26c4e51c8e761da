/*
 * Wraps an existing banner view tree with an icon, a title and an update text. bind first takes
 * the root as the container field, then requires the three children. If any lookup fails, it
 * throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class UpdateBannerBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, cast in bind before any child lookup.
   */
  public final ConstraintLayout container;

  public final ImageView ivIcon;

  public final TextView tvTitle;

  public final TextView tvUpdate;

  private UpdateBannerBinding(ConstraintLayout rootView,
      ConstraintLayout container, ImageView ivIcon, TextView tvTitle,
      TextView tvUpdate) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UpdateBannerBinding bind(View rootView) {
    // Done outside the labeled block, so a wrong root type throws ClassCastException before any id
    // is checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      return new UpdateBannerBinding((ConstraintLayout) rootView, container, ivIcon, tvTitle,
          tvUpdate);
    }
    // Only reached through a break; with ivIcon present but tvTitle missing, the message names
    // tvTitle and tvUpdate is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
