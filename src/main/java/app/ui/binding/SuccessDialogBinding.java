/*
 * View binding for the dialog_sydavan_registration_success layout, a ConstraintLayout with a
 * personal-space button, an image, and title and subtitle texts. bind() finds the four children in
 * order and throws for the first missing one; inflate() creates the layout and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuccessDialogBinding implements ViewBinding {
    public final ImageView imageView;
    /**
     * Typed as AppCompatButton, so the btnToPersonalSpace view must be that class or a subclass,
     * or bind() throws ClassCastException.
     */
    public final AppCompatButton personalSpaceButton;
    private final ConstraintLayout rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    private SuccessDialogBinding(ConstraintLayout constraintLayout, AppCompatButton personalSpaceButton, ImageView imageView, TextView subtitleView, TextView titleView) {
        this.rootView = constraintLayout;
        this.personalSpaceButton = personalSpaceButton;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public static SuccessDialogBinding bind(View view) {
        int i = R.id.btnToPersonalSpace;
        // The button is looked up first; if it is absent, no other child is searched and the error
        // names R.id.btnToPersonalSpace.
        AppCompatButton personalSpaceButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnToPersonalSpace);
        if (personalSpaceButton != null) {
            i = R.id.ivImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivImage);
            if (imageView != null) {
                i = R.id.tvSubtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubtitle);
                if (subtitleView != null) {
                    i = R.id.tvTitle;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (titleView != null) {
                        // The root is cast to ConstraintLayout only after all four children are
                        // found.
                        return new SuccessDialogBinding((ConstraintLayout) view, personalSpaceButton, imageView, subtitleView, titleView);
                    }
                }
            }
        }
        // Example: with the button and image present but tvSubtitle missing, i is R.id.tvSubtitle
        // and tvTitle is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SuccessDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.dialog_sydavan_registration_success, viewGroup, false);
        // Attachment is done here, not by the inflater, so the view passed to bind() is always the
        // inflated root.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
