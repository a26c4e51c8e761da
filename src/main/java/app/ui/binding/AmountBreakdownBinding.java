/*
 * Holds typed references to the views of an amount breakdown: full, fee, split and discount rows,
 * plus a fee icon, a fee description and two dividers. Each row has a label, a value text, a
 * placeholder image and a shimmer layout. Only bind builds the holder. It looks up twenty ids
 * under a root the caller already has, in a fixed order. It then either passes every view to the
 * private constructor or throws NullPointerException naming the first id it could not find. Every
 * reference is final, so the holder does not change after bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.rostaxes.android.R;

/**
 * This class has no inflate method, so the caller must already hold the root view and pass it to
 * bind.
 */
public final class AmountBreakdownBinding implements ViewBinding {
    /**
     * The root passed to bind, after the cast to ConstraintLayout. It is private and reached only
     * through getRoot, while the child views below are public final fields read directly.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View discountDivider;

    @NonNull
    public final View resultDivider;

    /**
     * Placeholder images for the four rows: discount here, and fee, full and split below. This
     * class only stores them and never changes their visibility.
     */
    @NonNull
    public final ImageView discountAmountPlaceholder;

    @NonNull
    public final ImageView feeAmountIcon;

    @NonNull
    public final ImageView feeAmountPlaceholder;

    @NonNull
    public final ImageView fullAmountPlaceholder;

    @NonNull
    public final ImageView splitAmountPlaceholder;

    /**
     * Shimmer containers for the same four rows. They are stored as found, and this class neither
     * starts nor stops any shimmer animation.
     */
    @NonNull
    public final ShimmerFrameLayout discountAmountShimmer;

    @NonNull
    public final ShimmerFrameLayout feeAmountShimmer;

    @NonNull
    public final ShimmerFrameLayout fullAmountShimmer;

    @NonNull
    public final ShimmerFrameLayout splitAmountShimmer;

    @NonNull
    public final TextView discountAmountLabel;

    @NonNull
    public final TextView discountAmountValue;

    @NonNull
    public final TextView feeAmountLabel;

    @NonNull
    public final TextView feeAmountDescription;

    @NonNull
    public final TextView feeAmountValue;

    @NonNull
    public final TextView feeSplitAmountLabel;

    @NonNull
    public final TextView feeSplitAmountValue;

    @NonNull
    public final TextView fullAmountLabel;

    @NonNull
    public final TextView fullAmountValue;

    /**
     * Private, so bind is the only entry point. Many parameters share a type, so a swapped pair of
     * arguments in bind would still compile but attach a field to the wrong view. Keep bind's
     * argument list in step with this parameter order.
     */
    private AmountBreakdownBinding(@NonNull ConstraintLayout rootView, @NonNull View discountDivider,
            @NonNull View resultDivider, @NonNull ImageView discountAmountPlaceholder, @NonNull ImageView feeAmountIcon,
            @NonNull ImageView feeAmountPlaceholder, @NonNull ImageView fullAmountPlaceholder,
            @NonNull ImageView splitAmountPlaceholder, @NonNull ShimmerFrameLayout discountAmountShimmer,
            @NonNull ShimmerFrameLayout feeAmountShimmer, @NonNull ShimmerFrameLayout fullAmountShimmer,
            @NonNull ShimmerFrameLayout splitAmountShimmer, @NonNull TextView discountAmountLabel,
            @NonNull TextView discountAmountValue, @NonNull TextView feeAmountLabel,
            @NonNull TextView feeAmountDescription, @NonNull TextView feeAmountValue,
            @NonNull TextView feeSplitAmountLabel, @NonNull TextView feeSplitAmountValue,
            @NonNull TextView fullAmountLabel, @NonNull TextView fullAmountValue) {
        this.rootView = rootView;
        this.discountDivider = discountDivider;
        this.resultDivider = resultDivider;
        this.discountAmountPlaceholder = discountAmountPlaceholder;
        this.feeAmountIcon = feeAmountIcon;
        this.feeAmountPlaceholder = feeAmountPlaceholder;
        this.fullAmountPlaceholder = fullAmountPlaceholder;
        this.splitAmountPlaceholder = splitAmountPlaceholder;
        this.discountAmountShimmer = discountAmountShimmer;
        this.feeAmountShimmer = feeAmountShimmer;
        this.fullAmountShimmer = fullAmountShimmer;
        this.splitAmountShimmer = splitAmountShimmer;
        this.discountAmountLabel = discountAmountLabel;
        this.discountAmountValue = discountAmountValue;
        this.feeAmountLabel = feeAmountLabel;
        this.feeAmountDescription = feeAmountDescription;
        this.feeAmountValue = feeAmountValue;
        this.feeSplitAmountLabel = feeSplitAmountLabel;
        this.feeSplitAmountValue = feeSplitAmountValue;
        this.fullAmountLabel = fullAmountLabel;
        this.fullAmountValue = fullAmountValue;
    }

    /**
     * Returns the exact root handed to bind, not one of its children.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves each required child id below rootView in id-name order: divider ids, then iv, sfl
     * and tv ids. It succeeds only if all twenty are present. The views are only read, and calling
     * bind twice on one root gives two holders pointing at the same views.
     */
    @NonNull
    public static AmountBreakdownBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // Example: dividerDiscount is found but dividerResult is absent. The next check breaks
            // with id equal to R.id.dividerResult, the exception names that id, and later ids are
            // never looked up.
            id = R.id.dividerDiscount;
            // findChildViewById searches below the root, not the root itself. It returns null when
            // no view carries the id, and the null checks catch that.
            View discountDivider = ViewBindings.findChildViewById(rootView, id);
            if (discountDivider == null) {
                break missingId;
            }

            id = R.id.dividerResult;
            View resultDivider = ViewBindings.findChildViewById(rootView, id);
            if (resultDivider == null) {
                break missingId;
            }

            id = R.id.ivDiscountAmountPlaceholder;
            // The result is assigned to an ImageView. A view with this id but another class fails
            // here with ClassCastException instead of taking the null branch.
            ImageView discountAmountPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (discountAmountPlaceholder == null) {
                break missingId;
            }

            id = R.id.ivFeeAmount;
            ImageView feeAmountIcon = ViewBindings.findChildViewById(rootView, id);
            if (feeAmountIcon == null) {
                break missingId;
            }

            id = R.id.ivFeeAmountPlaceholder;
            ImageView feeAmountPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (feeAmountPlaceholder == null) {
                break missingId;
            }

            id = R.id.ivFullAmountPlaceholder;
            ImageView fullAmountPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (fullAmountPlaceholder == null) {
                break missingId;
            }

            id = R.id.ivSplitAmountPlaceholder;
            ImageView splitAmountPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (splitAmountPlaceholder == null) {
                break missingId;
            }

            id = R.id.sflDiscountAmount;
            ShimmerFrameLayout discountAmountShimmer = ViewBindings.findChildViewById(rootView, id);
            if (discountAmountShimmer == null) {
                break missingId;
            }

            id = R.id.sflFeeAmount;
            ShimmerFrameLayout feeAmountShimmer = ViewBindings.findChildViewById(rootView, id);
            if (feeAmountShimmer == null) {
                break missingId;
            }

            id = R.id.sflFullAmount;
            ShimmerFrameLayout fullAmountShimmer = ViewBindings.findChildViewById(rootView, id);
            if (fullAmountShimmer == null) {
                break missingId;
            }

            id = R.id.sflSplitAmount;
            ShimmerFrameLayout splitAmountShimmer = ViewBindings.findChildViewById(rootView, id);
            if (splitAmountShimmer == null) {
                break missingId;
            }

            id = R.id.tvDiscountAmount;
            TextView discountAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (discountAmountLabel == null) {
                break missingId;
            }

            id = R.id.tvDiscountAmountValue;
            TextView discountAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (discountAmountValue == null) {
                break missingId;
            }

            id = R.id.tvFeeAmount;
            TextView feeAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (feeAmountLabel == null) {
                break missingId;
            }

            id = R.id.tvFeeAmountDescription;
            TextView feeAmountDescription = ViewBindings.findChildViewById(rootView, id);
            if (feeAmountDescription == null) {
                break missingId;
            }

            id = R.id.tvFeeAmountValue;
            TextView feeAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (feeAmountValue == null) {
                break missingId;
            }

            id = R.id.tvFeeSplitAmount;
            TextView feeSplitAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (feeSplitAmountLabel == null) {
                break missingId;
            }

            id = R.id.tvFeeSplitAmountValue;
            TextView feeSplitAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (feeSplitAmountValue == null) {
                break missingId;
            }

            id = R.id.tvFullAmount;
            TextView fullAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (fullAmountLabel == null) {
                break missingId;
            }

            id = R.id.tvFullAmountValue;
            TextView fullAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (fullAmountValue == null) {
                break missingId;
            }

            // Reached only after all twenty checks pass. The root cast runs last, so a root that
            // is not a ConstraintLayout fails with ClassCastException, not a missing-id error.
            return new AmountBreakdownBinding((ConstraintLayout) rootView, discountDivider, resultDivider,
                    discountAmountPlaceholder, feeAmountIcon, feeAmountPlaceholder, fullAmountPlaceholder,
                    splitAmountPlaceholder, discountAmountShimmer, feeAmountShimmer, fullAmountShimmer,
                    splitAmountShimmer, discountAmountLabel, discountAmountValue, feeAmountLabel,
                    feeAmountDescription, feeAmountValue, feeSplitAmountLabel, feeSplitAmountValue, fullAmountLabel,
                    fullAmountValue);
        }
        // Reached only through a break, so id holds the first missing id. getResourceName turns it
        // into the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means bind never yields a half-filled holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
