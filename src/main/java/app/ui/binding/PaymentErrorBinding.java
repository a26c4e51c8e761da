package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * A view binding class for the layout {@code fragment_payment_error}, a payment error screen. It
 * holds the views of that layout.
 *
 */
public final class PaymentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A button that retries a payment.
   *
   */
  @NonNull
  public final AppCompatButton btnRetryPayment;

  /**
   * The support button of the {@code fragment_payment_error} layout.
   */
  @NonNull
  public final AppCompatButton btnSupport;

  /**
   * A {@link androidx.cardview.widget.CardView} object that displays payment description.
   */
  @NonNull
  public final CardView cardViewPaymentDescription;

  /**
   * A {@link ConstraintLayout} container in the fragment_payment_error layout.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * The support card view.
   */
  @NonNull
  public final CardView cvSupport;

  /**
   * The back arrow view in the fragment_payment_error layout.
   *
   */
  @NonNull
  public final View ivArrowBack;

  /**
   * The view showing the payment state.
   */
  @NonNull
  public final View ivPaymentState;

  /**
   * <p>
   * A {@link Space} in the layout.
   * </p>
   */
  @NonNull
  public final Space space;

  /**
   * <p>
   * The {@link ScrollView} container of the layout.
   */
  @NonNull
  public final ScrollView svContainer;

  /**
   * <p>
   * The amount of payment that occurred, displayed as a text view.
   * </p>
   */
  @NonNull
  public final TextView tvAmount;

  /**
   * <p>A TextView to display error message when payment fails.</p>
   */
  @NonNull
  public final TextView tvErrorMessage;

  /**
   * <p>Represents the name of the error that occurred during payment processing.</p>
   */
  @NonNull
  public final TextView tvErrorName;

  /**
   * Text view for status of payment
   */
  @NonNull
  public final TextView tvStatus;

  /**
   * Text view for transaction id
   */
  @NonNull
  public final TextView tvTransactionId;

  /**
   * Private: bind is the only caller, passing fifteen views already checked non-null.
   */
  private PaymentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRetryPayment, @NonNull AppCompatButton btnSupport,
      @NonNull CardView cardViewPaymentDescription, @NonNull ConstraintLayout clContainer,
      @NonNull CardView cvSupport, @NonNull View ivArrowBack, @NonNull View ivPaymentState,
      @NonNull Space space, @NonNull ScrollView svContainer, @NonNull TextView tvAmount,
      @NonNull TextView tvErrorMessage, @NonNull TextView tvErrorName, @NonNull TextView tvStatus,
      @NonNull TextView tvTransactionId) {
    this.rootView = rootView;
    this.btnRetryPayment = btnRetryPayment;
    this.btnSupport = btnSupport;
    this.cardViewPaymentDescription = cardViewPaymentDescription;
    this.clContainer = clContainer;
    this.cvSupport = cvSupport;
    this.ivArrowBack = ivArrowBack;
    this.ivPaymentState = ivPaymentState;
    this.space = space;
    this.svContainer = svContainer;
    this.tvAmount = tvAmount;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorName = tvErrorName;
    this.tvStatus = tvStatus;
    this.tvTransactionId = tvTransactionId;
  }

  /**
   * <p>
   * The root view of the payment error screen.
   * </p>
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the object cast in bind, which is the very view passed to bind.
    return rootView;
  }

  /**
   * <p>
   * Inflates the payment error layout and returns a new instance of the
   * {@link PaymentErrorBinding} class.
   * </p>
   */
  @NonNull
  public static PaymentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's root rather than parent. parent
    // still provides layout params.
    View root = inflater.inflate(R.layout.fragment_payment_error, parent, false);
    if (attachToParent) {
      // Added to parent before bind, so on a missing view the exception leaves root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a Payment Error binding.
   * <p>
   * It takes in an instance of {@link View} that represents the root view of the layout and
   * returns an instance of {@link PaymentErrorBinding} that holds the views within the layout.
   * </p>
   *
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static PaymentErrorBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with that view's id.
    int id;
    // Fourteen lookups run in this order and stop at the first null. With several views missing,
    // only the earliest is named; btnRetryPayment is named before tvTransactionId.
    missingId: {
      id = R.id.btnRetryPayment;
      // A view found with this id that is not an AppCompatButton fails with ClassCastException on
      // this assignment, before the null check. The same holds for every typed lookup below.
      AppCompatButton btnRetryPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryPayment == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      AppCompatButton btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.cardViewPaymentDescription;
      CardView cardViewPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPaymentDescription == null) {
        break missingId;
      }

      id = R.id.clContainer;
      // clContainer is a ConstraintLayout found below rootView, a different object from the root
      // cast in the return below.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cvSupport;
      CardView cvSupport = ViewBindings.findChildViewById(rootView, id);
      if (cvSupport == null) {
        break missingId;
      }

      id = R.id.ivArrowBack;
      // ivArrowBack and ivPaymentState are typed as plain View, so any view class with these ids
      // is accepted.
      View ivArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBack == null) {
        break missingId;
      }

      id = R.id.ivPaymentState;
      View ivPaymentState = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentState == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.svContainer;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorName;
      TextView tvErrorName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // The root cast runs after every lookup succeeds. A root that is not a ConstraintLayout then
      // throws ClassCastException rather than the missing-view exception.
      return new PaymentErrorBinding((ConstraintLayout) rootView, btnRetryPayment, btnSupport,
          cardViewPaymentDescription, clContainer, cvSupport, ivArrowBack, ivPaymentState, space,
          svContainer, tvAmount, tvErrorMessage, tvErrorName, tvStatus, tvTransactionId);
    }
    // The message carries the full resource name, such as package:id/tvStatus. An id unknown to
    // these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
