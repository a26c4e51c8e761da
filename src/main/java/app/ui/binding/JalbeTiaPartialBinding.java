/*
 * Holds references to fifteen views of the fragment_fine_info_partial layout: two guidelines, a
 * progress pay button, a progress bar and eleven text views. inflate builds the tree without
 * attaching it first and passes it to bind. bind checks every id in a fixed order and constructs
 * the object only when all fifteen are present. An absent id ends the lookup at once with a
 * NullPointerException carrying that id's resource name. A layout lacking any of these ids
 * therefore makes bind throw rather than return a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.rostaxes.android.R;

public final class JalbeTiaPartialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout anchor view, yet bind still requires its id, so removing
   * either guideline from the layout breaks binding.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ProgressPayButton payButton;

  /**
   * Looked up under id pbAmount, not progressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAmountPaid;

  @NonNull
  public final TextView tvAmountToPay;

  @NonNull
  public final TextView tvAmountToPayTitle;

  @NonNull
  public final TextView tvAmountWithoutDiscount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDiscountBadge;

  @NonNull
  public final TextView tvFullAmount;

  @NonNull
  public final TextView tvFullAmountTitle;

  @NonNull
  public final TextView tvPaidTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes sixteen arguments in the same order bind passes them. Swapping two of the eleven
   * TextView arguments would compile but wire the wrong views.
   */
  private JalbeTiaPartialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ProgressPayButton payButton, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAmountPaid, @NonNull TextView tvAmountToPay,
      @NonNull TextView tvAmountToPayTitle, @NonNull TextView tvAmountWithoutDiscount,
      @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvDiscountBadge, @NonNull TextView tvFullAmount,
      @NonNull TextView tvFullAmountTitle, @NonNull TextView tvPaidTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.payButton = payButton;
    this.progressBar = progressBar;
    this.tvAmountPaid = tvAmountPaid;
    this.tvAmountToPay = tvAmountToPay;
    this.tvAmountToPayTitle = tvAmountToPayTitle;
    this.tvAmountWithoutDiscount = tvAmountWithoutDiscount;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvDiscountBadge = tvDiscountBadge;
    this.tvFullAmount = tvFullAmount;
    this.tvFullAmountTitle = tvFullAmountTitle;
    this.tvPaidTitle = tvPaidTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then called on it. A
   * non-null parent also lets the inflater build root's layout params.
   */
  @NonNull
  public static JalbeTiaPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fine_info_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JalbeTiaPartialBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups follow one pattern: assign id, search, break on null. When several ids are
    // absent, only the first in this order is reported.
    missingId: {
      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.payButton;
      ProgressPayButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The field and local are named progressBar but the layout id is pbAmount, so changing that
      // id in the layout means changing this constant too.
      id = R.id.pbAmount;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAmountPaid;
      TextView tvAmountPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPaid == null) {
        break missingId;
      }

      id = R.id.tvAmountToPay;
      TextView tvAmountToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountToPay == null) {
        break missingId;
      }

      id = R.id.tvAmountToPayTitle;
      TextView tvAmountToPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountToPayTitle == null) {
        break missingId;
      }

      id = R.id.tvAmountWithoutDiscount;
      TextView tvAmountWithoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountWithoutDiscount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscountBadge;
      TextView tvDiscountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountBadge == null) {
        break missingId;
      }

      id = R.id.tvFullAmount;
      TextView tvFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFullAmount == null) {
        break missingId;
      }

      id = R.id.tvFullAmountTitle;
      TextView tvFullAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvPaidTitle;
      TextView tvPaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is the only type check on the root itself.
      return new JalbeTiaPartialBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          payButton, progressBar, tvAmountPaid, tvAmountToPay, tvAmountToPayTitle,
          tvAmountWithoutDiscount, tvDate, tvDescription, tvDiscountBadge, tvFullAmount,
          tvFullAmountTitle, tvPaidTitle, tvTitle);
    }
    // id is the constant assigned just before the failed lookup. getResourceName resolves it
    // through the root's resources into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
