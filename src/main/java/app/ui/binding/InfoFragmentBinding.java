/*
 * Gives typed access to a screen made of a toolbar and a fragment container. inflate builds the
 * layout and passes its root to bind. bind looks up both children by id and either returns the
 * binding or throws a NullPointerException naming the id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class InfoFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from id flContainer, so the field name differs from the layout id.
     */
    @NonNull
    public final FragmentContainerView container;

    @NonNull
    public final Toolbar toolbar;

    private InfoFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView container,
            @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is used here only to build layout params. When attachToParent is true, parent
        // must not be null, or the addView call below throws.
        View root = inflater.inflate(R.layout.fragment_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.flContainer;
            FragmentContainerView flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }
            // Reached only if flContainer was found; a layout missing both children reports
            // flContainer, because it is checked first.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout; the two children are
            // stored exactly as found.
            return new InfoFragmentBinding((ConstraintLayout) rootView, flContainer, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
