/*
 * View binding for the pausable_progress layout, a FrameLayout holding three plain views named
 * backProgress, frontProgress and maxProgress. inflate() builds the layout, and bind() gathers the
 * three children, throwing for the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PausableProgressBinding implements ViewBinding {
    /**
     * The three child fields are typed as View, so the lookups need no casts and accept any view
     * class under these ids.
     */
    public final View backProgress;
    public final View frontProgress;
    public final View maxProgress;
    private final FrameLayout rootView;

    private PausableProgressBinding(FrameLayout frameLayout, View backProgress, View frontProgress, View maxProgress) {
        this.rootView = frameLayout;
        this.backProgress = backProgress;
        this.frontProgress = frontProgress;
        this.maxProgress = maxProgress;
    }

    public static PausableProgressBinding bind(View view) {
        int i = R.id.backProgress;
        View backProgress = ViewBindings.findChildViewById(view, R.id.backProgress);
        if (backProgress != null) {
            i = R.id.frontProgress;
            View frontProgress = ViewBindings.findChildViewById(view, R.id.frontProgress);
            if (frontProgress != null) {
                i = R.id.maxProgress;
                View maxProgress = ViewBindings.findChildViewById(view, R.id.maxProgress);
                if (maxProgress != null) {
                    // The FrameLayout cast is the last step; a root of another type fails with
                    // ClassCastException once all children are found.
                    return new PausableProgressBinding((FrameLayout) view, backProgress, frontProgress, maxProgress);
                }
            }
        }
        // Example: if backProgress exists but frontProgress does not, i is R.id.frontProgress and
        // maxProgress is never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PausableProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.pausable_progress, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
