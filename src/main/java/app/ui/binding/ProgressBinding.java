/*
 * Binds a ConstraintLayout root whose progress field is that same root and whose pad field is the
 * child with id progressPad; a missing pad makes bind throw a NullPointerException naming
 * progressPad.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final View pad;

  private ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout progress,
      @NonNull View pad) {
    this.rootView = rootView;
    this.progress = progress;
    this.pad = pad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even if progressPad is present; progress and getRoot then return the same view.
    ConstraintLayout progress = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.progressPad;
      View pad = ViewBindings.findChildViewById(rootView, id);
      if (pad == null) {
        break missingId;
      }

      return new ProgressBinding((ConstraintLayout) rootView, progress, pad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
