/*
 * Binds the fragment_payment_success layout, rooted at a CoordinatorLayout, to ten typed fields.
 * These are a FrameLayout, a button, an image, two RecyclerViews, four TextViews and a nested
 * RateDialogBinding for an included layout. inflate builds the layout without attaching it,
 * optionally adds it to parent, then calls bind on the new root. bind resolves every id in a fixed
 * order and only then constructs the binding. The first id that cannot be found is turned into its
 * resource name and thrown in a NullPointerException, so no instance is ever partly filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class PaymentSuccessBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout paymentInfoSheet;

    @NonNull
    public final AppCompatButton backButton;

    @NonNull
    public final ImageView paymentStateIcon;

    /**
     * A nested binding made from the included view with id ltRateApp; that layout's own views are
     * reached through its fields, not through this class.
     */
    @NonNull
    public final RateDialogBinding rateAppLayout;

    @NonNull
    public final RecyclerView actionsList;

    @NonNull
    public final RecyclerView paymentsList;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView receiptInfoText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView transactionIdText;

    /**
     * Several parameters share a type: two RecyclerViews and four TextViews. The argument order in
     * bind is therefore the only thing keeping each field paired with its id, and the compiler
     * would not catch a swap between them.
     */
    private PaymentSuccessBinding(@NonNull CoordinatorLayout rootView,
                                  @NonNull FrameLayout paymentInfoSheet,
                                  @NonNull AppCompatButton backButton,
                                  @NonNull ImageView paymentStateIcon,
                                  @NonNull RateDialogBinding rateAppLayout,
                                  @NonNull RecyclerView actionsList,
                                  @NonNull RecyclerView paymentsList,
                                  @NonNull TextView amountText,
                                  @NonNull TextView receiptInfoText,
                                  @NonNull TextView statusText,
                                  @NonNull TextView transactionIdText) {
        this.rootView = rootView;
        this.paymentInfoSheet = paymentInfoSheet;
        this.backButton = backButton;
        this.paymentStateIcon = paymentStateIcon;
        this.rateAppLayout = rateAppLayout;
        this.actionsList = actionsList;
        this.paymentsList = paymentsList;
        this.amountText = amountText;
        this.receiptInfoText = receiptInfoText;
        this.statusText = statusText;
        this.transactionIdText = transactionIdText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent; with false, parent may be null.
     */
    @NonNull
    public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself. Passing parent still
        // lets that root receive layout parameters suited to it.
        @NonNull View root = inflater.inflate(R.layout.fragment_payment_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentSuccessBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Lookup order decides which id is reported. For example, if both rvPayments and
            // tvStatus are missing, the block exits at rvPayments and tvStatus is never checked.
            id = R.id.bottomSheetPaymentInfo;
            @Nullable FrameLayout paymentInfoSheet = ViewBindings.findChildViewById(rootView, id);
            if (paymentInfoSheet == null) {
                break missingId;
            }

            id = R.id.btnBack;
            @Nullable AppCompatButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.ivPaymentState;
            @Nullable ImageView paymentStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentStateIcon == null) {
                break missingId;
            }

            id = R.id.ltRateApp;
            @Nullable View ltRateApp = ViewBindings.findChildViewById(rootView, id);
            if (ltRateApp == null) {
                break missingId;
            }
            // Runs only once ltRateApp is known to be non-null, and the returned binding is stored
            // as is.
            RateDialogBinding rateAppLayout = RateDialogBinding.bind(ltRateApp);

            id = R.id.rvActions;
            @Nullable RecyclerView actionsList = ViewBindings.findChildViewById(rootView, id);
            if (actionsList == null) {
                break missingId;
            }

            id = R.id.rvPayments;
            @Nullable RecyclerView paymentsList = ViewBindings.findChildViewById(rootView, id);
            if (paymentsList == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            @Nullable TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.tvReceiptInfo;
            @Nullable TextView receiptInfoText = ViewBindings.findChildViewById(rootView, id);
            if (receiptInfoText == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            @Nullable TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tvTransactionId;
            @Nullable TextView transactionIdText = ViewBindings.findChildViewById(rootView, id);
            if (transactionIdText == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs after all ten lookups. A root of the wrong type with
            // every id present therefore ends in ClassCastException, not in the
            // NullPointerException below.
            return new PaymentSuccessBinding((CoordinatorLayout) rootView, paymentInfoSheet,
                    backButton, paymentStateIcon, rateAppLayout, actionsList, paymentsList,
                    amountText, receiptInfoText, statusText, transactionIdText);
        }
        // id still holds the value assigned just before the failing lookup, so the message names
        // exactly that view.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
