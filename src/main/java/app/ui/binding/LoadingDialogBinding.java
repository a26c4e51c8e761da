/*
 * View binding for the dialog_sydavan_registration_loading layout, a ConstraintLayout with a
 * progress bar and title and subtitle text views. inflate() creates the layout detached and
 * attaches it if asked. bind() then checks the three children in the order pbLoading, tvSubtitle,
 * tvTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingDialogBinding implements ViewBinding {
    public final ProgressBar loadingProgress;
    private final ConstraintLayout rootView;
    public final TextView subtitleView;
    public final TextView titleView;

    private LoadingDialogBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, TextView subtitleView, TextView titleView) {
        this.rootView = constraintLayout;
        this.loadingProgress = progressBar;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    public static LoadingDialogBinding bind(View view) {
        int i = R.id.pbLoading;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbLoading);
        if (progressBar != null) {
            i = R.id.tvSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubtitle);
            if (subtitleView != null) {
                i = R.id.tvTitle;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (titleView != null) {
                    // The root cast happens only after all three lookups succeed, so a missing
                    // child is reported before any ClassCastException for a wrong root type.
                    return new LoadingDialogBinding((ConstraintLayout) view, progressBar, subtitleView, titleView);
                }
            }
        }
        // Example: if pbLoading is found but tvSubtitle is not, tvTitle is never looked up and the
        // message names R.id.tvSubtitle.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LoadingDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.dialog_sydavan_registration_loading, viewGroup, false);
        // With attachToParent true and a null viewGroup, addView throws NullPointerException; with
        // false the view stays unattached.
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
