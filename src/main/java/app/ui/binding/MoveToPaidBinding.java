/*
 * Binds fragment_move_to_paid_united into six required widgets: an action button, a close icon, a
 * progress bar and three text views. inflate produces the tree and defers to bind. bind walks the
 * ids in a fixed order and builds the binding only when none is missing; otherwise it throws with
 * the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;

public final class MoveToPaidBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton btnAction;

  public final ImageView ivClose;

  /**
   * Nothing in this class links this progress bar's visibility to btnAction; any such coupling is
   * up to callers.
   */
  public final ProgressBar pbLoading;

  public final TextView tvAmount;

  public final TextView tvDescription;

  public final TextView tvTitle;

  private MoveToPaidBinding(ConstraintLayout rootView, AppCompatButton btnAction,
      ImageView ivClose, ProgressBar pbLoading, TextView tvAmount,
      TextView tvDescription, TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivClose = ivClose;
    this.pbLoading = pbLoading;
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MoveToPaidBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_move_to_paid_united, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MoveToPaidBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      AppCompatButton btnAction = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The layout id here is tv_title with an underscore, unlike the camel-case ids around it,
      // while the field is tvTitle; a rename in the layout must update this reference.
      id = R.id.tv_title;
      TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MoveToPaidBinding((ConstraintLayout) rootView, btnAction, ivClose, pbLoading,
          tvAmount, tvDescription, tvTitle);
    }
    // Reaching this line means the block was left by a break, so id is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
