/*
 * Binds the dialog_invalid_vehicle_plate_info layout. inflate creates the tree under an optional
 * parent, and bind resolves seven required children into final fields. The two Guideline fields
 * are looked up exactly like the visible widgets, so removing either from the layout makes bind
 * throw. A binding exists only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import ru.rostaxes.android.R;

public final class InvalidVehiclePlateDialogBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnClear;

  /**
   * Note the capital L, unlike startGuideline; the field mirrors R.id.endGuideLine, which must
   * match the id written in the layout exactly.
   */
  public final Guideline endGuideLine;

  public final ImageView ivClose;

  public final Guideline startGuideline;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final TextView tvVehiclePlate;

  private InvalidVehiclePlateDialogBinding(ConstraintLayout rootView,
      MaterialButton btnClear, Guideline endGuideLine, ImageView ivClose,
      Guideline startGuideline, TextView tvSubtitle, TextView tvTitle,
      TextView tvVehiclePlate) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.endGuideLine = endGuideLine;
    this.ivClose = ivClose;
    this.startGuideline = startGuideline;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvVehiclePlate = tvVehiclePlate;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static InvalidVehiclePlateDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the new root rather than the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dialog_invalid_vehicle_plate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InvalidVehiclePlateDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order; the first null ends the block with id still set to the id
      // that failed.
      id = R.id.btnClear;
      MaterialButton btnClear = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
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

      id = R.id.tvVehiclePlate;
      TextView tvVehiclePlate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVehiclePlate == null) {
        break missingId;
      }

      return new InvalidVehiclePlateDialogBinding((ConstraintLayout) rootView, btnClear,
          endGuideLine, ivClose, startGuideline, tvSubtitle, tvTitle, tvVehiclePlate);
    }
    // getResourceName turns the numeric id into a readable name for the message; reaching this
    // line means the layout and this class disagree about a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
