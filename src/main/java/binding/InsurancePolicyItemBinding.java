/*
 * Resolves the five required children of the policy row from an already inflated view and exposes
 * them as typed fields. There is no inflate path, so a parent binding or caller must pass the row
 * root to bind. Children are looked up in a fixed order, and the first absent one stops the lookup
 * and throws.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Binding of the policy row inside item_insurance_policy: icon, title, end date, number and the
 * open-policy area.
 */
public final class InsurancePolicyItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  /**
   * Kept as a plain View, so a widget of any type with this id is accepted.
   */
  public final View openPolicy;

  public final TextView tvPolicyEndDate;

  public final TextView tvPolicyNumber;

  public final TextView tvTitle;

  private InsurancePolicyItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View openPolicy, @NonNull TextView tvPolicyEndDate,
      @NonNull TextView tvPolicyNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.openPolicy = openPolicy;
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
  public static InsurancePolicyItemBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so when a break leaves the block, id names the missing child.
    // For example, if icon is found but openPolicy is not, the message names openPolicy.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.openPolicy;
      View openPolicy = ViewBindings.findChildViewById(rootView, id);
      if (openPolicy == null) {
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

      // The cast is unchecked, so a root of another type throws ClassCastException.
      return new InsurancePolicyItemBinding((ConstraintLayout) rootView, icon, openPolicy,
          tvPolicyEndDate, tvPolicyNumber, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
