/*
 * Binds fragment_settings_user_transfer: a switch, a code row with its text, title and warning
 * texts, and a toolbar wrapped as a nested ToolbarBinding, all under a ConstraintLayout root.
 * inflate builds the tree, optionally attaches it, then calls bind. bind checks six IDs in order
 * and returns a binding only when all are found; otherwise it throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class UserTransferSettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout llCode;

  public final SwitchCompat swTransferEnable;

  /**
   * The view found by ID toolbar is passed to ToolbarBinding.bind, and that result is stored here
   * rather than the raw view.
   */
  public final ToolbarBinding toolbar;

  public final TextView tvCode;

  public final TextView tvTitle;

  public final TextView tvWarning;

  private UserTransferSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCode, @NonNull SwitchCompat swTransferEnable,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvCode, @NonNull TextView tvTitle,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.llCode = llCode;
    this.swTransferEnable = swTransferEnable;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTransferSettingsBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw can name it. For example, a missing tvWarning with
    // the rest present leaves id at R.id.tvWarning.
    int id;
    missingId: {
      id = R.id.llCode;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.swTransferEnable;
      SwitchCompat swTransferEnable = ViewBindings.findChildViewById(rootView, id);
      if (swTransferEnable == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar view is found but ToolbarBinding.bind throws, the exception propagates
      // unchanged and the tvCode, tvTitle and tvWarning lookups never run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      return new UserTransferSettingsBinding((ConstraintLayout) rootView, llCode, swTransferEnable,
          binding_toolbar, tvCode, tvTitle, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserTransferSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind always receives the layout's own root. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_user_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
