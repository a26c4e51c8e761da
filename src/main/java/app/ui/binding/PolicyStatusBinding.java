/*
 * Binds an existing view tree with a status block, a logo, a pay icon, a clickable area and four
 * text views. With no inflate method, it can only wrap a view already inflated elsewhere. bind
 * casts the root first, then looks up eight required children. It passes the cast root twice to
 * the constructor, as rootView and as container, so both fields refer to one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class PolicyStatusBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A public alias of the root, so callers can reach it as a ConstraintLayout field without
   * calling getRoot.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout clStatus;

  public final ImageView ivLogo;

  public final ImageView ivOpenPayDialog;

  /**
   * Typed as a plain View, so any view class used for this id in the layout satisfies the lookup.
   */
  public final View showPayScreenClickArea;

  public final TextView tvPay;

  public final TextView tvPolicyBadge;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  private PolicyStatusBinding(ConstraintLayout rootView,
      ConstraintLayout container, ConstraintLayout clStatus,
      ImageView ivLogo, ImageView ivOpenPayDialog,
      View showPayScreenClickArea, TextView tvPay,
      TextView tvPolicyBadge, TextView tvSubtitle, TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.clStatus = clStatus;
    this.ivLogo = ivLogo;
    this.ivOpenPayDialog = ivOpenPayDialog;
    this.showPayScreenClickArea = showPayScreenClickArea;
    this.tvPay = tvPay;
    this.tvPolicyBadge = tvPolicyBadge;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PolicyStatusBinding bind(View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when every child is present, and no missing-id message is produced.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.clStatus;
      ConstraintLayout clStatus = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivOpenPayDialog;
      ImageView ivOpenPayDialog = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivOpenPayDialog == null) {
        break missingId;
      }

      id = R.id.showPayScreenClickArea;
      View showPayScreenClickArea = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showPayScreenClickArea == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPolicyBadge;
      TextView tvPolicyBadge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyBadge == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as container.
      return new PolicyStatusBinding((ConstraintLayout) rootView, container, clStatus, ivLogo,
          ivOpenPayDialog, showPayScreenClickArea, tvPay, tvPolicyBadge, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
