/*
 * Binds the fragment_prepay layout, a ConstraintLayout root with two direct views and three
 * included layouts. Each included layout gets its own binding class. inflate creates the tree and
 * delegates to bind. bind finds each child by id in a fixed order, wraps the include roots with
 * their bindings, and either returns a complete holder or throws an exception naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Immutable holder; instances come only from inflate or bind.
 */
public final class FragmentPrepayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout clickableMask;

    @NonNull
    public final RecyclerView rvItems;

    /**
     * A ToolbarBinding, not a Toolbar view. The actual toolbar widgets are reached through its
     * fields or getRoot.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * A binding for the included layout found under the viewSelectPayMethod id.
     */
    @NonNull
    public final PaymentMethodsBinding viewSelectPayMethod;

    /**
     * Typed as StateContainerBinding even though the field and id are named viewSlimBanner.
     */
    @NonNull
    public final StateContainerBinding viewSlimBanner;

    private FragmentPrepayBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout clickableMask, @NonNull RecyclerView rvItems,
            @NonNull ToolbarBinding toolbar, @NonNull PaymentMethodsBinding viewSelectPayMethod,
            @NonNull StateContainerBinding viewSlimBanner) {
        this.rootView = rootView;
        this.clickableMask = clickableMask;
        this.rvItems = rvItems;
        this.toolbar = toolbar;
        this.viewSelectPayMethod = viewSelectPayMethod;
        this.viewSlimBanner = viewSlimBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrepayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only for layout params; attaching is deferred to the explicit addView
        // below.
        View root = inflater.inflate(R.layout.fragment_prepay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrepayBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        missingId: {
            id = R.id.clickableMask;
            FrameLayout clickableMask = ViewBindings.findChildViewById(rootView, id);
            if (clickableMask == null) {
                break missingId;
            }

            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because ToolbarBinding.bind, not this class, resolves its
            // children.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Nested bind may throw its own missing-view exception before this method checks the
            // later ids.
            ToolbarBinding bindingToolbar = ToolbarBinding.bind(toolbar);

            id = R.id.viewSelectPayMethod;
            View viewSelectPayMethod = ViewBindings.findChildViewById(rootView, id);
            if (viewSelectPayMethod == null) {
                break missingId;
            }
            PaymentMethodsBinding bindingViewSelectPayMethod = PaymentMethodsBinding.bind(viewSelectPayMethod);

            id = R.id.viewSlimBanner;
            View viewSlimBanner = ViewBindings.findChildViewById(rootView, id);
            if (viewSlimBanner == null) {
                break missingId;
            }
            StateContainerBinding bindingViewSlimBanner = StateContainerBinding.bind(viewSlimBanner);

            // Casting the root assumes the layout's top element is a ConstraintLayout; any other
            // type throws ClassCastException.
            return new FragmentPrepayBinding((ConstraintLayout) rootView, clickableMask, rvItems,
                    bindingToolbar, bindingViewSelectPayMethod, bindingViewSlimBanner);
        }
        // Converts the failing id into its package:id/name form so the message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
