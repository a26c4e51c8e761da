/*
 * Binds an already inflated document card whose FrameLayout root holds an AddDocumentLayout, an
 * icon, a ConstraintLayout and two text views. bind finds adlPts first, then takes the root itself
 * as frame, then resolves the remaining ids in order, throwing a NullPointerException named after
 * the first missing one. There is no inflate, so callers pass the root themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.AddDocumentLayout;
import ru.rostaxes.android.R;

public final class PtsDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddDocumentLayout adlPts;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout llExistsPts;

  @NonNull
  public final TextView tvPtsNumber;

  @NonNull
  public final TextView tvPtsTitle;

  private PtsDocumentBinding(@NonNull FrameLayout rootView, @NonNull AddDocumentLayout adlPts,
      @NonNull FrameLayout frame, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout llExistsPts, @NonNull TextView tvPtsNumber,
      @NonNull TextView tvPtsTitle) {
    this.rootView = rootView;
    this.adlPts = adlPts;
    this.frame = frame;
    this.ivIcon = ivIcon;
    this.llExistsPts = llExistsPts;
    this.tvPtsNumber = tvPtsNumber;
    this.tvPtsTitle = tvPtsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtsDocumentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adlPts;
      // findChildViewById is generic, so the result is assigned straight to AddDocumentLayout; a
      // view with this id of another type throws ClassCastException, not the missing-view error.
      AddDocumentLayout adlPts = ViewBindings.findChildViewById(rootView, id);
      if (adlPts == null) {
        break missingId;
      }

      // This cast sits after the adlPts lookup, so a missing adlPts is reported before a root that
      // is not a FrameLayout throws ClassCastException.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llExistsPts;
      ConstraintLayout llExistsPts = ViewBindings.findChildViewById(rootView, id);
      if (llExistsPts == null) {
        break missingId;
      }

      id = R.id.tvPtsNumber;
      TextView tvPtsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPtsNumber == null) {
        break missingId;
      }

      // Checked last, so it is named in the error only when every earlier view was found.
      id = R.id.tvPtsTitle;
      TextView tvPtsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPtsTitle == null) {
        break missingId;
      }

      return new PtsDocumentBinding((FrameLayout) rootView, adlPts, frame, ivIcon, llExistsPts,
          tvPtsNumber, tvPtsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
