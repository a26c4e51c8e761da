/*
 * Binds the dialog_pay_policy layout: two action buttons, a close image, a main image, title and
 * info texts, and three guidelines. inflate builds the tree from that layout and hands the root to
 * bind. bind searches the root's descendants for nine ids in a fixed order and constructs the
 * binding only when every one of them is found. Otherwise it throws, naming the first id that is
 * absent.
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
import androidx.constraintlayout.widget.Guideline;

import ru.rostaxes.android.R;

public final class PayPolicyDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstActionButton;

  @NonNull
  public final AppCompatButton secondActionButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline endMarginGuideline;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView title;

  private PayPolicyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firstActionButton, @NonNull AppCompatButton secondActionButton,
      @NonNull Guideline endGuideline, @NonNull Guideline endMarginGuideline,
      @NonNull ImageView closeImage, @NonNull ImageView image, @NonNull Guideline startGuideline,
      @NonNull TextView info, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstActionButton = firstActionButton;
    this.secondActionButton = secondActionButton;
    this.endGuideline = endGuideline;
    this.endMarginGuideline = endMarginGuideline;
    this.closeImage = closeImage;
    this.image = image;
    this.startGuideline = startGuideline;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the root picks up the parent's layout
    // params but is not added until the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_pay_policy, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPolicyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id the error names. If both btnFirstAction and tvTitle are
      // absent, the message names btnFirstAction, because the block is left at the first null.
      id = R.id.btnFirstAction;
      AppCompatButton firstActionButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstActionButton == null) {
        break missingId;
      }

      id = R.id.btnSecondAction;
      AppCompatButton secondActionButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondActionButton == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      // The guidelines are bound and cast like any widget, so a view carrying this id must be a
      // Guideline. A view of another type with the right id throws ClassCastException here instead
      // of producing the missing-view message.
      Guideline endGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.endMargin;
      Guideline endMarginGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuideline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView info = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned non-null, which is what lets every
      // field be marked @NonNull.
      return new PayPolicyDialogBinding((ConstraintLayout) rootView, firstActionButton,
          secondActionButton, endGuideline, endMarginGuideline, closeImage, image, startGuideline,
          info, title);
    }
    // getResourceName turns the saved integer id into its full resource name, of the form
    // package:id/entry. For example, when the close image is missing, the message ends in
    // id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
