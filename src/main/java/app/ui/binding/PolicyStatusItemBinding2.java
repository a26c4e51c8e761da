/*
 * Binds a view tree that is already inflated, with a ConstraintLayout root, to fields for a status
 * block, an icon and three texts. bind reuses the root as clContainer, then finds the five
 * children in a fixed order. It throws a NullPointerException naming the first one missing, so a
 * returned instance never holds a null view.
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

public final class PolicyStatusItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * A separate ConstraintLayout found by id below the root, unlike clContainer, which is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCheckPolicy;

  @NonNull
  public final TextView tvPolicyBadge;

  @NonNull
  public final TextView tvTitle;

  private PolicyStatusItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clStatus,
      @NonNull ImageView ivIcon, @NonNull TextView tvCheckPolicy, @NonNull TextView tvPolicyBadge,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clStatus = clStatus;
    this.ivIcon = ivIcon;
    this.tvCheckPolicy = tvCheckPolicy;
    this.tvPolicyBadge = tvPolicyBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyStatusItemBinding2 bind(@NonNull View rootView) {
    // The child search only looks below rootView, so the root is taken directly; a root that is
    // not a ConstraintLayout throws ClassCastException before any lookup.
    ConstraintLayout clContainer = (ConstraintLayout) rootView;
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so breaking out leaves the absent view's id for the
    // message.
    missingId: {
      id = R.id.clStatus;
      ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCheckPolicy;
      TextView tvCheckPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPolicy == null) {
        break missingId;
      }

      id = R.id.tvPolicyBadge;
      TextView tvPolicyBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the same root twice, once as the root and once as clContainer.
      return new PolicyStatusItemBinding2((ConstraintLayout) rootView, clContainer, clStatus, ivIcon,
          tvCheckPolicy, tvPolicyBadge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
