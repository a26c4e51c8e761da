/*
 * Inflates or wraps the item_taxes_united_bottom_part layout and exposes two parallel sets of
 * views under a ConstraintLayout root. Each set is a LinearLayout, an ImageView and a TextView,
 * numbered 1 and 2. inflate builds the root and calls bind, which looks up each child by id in
 * order and constructs the holder only if all six are found. A missing child ends the lookups and
 * surfaces as a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class TaxesUnitedBottomPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivButton1;

  @NonNull
  public final ImageView ivButton2;

  /**
   * Found by id anywhere the lookup reaches under the root; bind does not check that ivButton1 and
   * tvButton1 sit inside this layout.
   */
  @NonNull
  public final LinearLayout llButton1;

  @NonNull
  public final LinearLayout llButton2;

  @NonNull
  public final TextView tvButton1;

  @NonNull
  public final TextView tvButton2;

  /**
   * Private; bind is the only caller.
   */
  private TaxesUnitedBottomPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivButton1, @NonNull ImageView ivButton2, @NonNull LinearLayout llButton1,
      @NonNull LinearLayout llButton2, @NonNull TextView tvButton1, @NonNull TextView tvButton2) {
    this.rootView = rootView;
    this.ivButton1 = ivButton1;
    this.ivButton2 = ivButton2;
    this.llButton1 = llButton1;
    this.llButton2 = llButton2;
    this.tvButton1 = tvButton1;
    this.tvButton2 = tvButton2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxesUnitedBottomPartBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Order is images, then containers, then texts, so a layout missing both ivButton2 and
      // tvButton1 reports ivButton2.
      id = R.id.ivButton1;
      ImageView ivButton1 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton1 == null) {
        break missingId;
      }

      id = R.id.ivButton2;
      ImageView ivButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton2 == null) {
        break missingId;
      }

      id = R.id.llButton1;
      LinearLayout llButton1 = ViewBindings.findChildViewById(rootView, id);
      if (llButton1 == null) {
        break missingId;
      }

      id = R.id.llButton2;
      LinearLayout llButton2 = ViewBindings.findChildViewById(rootView, id);
      if (llButton2 == null) {
        break missingId;
      }

      id = R.id.tvButton1;
      TextView tvButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton1 == null) {
        break missingId;
      }

      id = R.id.tvButton2;
      TextView tvButton2 = ViewBindings.findChildViewById(rootView, id);
      if (tvButton2 == null) {
        break missingId;
      }

      // A root of another class passes all six lookups and then fails this cast with
      // ClassCastException.
      return new TaxesUnitedBottomPartBinding((ConstraintLayout) rootView, ivButton1, ivButton2,
          llButton1, llButton2, tvButton1, tvButton2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TaxesUnitedBottomPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is given parent for layout params but does not attach; the add happens below only
    // when asked.
    View root = inflater.inflate(R.layout.item_taxes_united_bottom_part, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
