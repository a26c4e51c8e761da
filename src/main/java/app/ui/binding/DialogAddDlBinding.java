/*
 * Inflates the dialog_add_dl_popup layout and binds it, keeping typed references to its root and
 * ten child views so callers can reach them without repeated lookups. inflate builds the view tree
 * and passes it to bind. bind locates each required child by id and hands them all to the private
 * constructor, so a binding exists only when every view it names was found. The root must be a
 * ConstraintLayout, and the container field holds that same root rather than a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class DialogAddDlBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton addDlButton;

  public final ConstraintLayout container;

  public final ConstraintLayout progressLayout;

  public final ImageView backgroundImage;

  public final ProgressBar progressBar;

  public final Space spacer;

  public final TextView closeText;

  public final TextView subtitleText;

  public final TextView titleText;

  public final LinearLayout bottomBackground;

  /**
   * Only stores the references it receives; every check happens in bind before this runs.
   */
  private DialogAddDlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addDlButton, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout progressLayout, @NonNull ImageView backgroundImage,
      @NonNull ProgressBar progressBar, @NonNull Space spacer, @NonNull TextView closeText,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull LinearLayout bottomBackground) {
    this.rootView = rootView;
    this.addDlButton = addDlButton;
    this.container = container;
    this.progressLayout = progressLayout;
    this.backgroundImage = backgroundImage;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.closeText = closeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.bottomBackground = bottomBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_add_dl_popup, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this call throws before
      // any binding is created.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the last id tried.
    missingId: {
      id = R.id.btnAddDl;
      AppCompatButton addDlButton = ViewBindings.findChildViewById(rootView, id);
      if (addDlButton == null) {
        break missingId;
      }

      // The root itself serves as container, because findChildViewById searches only the root's
      // descendants and never matches the root by its own id; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.clProgress;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewBottomBackground;
      LinearLayout bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      return new DialogAddDlBinding((ConstraintLayout) rootView, addDlButton, container, progressLayout, backgroundImage, progressBar, spacer, closeText, subtitleText, titleText, bottomBackground);
    }
    // Example: if tvClose is the first child not found, id equals R.id.tvClose here, and
    // getResourceName yields a name of the form "<package>:id/tvClose", so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
