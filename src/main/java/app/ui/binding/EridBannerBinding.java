/*
 * Wraps an existing view tree holding a background image and an erid text view. There is no
 * inflate method, so bind must be given a view inflated elsewhere, and it returns a binding only
 * when both ids are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class EridBannerBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivBackground;

  public final TextView tvErid;

  private EridBannerBinding(ConstraintLayout rootView, ImageView ivBackground,
      TextView tvErid) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvErid = tvErid;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EridBannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvErid;
      TextView tvErid = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvErid == null) {
        break missingId;
      }

      // Casting the given view to ConstraintLayout fails with ClassCastException for any other
      // root type.
      return new EridBannerBinding((ConstraintLayout) rootView, ivBackground, tvErid);
    }
    // Names the last id assigned, so ivBackground is reported if both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
