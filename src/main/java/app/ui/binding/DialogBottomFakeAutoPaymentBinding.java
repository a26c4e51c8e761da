/*
 * Binds the one-button layout dialog_bottom_fake_auto_payment. inflate creates the tree, and bind
 * finds btnOk under the root and wraps the root and the button in a holder with final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class DialogBottomFakeAutoPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  private DialogBottomFakeAutoPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates dialog_bottom_fake_auto_payment without attaching, then adds the root to parent only
   * if asked; parent must be non-null in that case.
   */
  @NonNull
  public static DialogBottomFakeAutoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_fake_auto_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The root must be a ConstraintLayout containing btnOk. */
  @NonNull
  public static DialogBottomFakeAutoPaymentBinding bind(@NonNull View rootView) {
    // With a single required view, the labeled block used by the other bindings is not needed; one
    // null check covers the failure path.
    int id = R.id.btnOk;
    Button btnOk = ViewBindings.findChildViewById(rootView, id);
    if (btnOk == null) {
      // The NullPointerException message carries the resource name of btnOk, that is, a string
      // ending in id/btnOk.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs after the lookup, so a root of the wrong type shows up as ClassCastException
    // rather than as a missing view.
    return new DialogBottomFakeAutoPaymentBinding((ConstraintLayout) rootView, btnOk);
  }
}
