/*
 * Binds a layout with an icon and two text views, and also exposes its ConstraintLayout root as
 * container. bind casts the root first, then resolves the three children in order and throws on
 * the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class ProlongItemBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the one cast root for both
     * constructor parameters.
     */
    public final ConstraintLayout container;

    public final ImageView icon;

    /**
     * Resolved from R.id.tvProlong.
     */
    public final TextView prolongText;

    public final TextView title;

    private ProlongItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
                               ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.icon = imageView;
        this.prolongText = textView;
        this.title = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProlongItemBinding bind(View view) {
        // Casting before any lookup means a root of another type fails with ClassCastException at
        // once, before any missing-view check runs.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i tracks the ID being resolved. If ivIcon and tvProlong are found but tvTitle is not,
        // the message names R.id.tvTitle.
        int i = R.id.ivIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIcon);
        if (imageView != null) {
            i = R.id.tvProlong;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvProlong);
            if (textView != null) {
                i = R.id.tvTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (textView2 != null) {
                    // The cast root fills both the rootView and container slots, so getRoot() and
                    // container refer to one view.
                    return new ProlongItemBinding(constraintLayout, constraintLayout, imageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
