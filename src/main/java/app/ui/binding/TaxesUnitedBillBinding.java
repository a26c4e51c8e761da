/*
 * Inflates or wraps the item_taxes_united_bill layout and exposes an ImageView, three TextViews
 * and a divider View under a ForegroundConstraintLayout root. inflate creates the root and passes
 * it to bind, which finds each child by id in a fixed order. bind builds the holder through the
 * private constructor when all five are present. Otherwise it throws a NullPointerException naming
 * the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.ForegroundConstraintLayout;
import ru.rostaxes.android.R;

public final class TaxesUnitedBillBinding implements ViewBinding {
  @NonNull
  private final ForegroundConstraintLayout rootView;

  /**
   * Looked up by R.id.ivRight, so a missing-view error names ivRight, not rightIcon.
   */
  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View vDividerTop;

  private TaxesUnitedBillBinding(@NonNull ForegroundConstraintLayout rootView,
      @NonNull ImageView rightIcon, @NonNull TextView tvAmount, @NonNull TextView tvLabel,
      @NonNull TextView tvTitle, @NonNull View vDividerTop) {
    this.rootView = rootView;
    this.rightIcon = rightIcon;
    this.tvAmount = tvAmount;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
    this.vDividerTop = vDividerTop;
  }

  @Override
  @NonNull
  public ForegroundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxesUnitedBillBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The id differs from the field name; renaming either side must keep R.id.ivRight pointing
      // at the image.
      id = R.id.ivRight;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDividerTop;
      View vDividerTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTop == null) {
        break missingId;
      }

      // The root must be a ForegroundConstraintLayout; any other root class fails this cast with
      // ClassCastException after all lookups pass.
      return new TaxesUnitedBillBinding((ForegroundConstraintLayout) rootView, rightIcon, tvAmount,
          tvLabel, tvTitle, vDividerTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TaxesUnitedBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_taxes_united_bill, parent, false);
    // parent must be non-null when attachToParent is true; it is also passed to inflate so the
    // root gets layout params from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
