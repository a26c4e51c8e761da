/*
 * View binding for the fragment_meldetro_order layout, a ConstraintLayout holding an included
 * error block, a FrameLayout with a progress bar, a toolbar and a WebView. bind() requires all
 * five children and returns a binding only when each is found; inflate() creates the layout and
 * passes it to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderFragmentBinding implements ViewBinding {
    public final ErrorStateBinding errorLayout;
    /**
     * progressContainer and progressBar come from separate lookups, so the layout must contain
     * both the flProgress and the progressBar id.
     */
    public final FrameLayout progressContainer;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final WebView webView;

    private OrderFragmentBinding(ConstraintLayout constraintLayout, ErrorStateBinding errorStateBinding, FrameLayout frameLayout, ProgressBar progressBar, Toolbar toolbar, WebView webView) {
        this.rootView = constraintLayout;
        this.errorLayout = errorStateBinding;
        this.progressContainer = frameLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public static OrderFragmentBinding bind(View view) {
        int i = R.id.clError;
        View errorView = ViewBindings.findChildViewById(view, R.id.clError);
        if (errorView != null) {
            // clError is wrapped in an ErrorStateBinding straight away, before the remaining
            // children are checked.
            ErrorStateBinding errorBinding = ErrorStateBinding.bind(errorView);
            i = R.id.flProgress;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flProgress);
            if (frameLayout != null) {
                i = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        i = R.id.webView;
                        WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webView);
                        if (webView != null) {
                            // All five children are confirmed before the root cast, so a wrong
                            // root type surfaces as ClassCastException only after the lookups
                            // pass.
                            return new OrderFragmentBinding((ConstraintLayout) view, errorBinding, frameLayout, progressBar, toolbar, webView);
                        }
                    }
                }
            }
        }
        // Example: if flProgress is missing, i was last set to R.id.flProgress and the message
        // ends with that resource's name; later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static OrderFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachment off so the returned view is the layout root that bind()
        // expects.
        View view = layoutInflater.inflate(R.layout.fragment_meldetro_order, viewGroup, false);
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
