package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.PayButtonsView;
import ru.rostaxes.android.R;

/**
 * A view binding class for a payment summary layout with an amount, a count and pay buttons.
 * <p>
 * This binding class provides access to the views within the layout.
 */
public final class PaymentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final PayButtonsView viewSbpPayButtons;

  /**
   * Private so instances come only from bind, with every field non-null.
   */
  private PaymentSummaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View divider,
      @NonNull AppCompatTextView tvAmount,
      @NonNull AppCompatTextView tvCount,
      @NonNull PayButtonsView viewSbpPayButtons) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
    this.viewSbpPayButtons = viewSbpPayButtons;
  }

  /**
   * Returns the root view for the layout.
   * <p>
   * This is the top-level view for the layout, which contains all other views as descendants.
   * </p>
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds a view to a new {@link PaymentSummaryBinding}.
   * <p>
   * It takes the root view as a parameter and returns a newly created {@link PaymentSummaryBinding}
   * object that holds the views within the layout.
   *
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static PaymentSummaryBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id.
    int id;
    // Views are checked in the order below. When several are missing, only the earliest in this
    // order is named.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.viewSbpPayButtons;
      // A view with this id that is not a PayButtonsView throws ClassCastException on assignment
      // instead of being reported as missing.
      PayButtonsView viewSbpPayButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewSbpPayButtons == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing view is reported before a root that is
      // not a ConstraintLayout.
      return new PaymentSummaryBinding((ConstraintLayout) rootView, divider, tvAmount, tvCount,
          viewSbpPayButtons);
    }
    // The message names the full resource name, of the form package:id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
