/*
 * Wraps an existing view tree whose root is a ConstraintLayout showing an icon and four text
 * fields. With no inflate method, callers supply the tree and pass its root to bind. bind casts
 * the root, then looks up each child in a fixed order. It returns a binding only if all five are
 * present; otherwise it throws NullPointerException naming the first absent id.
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

public final class PolicyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, cast once in bind and exposed publicly.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvOpenPolicy;

  @NonNull
  public final TextView tvPolicyEndDate;

  @NonNull
  public final TextView tvPolicyNumber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives rootView and layout as two arguments, even though bind passes the same object for
   * both.
   */
  private PolicyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView ivIcon,
      @NonNull TextView tvOpenPolicy, @NonNull TextView tvPolicyEndDate,
      @NonNull TextView tvPolicyNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivIcon = ivIcon;
    this.tvOpenPolicy = tvOpenPolicy;
    this.tvPolicyEndDate = tvPolicyEndDate;
    this.tvPolicyNumber = tvPolicyNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyItemBinding bind(@NonNull View rootView) {
    // The cast happens before the lookups, so a root of another type fails with ClassCastException
    // before any missing child can be reported.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvOpenPolicy;
      TextView tvOpenPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPolicy == null) {
        break missingId;
      }

      id = R.id.tvPolicyEndDate;
      TextView tvPolicyEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyEndDate == null) {
        break missingId;
      }

      id = R.id.tvPolicyNumber;
      TextView tvPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PolicyItemBinding((ConstraintLayout) rootView, layout, ivIcon, tvOpenPolicy,
          tvPolicyEndDate, tvPolicyNumber, tvTitle);
    }
    // Reached only via break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
