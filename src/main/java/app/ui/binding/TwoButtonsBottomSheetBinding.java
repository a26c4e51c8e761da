/*
 * Inflates or wraps the dialog_two_buttons_bottom_sheet layout and exposes two AppCompatButtons, a
 * close ImageView and two TextViews under a ConstraintLayout root. inflate produces the root and
 * delegates to bind. bind looks up the five children by id in a fixed order. It either returns a
 * holder whose fields are all non-null or throws a NullPointerException naming the first id it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class TwoButtonsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnFirstAction;

  @NonNull
  public final AppCompatButton btnSecondAction;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all five views already checked.
   */
  private TwoButtonsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnFirstAction, @NonNull AppCompatButton btnSecondAction,
      @NonNull ImageView ivClose, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFirstAction = btnFirstAction;
    this.btnSecondAction = btnSecondAction;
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
  public static TwoButtonsBottomSheetBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The result is cast to the local type on assignment, so a view with this id but another
      // class fails with ClassCastException rather than being reported as missing.
      id = R.id.btnFirstAction;
      AppCompatButton btnFirstAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstAction == null) {
        break missingId;
      }

      id = R.id.btnSecondAction;
      AppCompatButton btnSecondAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens last; a root that is not a ConstraintLayout fails here only after
      // all lookups succeed.
      return new TwoButtonsBottomSheetBinding((ConstraintLayout) rootView, btnFirstAction,
          btnSecondAction, ivClose, tvInfo, tvTitle);
    }
    // Example: a layout without tvInfo breaks at the fourth check, so the message ends with the
    // resource name of R.id.tvInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TwoButtonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflate give the root layout params for it without attaching; attaching
    // is left to the branch below.
    View root = inflater.inflate(R.layout.dialog_two_buttons_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
