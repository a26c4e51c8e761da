/*
 * View binding for the fragment_meldetro_profile layout. Its root is a ConstraintLayout with a
 * button, a group, a toolbar, a WebView, a plain View and two included blocks wrapped as
 * ErrorStateBinding and ProgressBinding. bind() looks up the seven children one after another and
 * builds the binding only when all are present; inflate() creates the layout and delegates to
 * bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GasStationBinding implements ViewBinding {
    public final Button gasStationButton;
    public final Group gasStationGroup;
    public final View gasStationView;
    public final ErrorStateBinding errorLayout;
    public final ProgressBinding progressLayout;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final WebView webView;

    private GasStationBinding(ConstraintLayout constraintLayout, Button button, ErrorStateBinding errorStateBinding, Group group, ProgressBinding progressBinding, Toolbar toolbar, View gasStationView, WebView webView) {
        this.rootView = constraintLayout;
        this.gasStationButton = button;
        this.errorLayout = errorStateBinding;
        this.gasStationGroup = group;
        this.progressLayout = progressBinding;
        this.toolbar = toolbar;
        this.gasStationView = gasStationView;
        this.webView = webView;
    }

    public static GasStationBinding bind(View view) {
        // The lookup order is btnGasStation, clError, groupGasStation, progress, toolbar,
        // viewGasStation, webView; i is updated before each step so it names the child being
        // sought.
        int i = R.id.btnGasStation;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnGasStation);
        if (button != null) {
            i = R.id.clError;
            View errorView = ViewBindings.findChildViewById(view, R.id.clError);
            if (errorView != null) {
                // Nested bindings are created as soon as their container is found, so a later
                // missing child discards the ErrorStateBinding and ProgressBinding already built.
                ErrorStateBinding errorBinding = ErrorStateBinding.bind(errorView);
                i = R.id.groupGasStation;
                Group group = (Group) ViewBindings.findChildViewById(view, R.id.groupGasStation);
                if (group != null) {
                    i = R.id.progress;
                    View progressView = ViewBindings.findChildViewById(view, R.id.progress);
                    if (progressView != null) {
                        ProgressBinding progressBinding = ProgressBinding.bind(progressView);
                        i = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            i = R.id.viewGasStation;
                            // Kept as a plain View with no cast, so any view type with this id is
                            // accepted.
                            View gasStationView = ViewBindings.findChildViewById(view, R.id.viewGasStation);
                            if (gasStationView != null) {
                                i = R.id.webView;
                                WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webView);
                                if (webView != null) {
                                    // The root is cast to ConstraintLayout only here, after every
                                    // child has been found; a root of another type throws
                                    // ClassCastException instead of the missing-view error.
                                    return new GasStationBinding((ConstraintLayout) view, button, errorBinding, group, progressBinding, toolbar, gasStationView, webView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. Example: if toolbar is absent, i equals
        // R.id.toolbar and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static GasStationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than the parent; addView then
        // attaches it only when attachToParent is set.
        View view = layoutInflater.inflate(R.layout.fragment_meldetro_profile, viewGroup, false);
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
