/*
 * Binds the dialog_one_button_bottom_sheet layout: a title, an info text, a close icon and one
 * action button on a ConstraintLayout root. inflate creates the tree and hands its root to bind.
 * bind resolves the four children in order and passes them to the private constructor. The first
 * child not found stops bind with a NullPointerException that names its resource, so a returned
 * binding has all four children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class OneButtonBottomSheetBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup succeeded. tvInfo and tvTitle share a type, so
   * swapping them in a call would compile but bind the wrong views.
   */
  private OneButtonBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAction, @NonNull ImageView ivClose, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivClose = ivClose;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneButtonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root rather than the parent, so
    // bind receives the ConstraintLayout it casts below.
    View root = inflater.inflate(R.layout.dialog_one_button_bottom_sheet, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true. Attaching happens
      // before bind, so a missing child throws after root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneButtonBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAction;
      AppCompatButton btnAction = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvInfo);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even though all
      // four children were found.
      return new OneButtonBottomSheetBinding((ConstraintLayout) rootView, btnAction, ivClose,
          tvInfo, tvTitle);
    }
    // For example, if ivClose and tvInfo are both missing, id was last set to R.id.ivClose, so
    // only ivClose is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
