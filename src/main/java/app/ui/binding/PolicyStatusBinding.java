package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

/**
 * Binding whose container field is the root itself. clStatus is a separate ConstraintLayout inside
 * it, found by id.
 */
public final class PolicyStatusBinding implements w1.a_2 {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final ConstraintLayout clStatus;

  public final ImageView ivLogo;

  public final ImageView ivOpenPayDialog;

  /**
   * Typed as plain View, so callers get only View methods on this click area.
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
  public ConstraintLayout a() {
    return rootView;
  }

  public static PolicyStatusBinding bind(View rootView) {
    // If the root is not a ConstraintLayout, this cast throws ClassCastException before any lookup
    // runs.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Eight lookups run in this order. The first null ends the block with id set to that view, and
    // the message names it.
    missingId: {
      id = R.id_2.clStatus;
      ConstraintLayout clStatus = w1.b_2.a(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id_2.ivLogo;
      ImageView ivLogo = w1.b_2.a(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id_2.ivOpenPayDialog;
      ImageView ivOpenPayDialog = w1.b_2.a(rootView, id);
      if (ivOpenPayDialog == null) {
        break missingId;
      }

      id = R.id_2.showPayScreenClickArea;
      View showPayScreenClickArea = w1.b_2.a(rootView, id);
      if (showPayScreenClickArea == null) {
        break missingId;
      }

      id = R.id_2.tvPay;
      TextView tvPay = w1.b_2.a(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id_2.tvPolicyBadge;
      TextView tvPolicyBadge = w1.b_2.a(rootView, id);
      if (tvPolicyBadge == null) {
        break missingId;
      }

      id = R.id_2.tvSubtitle;
      TextView tvSubtitle = w1.b_2.a(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id_2.tvTitle;
      TextView tvTitle = w1.b_2.a(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PolicyStatusBinding((ConstraintLayout) rootView, container, clStatus, ivLogo,
          ivOpenPayDialog, showPayScreenClickArea, tvPay, tvPolicyBadge, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
