/*
 * Holds typed references to the views of the dialog_bottom_native_payment_info layout: a
 * ConstraintLayout root, four nested ConstraintLayout sections, a close image and eleven text
 * views. inflate creates the tree and passes its root to bind. bind looks up all sixteen children
 * by id in alphabetical order and builds the binding only if each one is found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class NativePaymentInfoDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Section containers; each is a ConstraintLayout found by id among the root's descendants,
     * distinct from the root.
     */
    @NonNull
    public final ConstraintLayout clDiscount;

    @NonNull
    public final ConstraintLayout clFee;

    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final ConstraintLayout clSummary;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDiscountAmount;

    @NonNull
    public final TextView tvDiscountTitle;

    @NonNull
    public final TextView tvFeeAmount;

    @NonNull
    public final TextView tvFeeTitle;

    @NonNull
    public final TextView tvFullAmount;

    @NonNull
    public final TextView tvOffenceDescription;

    @NonNull
    public final TextView tvSummaryAmount;

    @NonNull
    public final TextView tvSummaryTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes a reference it has already checked
     * for null in every child slot.
     */
    private NativePaymentInfoDialogBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout clDiscount,
        @NonNull ConstraintLayout clFee,
        @NonNull ConstraintLayout clInfo,
        @NonNull ConstraintLayout clSummary,
        @NonNull ImageView ivClose,
        @NonNull TextView tvAmount,
        @NonNull TextView tvDate,
        @NonNull TextView tvDiscountAmount,
        @NonNull TextView tvDiscountTitle,
        @NonNull TextView tvFeeAmount,
        @NonNull TextView tvFeeTitle,
        @NonNull TextView tvFullAmount,
        @NonNull TextView tvOffenceDescription,
        @NonNull TextView tvSummaryAmount,
        @NonNull TextView tvSummaryTitle,
        @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.clDiscount = clDiscount;
        this.clFee = clFee;
        this.clInfo = clInfo;
        this.clSummary = clSummary;
        this.ivClose = ivClose;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.tvDiscountAmount = tvDiscountAmount;
        this.tvDiscountTitle = tvDiscountTitle;
        this.tvFeeAmount = tvFeeAmount;
        this.tvFeeTitle = tvFeeTitle;
        this.tvFullAmount = tvFullAmount;
        this.tvOffenceDescription = tvOffenceDescription;
        this.tvSummaryAmount = tvSummaryAmount;
        this.tvSummaryTitle = tvSummaryTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativePaymentInfoDialogBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with parent but without attaching lets parent supply the root's layout params.
        // When attachToParent is true, parent must not be null, since the root is added to it by
        // hand.
        View root = inflater.inflate(R.layout.dialog_bottom_native_payment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static NativePaymentInfoDialogBinding bind(@NonNull View view) {
        // Set before each lookup so that, once a check fails, it still holds the id of the view
        // that was not found.
        int id;
        missingId:
        {
            id = R.id.clDiscount;
            // findChildViewById is generic, so the result is cast to the declared type. A view
            // with this id of another class throws ClassCastException here instead of being
            // reported as missing.
            ConstraintLayout clDiscount = ViewBindings.findChildViewById(view, id);
            if (clDiscount == null) break missingId;

            id = R.id.clFee;
            ConstraintLayout clFee = ViewBindings.findChildViewById(view, id);
            if (clFee == null) break missingId;

            id = R.id.clInfo;
            ConstraintLayout clInfo = ViewBindings.findChildViewById(view, id);
            if (clInfo == null) break missingId;

            id = R.id.clSummary;
            ConstraintLayout clSummary = ViewBindings.findChildViewById(view, id);
            if (clSummary == null) break missingId;

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(view, id);
            if (ivClose == null) break missingId;

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(view, id);
            if (tvAmount == null) break missingId;

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) break missingId;

            id = R.id.tvDiscountAmount;
            TextView tvDiscountAmount = ViewBindings.findChildViewById(view, id);
            if (tvDiscountAmount == null) break missingId;

            id = R.id.tvDiscountTitle;
            TextView tvDiscountTitle = ViewBindings.findChildViewById(view, id);
            if (tvDiscountTitle == null) break missingId;

            id = R.id.tvFeeAmount;
            TextView tvFeeAmount = ViewBindings.findChildViewById(view, id);
            if (tvFeeAmount == null) break missingId;

            id = R.id.tvFeeTitle;
            TextView tvFeeTitle = ViewBindings.findChildViewById(view, id);
            if (tvFeeTitle == null) break missingId;

            id = R.id.tvFullAmount;
            TextView tvFullAmount = ViewBindings.findChildViewById(view, id);
            if (tvFullAmount == null) break missingId;

            id = R.id.tvOffenceDescription;
            TextView tvOffenceDescription = ViewBindings.findChildViewById(view, id);
            if (tvOffenceDescription == null) break missingId;

            id = R.id.tvSummaryAmount;
            TextView tvSummaryAmount = ViewBindings.findChildViewById(view, id);
            if (tvSummaryAmount == null) break missingId;

            id = R.id.tvSummaryTitle;
            TextView tvSummaryTitle = ViewBindings.findChildViewById(view, id);
            if (tvSummaryTitle == null) break missingId;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingId;

            // The root is cast last. A root of another type raises ClassCastException even though
            // all sixteen children were found.
            return new NativePaymentInfoDialogBinding(
                (ConstraintLayout) view,
                clDiscount,
                clFee,
                clInfo,
                clSummary,
                ivClose,
                tvAmount,
                tvDate,
                tvDiscountAmount,
                tvDiscountTitle,
                tvFeeAmount,
                tvFeeTitle,
                tvFullAmount,
                tvOffenceDescription,
                tvSummaryAmount,
                tvSummaryTitle,
                tvTitle
            );
        }

        // Example: a layout lacking only tvFeeTitle passes the first ten checks and leaves the
        // block with id equal to R.id.tvFeeTitle, and the message carries that resource name.
        // tvFullAmount through tvTitle are never looked up.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
