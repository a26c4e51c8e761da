/*
 * View binding for a ConstraintLayout row with left and right image views plus title and subtitle
 * text views. bind() finds the four children in order and throws an error naming the first missing
 * one. There is no inflate(), so the caller supplies an inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTitleBinding implements ViewBinding {
    public final ImageView leftImageView;
    /**
     * The same ConstraintLayout as rootView, exposed publicly under the name root.
     */
    public final ConstraintLayout root;
    public final ImageView rightIconView;
    private final ConstraintLayout rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    private IconTitleBinding(ConstraintLayout constraintLayout, ConstraintLayout root, ImageView rightIconView, ImageView leftImageView, TextView subtitleView, TextView titleView) {
        this.rootView = constraintLayout;
        this.root = root;
        this.rightIconView = rightIconView;
        this.leftImageView = leftImageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public static IconTitleBinding bind(View view) {
        // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
        // before the missing-view check can report anything.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.ivIconRight;
        ImageView rightIconView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIconRight);
        if (rightIconView != null) {
            i = R.id.ivImageLeft;
            ImageView leftImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivImageLeft);
            if (leftImageView != null) {
                i = R.id.tvSubtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubtitle);
                if (subtitleView != null) {
                    i = R.id.tvTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (titleView != null) {
                        // constraintLayout is passed twice, filling both rootView and root.
                        return new IconTitleBinding(constraintLayout, constraintLayout, rightIconView, leftImageView, subtitleView, titleView);
                    }
                }
            }
        }
        // Example: with ivIconRight and ivImageLeft present but tvSubtitle missing, i is
        // R.id.tvSubtitle when this line runs.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
