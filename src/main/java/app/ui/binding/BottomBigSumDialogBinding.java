/*
 * Inflates or wraps the dialog_bottom_big_sum layout and hands out its two buttons, guideline,
 * close image and eight TextViews as typed final fields. inflate produces the root view and then
 * delegates to bind, which looks up every child by id in a fixed order. The first lookup that
 * comes back null ends the search and becomes a NullPointerException naming that id. The private
 * constructor runs only when all twelve are found, so a live instance never holds a null view, and
 * getRoot returns the root cast to ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class BottomBigSumDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  /**
   * Kept as a field like the visible views, so bind still fails if the layout lacks this
   * guideline.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvPayer;

  @NonNull
  public final TextView tvPayerValue;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWorth;

  /**
   * Private; instances come only from bind, after every argument has passed its null check.
   */
  private BottomBigSumDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull Guideline guideline, @NonNull ImageView ivClose, @NonNull TextView tvCardNumber,
      @NonNull TextView tvCount, @NonNull TextView tvPayMethod, @NonNull TextView tvPayer,
      @NonNull TextView tvPayerValue, @NonNull TextView tvSum, @NonNull TextView tvTitle,
      @NonNull TextView tvWorth) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.guideline = guideline;
    this.ivClose = ivClose;
    this.tvCardNumber = tvCardNumber;
    this.tvCount = tvCount;
    this.tvPayMethod = tvPayMethod;
    this.tvPayer = tvPayer;
    this.tvPayerValue = tvPayerValue;
    this.tvSum = tvSum;
    this.tvTitle = tvTitle;
    this.tvWorth = tvWorth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBigSumDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and the first absent view stops the chain, so a layout missing
      // both btnCancel and tvWorth reports only btnCancel.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPayMethod;
      TextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tvPayer;
      TextView tvPayer = ViewBindings.findChildViewById(rootView, id);
      if (tvPayer == null) {
        break missingId;
      }

      id = R.id.tvPayerValue;
      TextView tvPayerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPayerValue == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWorth;
      TextView tvWorth = ViewBindings.findChildViewById(rootView, id);
      if (tvWorth == null) {
        break missingId;
      }

      // The root cast is not checked until here: a root that is not a ConstraintLayout passes
      // every lookup and then throws ClassCastException.
      return new BottomBigSumDialogBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          guideline, ivClose, tvCardNumber, tvCount, tvPayMethod, tvPayer, tvPayerValue, tvSum,
          tvTitle, tvWorth);
    }
    // getResourceName turns the int id into its resource name, so the message shows a name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomBigSumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent to build the root's layout params, and
    // leaves the add step to the branch below.
    View root = inflater.inflate(R.layout.dialog_bottom_big_sum, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; a null parent with true ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child is reported only once the root may already
    // sit in parent.
    return bind(root);
  }
}
