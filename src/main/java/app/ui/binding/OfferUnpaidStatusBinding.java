/*
 * Looks up the four child views of an unpaid offer's status block under a ConstraintLayout root
 * and keeps them in final fields, so callers reach them without repeated searches. bind is the
 * only way to build it; it checks each id in turn and stops at the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Status block of an unpaid offer row: logo, title, subtitle and the pay click area.
 */
public final class OfferUnpaidStatusBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivLogo;

  public final View payClickArea;

  public final TextView subtitle;

  public final TextView title;

  private OfferUnpaidStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull View payClickArea, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.payClickArea = payClickArea;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferUnpaidStatusBinding bind(@NonNull View rootView) {
    // id always holds the last id searched, so after a break it names exactly the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.payClickArea;
      View payClickArea = ViewBindings.findChildViewById(rootView, id);
      if (payClickArea == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a ConstraintLayout,
      // even though every child was found by then.
      return new OfferUnpaidStatusBinding((ConstraintLayout) rootView, ivLogo, payClickArea,
          subtitle, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
