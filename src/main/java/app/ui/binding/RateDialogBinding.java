/*
 * Binds a layout with a ConstraintLayout root holding a RatingBar, a title text, an image and a
 * close icon. There is no inflate method, so callers inflate the layout elsewhere and pass its
 * root to bind. bind resolves four children in order. rootContainer is the root itself, so
 * rootView and rootContainer refer to the same object and cannot be reported missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class RateDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRateImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvRateTitle;

  /**
   * Only bind calls this. ivClose and ivRateImage share a type, so their order must match the
   * fields being set.
   */
  private RateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ImageView ivClose,
      @NonNull ImageView ivRateImage, @NonNull RatingBar ratingBar, @NonNull TextView tvRateTitle) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.ivClose = ivClose;
    this.ivRateImage = ivRateImage;
    this.ratingBar = ratingBar;
    this.tvRateTitle = tvRateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Casting before any lookup means a root of the wrong type fails at once with
      // ClassCastException, before id is assigned.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRateImage;
      ImageView ivRateImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivRateImage);
      if (ivRateImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ratingBar);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvRateTitle;
      TextView tvRateTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvRateTitle);
      if (tvRateTitle == null) {
        break missingId;
      }

      return new RateDialogBinding((ConstraintLayout) rootView, rootContainer, ivClose, ivRateImage,
          ratingBar, tvRateTitle);
    }
    // For example, if ratingBar is missing, id holds R.id.ratingBar and the tvRateTitle lookup is
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
