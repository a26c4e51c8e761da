/*
 * Inflates the fragment_payment_pre_success layout and binds its CoordinatorLayout root to twelve
 * child views: a bottom-sheet frame, a back button, a card, a state image, a content column, two
 * lists and five text views. inflate creates the tree detached, optionally adds it to the parent,
 * and then calls bind, which finds each child by id in a fixed order. Every child is required, and
 * the object is built only after all twelve lookups succeed. The constructor only stores the
 * references it receives.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class PaymentPreSuccessBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final FrameLayout bottomSheetPaymentInfo;

  public final AppCompatButton btnBack;

  public final CardView cvPaymentDescription;

  public final ImageView ivPaymentState;

  public final LinearLayout ltContent;

  public final RecyclerView rvActions;

  public final RecyclerView rvPayments;

  public final TextView tvAmount;

  public final TextView tvStatus;

  public final TextView tvStatusInfoDesc;

  public final TextView tvStatusInfoTitle;

  public final TextView tvTransactionId;

  private PaymentPreSuccessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetPaymentInfo, @NonNull AppCompatButton btnBack,
      @NonNull CardView cvPaymentDescription, @NonNull ImageView ivPaymentState,
      @NonNull LinearLayout ltContent, @NonNull RecyclerView rvActions,
      @NonNull RecyclerView rvPayments, @NonNull TextView tvAmount, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusInfoDesc, @NonNull TextView tvStatusInfoTitle,
      @NonNull TextView tvTransactionId) {
    this.rootView = rootView;
    this.bottomSheetPaymentInfo = bottomSheetPaymentInfo;
    this.btnBack = btnBack;
    this.cvPaymentDescription = cvPaymentDescription;
    this.ivPaymentState = ivPaymentState;
    this.ltContent = ltContent;
    this.rvActions = rvActions;
    this.rvPayments = rvPayments;
    this.tvAmount = tvAmount;
    this.tvStatus = tvStatus;
    this.tvStatusInfoDesc = tvStatusInfoDesc;
    this.tvStatusInfoTitle = tvStatusInfoTitle;
    this.tvTransactionId = tvTransactionId;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPreSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives this layout's root; parent contributes
    // only layout params here.
    View root = inflater.inflate(R.layout.fragment_payment_pre_success, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPreSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups follow field order, starting with bottomSheetPaymentInfo; the first null ends the
    // block with id set to that child's id.
    missingId: {
      id = R.id.bottomSheetPaymentInfo;
      FrameLayout bottomSheetPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPaymentInfo == null) {
        break missingId;
      }

      id = R.id.btnBack;
      AppCompatButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cvPaymentDescription;
      CardView cvPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (cvPaymentDescription == null) {
        break missingId;
      }

      id = R.id.ivPaymentState;
      ImageView ivPaymentState = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentState == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.rvActions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.rvPayments;
      // The two lists are separate required children with distinct ids; finding rvActions does not
      // satisfy this lookup.
      RecyclerView rvPayments = ViewBindings.findChildViewById(rootView, id);
      if (rvPayments == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusInfoDesc;
      TextView tvStatusInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfoDesc == null) {
        break missingId;
      }

      id = R.id.tvStatusInfoTitle;
      TextView tvStatusInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout root; any other type throws ClassCastException
      // even when all twelve children were found.
      return new PaymentPreSuccessBinding((CoordinatorLayout) rootView, bottomSheetPaymentInfo,
          btnBack, cvPaymentDescription, ivPaymentState, ltContent, rvActions, rvPayments,
          tvAmount, tvStatus, tvStatusInfoDesc, tvStatusInfoTitle, tvTransactionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tvStatus is the first child not found, id equals R.id.tvStatus, the message ends
    // with "id/tvStatus", and the last three text views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
