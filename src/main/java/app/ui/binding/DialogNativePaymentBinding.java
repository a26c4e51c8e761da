/*
 * Binds the views of the dialog_bottom_native_payment layout to typed final fields, so callers
 * reach the pay button, amount and fee texts, loading bar and payment web view without doing their
 * own lookups. inflate creates the view tree and hands its root to bind. bind looks up fifteen
 * child IDs in a fixed order and builds the instance through the private constructor only when
 * every one is found. Otherwise it throws a NullPointerException naming the missing ID, so a
 * binding either holds all its views or is never created.
 */
package app.ui.binding;

import ru.rostaxes.android.R;

public final class DialogNativePaymentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Searches the given view's tree for each ID in turn. The view itself is cast to
   * ConstraintLayout only at the return, so a root of another type passes every lookup and then
   * fails there with ClassCastException.
   */
  public static app.ui.binding.DialogNativePaymentBinding bind(android.view.View view) {
    // id is assigned before each lookup. When a lookup returns null and control leaves the block,
    // id still holds the ID that failed, and the message below can name it.
    int id;
    // Each break jumps past the return straight to the throw, so nothing after the first missing
    // view runs. For example, with ivClose absent, the lookups from btnPay through ivArrow
    // succeed, id becomes R.id.ivClose, and the remaining nine IDs are never tried.
    missingId: {
      id = R.id.btnPay;
      androidx.appcompat.widget.AppCompatButton payButton = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.clBottom;
      androidx.constraintlayout.widget.ConstraintLayout bottomLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.groupViews;
      androidx.constraintlayout.widget.Group contentGroup = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      android.widget.ImageView arrowImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      android.widget.ImageView closeImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivPciDss;
      android.widget.ImageView pciDssImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (pciDssImage == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      android.widget.ProgressBar loadingBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      android.widget.TextView agreementText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      android.widget.TextView amountText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      android.widget.TextView fullNameText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (fullNameText == null) {
        break missingId;
      }

      id = R.id.tvPersonDataTitle;
      android.widget.TextView personDataTitleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (personDataTitleText == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      android.widget.TextView summaryText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvWithFee;
      android.widget.TextView withFeeText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (withFeeText == null) {
        break missingId;
      }

      id = R.id.webViewPayment;
      // findChildViewById has a generic result that is cast to the declared variable type. If the
      // view with ID webViewPayment is not a PaymentWebView, this assignment throws
      // ClassCastException rather than returning null.
      ru.syredex.android.common.ui.widget.PaymentWebView paymentWebView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (paymentWebView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views, so every public field of
      // the new binding is non-null.
      return new app.ui.binding.DialogNativePaymentBinding((androidx.constraintlayout.widget.ConstraintLayout) view,
          payButton, bottomLayout, contentGroup, arrowImage, closeImage, pciDssImage, loadingBar, agreementText,
          amountText, fullNameText, personDataTitleText, summaryText, titleText, withFeeText, paymentWebView);
    }
    // getResourceName turns the int ID back into a name of the form package:id/ivClose, so the
    // error names the view instead of a raw number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because addView is then called on
   * it.
   */
  public static app.ui.binding.DialogNativePaymentBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without attaching. The call then returns the inflated root rather than the parent,
    // and that root is what bind expects. Attaching, when requested, is done separately by
    // addView.
    android.view.View root = inflater.inflate(R.layout.dialog_bottom_native_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.ui.binding.DialogNativePaymentBinding.bind(root);
  }

  /**
   * The same object as the view passed to bind, kept with its concrete ConstraintLayout type so
   * getRoot can return it.
   */
  private final androidx.constraintlayout.widget.ConstraintLayout root;

  public final androidx.appcompat.widget.AppCompatButton payButton;

  public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;

  public final androidx.constraintlayout.widget.Group contentGroup;

  public final android.widget.ImageView arrowImage;

  public final android.widget.ImageView closeImage;

  public final android.widget.ImageView pciDssImage;

  public final android.widget.ProgressBar loadingBar;

  public final android.widget.TextView agreementText;

  public final android.widget.TextView amountText;

  public final android.widget.TextView fullNameText;

  public final android.widget.TextView personDataTitleText;

  public final android.widget.TextView summaryText;

  public final android.widget.TextView titleText;

  public final android.widget.TextView withFeeText;

  public final ru.syredex.android.common.ui.widget.PaymentWebView paymentWebView;

  private DialogNativePaymentBinding(androidx.constraintlayout.widget.ConstraintLayout root,
      androidx.appcompat.widget.AppCompatButton payButton,
      androidx.constraintlayout.widget.ConstraintLayout bottomLayout,
      androidx.constraintlayout.widget.Group contentGroup, android.widget.ImageView arrowImage,
      android.widget.ImageView closeImage, android.widget.ImageView pciDssImage,
      android.widget.ProgressBar loadingBar, android.widget.TextView agreementText,
      android.widget.TextView amountText, android.widget.TextView fullNameText,
      android.widget.TextView personDataTitleText, android.widget.TextView summaryText,
      android.widget.TextView titleText, android.widget.TextView withFeeText,
      ru.syredex.android.common.ui.widget.PaymentWebView paymentWebView) {
    this.root = root;
    this.payButton = payButton;
    this.bottomLayout = bottomLayout;
    this.contentGroup = contentGroup;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.pciDssImage = pciDssImage;
    this.loadingBar = loadingBar;
    this.agreementText = agreementText;
    this.amountText = amountText;
    this.fullNameText = fullNameText;
    this.personDataTitleText = personDataTitleText;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.withFeeText = withFeeText;
    this.paymentWebView = paymentWebView;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrower than the View declared by ViewBinding, so
   * callers need no cast.
   */
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return root;
  }
}
