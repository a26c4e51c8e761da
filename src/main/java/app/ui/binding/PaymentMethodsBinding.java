/*
 * Binds an already inflated view with a ConstraintLayout root holding three pay buttons, a card
 * list, two text views for the selected method, constraint helpers, a plain view and two included
 * sub-layouts. There is no inflate method, so the caller supplies the view. bind checks eleven
 * children in a fixed order, and the two included ones are found as plain views, then turned into
 * nested bindings through their own bind methods. The binding is built only when all eleven are
 * present; the first missing id ends the process with an exception.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.GooglePayButton;
import ru.syredex.android.common.ui.widget.SbpButton;
import ru.syredex.android.common.ui.widget.SimpleRoundedButton;
import ru.rostaxes.android.R;

public final class PaymentMethodsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrierBtnPay;

  public final GooglePayButton btnGPay;

  public final SimpleRoundedButton btnPay;

  public final SbpButton btnSbp;

  public final Group groupSelectPayMethod;

  public final AutoPaymentBinding ltAutoPayment;

  public final SaveCardBinding ltSaveCard;

  public final RecyclerView rvCards;

  public final AppCompatTextView tvSelectedPayMethod;

  public final AppCompatTextView tvSelectedPayMethodTitle;

  public final View view;

  private PaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBtnPay, @NonNull GooglePayButton btnGPay,
      @NonNull SimpleRoundedButton btnPay, @NonNull SbpButton btnSbp,
      @NonNull Group groupSelectPayMethod, @NonNull AutoPaymentBinding ltAutoPayment,
      @NonNull SaveCardBinding ltSaveCard, @NonNull RecyclerView rvCards,
      @NonNull AppCompatTextView tvSelectedPayMethod,
      @NonNull AppCompatTextView tvSelectedPayMethodTitle, @NonNull View view) {
    this.rootView = rootView;
    this.barrierBtnPay = barrierBtnPay;
    this.btnGPay = btnGPay;
    this.btnPay = btnPay;
    this.btnSbp = btnSbp;
    this.groupSelectPayMethod = groupSelectPayMethod;
    this.ltAutoPayment = ltAutoPayment;
    this.ltSaveCard = ltSaveCard;
    this.rvCards = rvCards;
    this.tvSelectedPayMethod = tvSelectedPayMethod;
    this.tvSelectedPayMethodTitle = tvSelectedPayMethodTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.barrierBtnPay;
      // A Barrier is a ConstraintLayout helper but still a View in the hierarchy, so it is found
      // by id like any other child and must exist in the layout.
      Barrier barrierBtnPay = ViewBindings.findChildViewById(rootView, id);
      if (barrierBtnPay == null) {
        break missingId;
      }

      id = R.id.btnGPay;
      GooglePayButton btnGPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGPay == null) {
        break missingId;
      }

      id = R.id.btnPay;
      SimpleRoundedButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnSbp;
      SbpButton btnSbp = ViewBindings.findChildViewById(rootView, id);
      if (btnSbp == null) {
        break missingId;
      }

      id = R.id.groupSelectPayMethod;
      // Group is likewise a helper view; its absence fails the bind just as a missing button
      // would.
      Group groupSelectPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectPayMethod == null) {
        break missingId;
      }

      id = R.id.ltAutoPayment;
      // Looked up as a plain View because its type comes from the included layout; it reaches
      // AutoPaymentBinding.bind only after the null check.
      View ltAutoPayment = ViewBindings.findChildViewById(rootView, id);
      if (ltAutoPayment == null) {
        break missingId;
      }
      AutoPaymentBinding binding_ltAutoPayment = AutoPaymentBinding.bind(ltAutoPayment);

      id = R.id.ltSaveCard;
      View ltSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveCard == null) {
        break missingId;
      }
      // Built before rvCards is checked, so a later missing child still aborts after both nested
      // bindings were created.
      SaveCardBinding binding_ltSaveCard = SaveCardBinding.bind(ltSaveCard);

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.tvSelectedPayMethod;
      AppCompatTextView tvSelectedPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPayMethod == null) {
        break missingId;
      }

      id = R.id.tvSelectedPayMethodTitle;
      AppCompatTextView tvSelectedPayMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPayMethodTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // The child whose id is view is kept as a plain View, so its concrete type does not matter
      // to the lookup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; any other type throws ClassCastException
      // here.
      return new PaymentMethodsBinding((ConstraintLayout) rootView, barrierBtnPay, btnGPay, btnPay,
          btnSbp, groupSelectPayMethod, binding_ltAutoPayment, binding_ltSaveCard, rvCards,
          tvSelectedPayMethod, tvSelectedPayMethodTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btnSbp is missing, the first three lookups pass, id equals R.id.btnSbp, the
    // message ends with "id/btnSbp", and the remaining seven children are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
