/*
 * View binding for a ConstraintLayout with one image view and one title text view, built by bind()
 * from an already inflated view; root and getRoot() return the same layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTitleBinding implements ViewBinding {
    public final ImageView imageView;
    public final ConstraintLayout root;
    private final ConstraintLayout rootView;
    public final TextView titleView;

    private ImageTitleBinding(ConstraintLayout constraintLayout, ConstraintLayout root, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.root = root;
        this.imageView = imageView;
        this.titleView = textView;
    }

    public static ImageTitleBinding bind(View view) {
        // Cast up front, so a wrong root type throws ClassCastException even if both children
        // exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.ivImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivImage);
        if (imageView != null) {
            i = R.id.tvTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
            if (textView != null) {
                return new ImageTitleBinding(constraintLayout, constraintLayout, imageView, textView);
            }
        }
        // Only two ids can appear in the message: R.id.ivImage if the image is missing, otherwise
        // R.id.tvTitle.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
