/*
 * Gives typed access to the balance status icon, balance status text and title of the
 * item_taxes_united_top_part layout. inflate builds the view tree and passes it on to bind. bind
 * finds the three children by id in a fixed order. The first one missing ends binding with a
 * NullPointerException naming its id, so a returned instance has all three fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class TaxesUnitedTopPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBalanceStatus;

  @NonNull
  public final TextView tvBalanceStatus;

  @NonNull
  public final TextView tvTitle;

  private TaxesUnitedTopPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBalanceStatus, @NonNull TextView tvBalanceStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBalanceStatus = ivBalanceStatus;
    this.tvBalanceStatus = tvBalanceStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxesUnitedTopPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching the root; attachment follows only for a true
    // flag, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_taxes_united_top_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxesUnitedTopPartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Because the lookups run in this order, when ivBalanceStatus is absent the message names it
    // even if the other two are also missing.
    missingId: {
      id = R.id.ivBalanceStatus;
      ImageView ivBalanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBalanceStatus == null) {
        break missingId;
      }

      id = R.id.tvBalanceStatus;
      TextView tvBalanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only after every lookup succeeds; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TaxesUnitedTopPartBinding((ConstraintLayout) rootView, ivBalanceStatus,
          tvBalanceStatus, tvTitle);
    }
    // The id left by the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
