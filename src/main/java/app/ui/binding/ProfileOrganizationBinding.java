/*
 * Binds a screen made of a toolbar sub-layout, a fine-check button and a RecyclerView. bind checks
 * the toolbar first and wraps it through ToolbarBinding.bind. It then finds the button and the
 * list, throwing with the resource name of the first id not found. The result holds the nested
 * toolbar binding instead of the toolbar view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class ProfileOrganizationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnCheckFines;

    @NonNull
    public final RecyclerView rvItems;

    /**
     * Filled from id app_toolbar, not from inToolbar as in PassportProfileBinding, so the two
     * layouts use different ids for their toolbar include.
     */
    @NonNull
    public final ToolbarBinding inToolbar;

    /**
     * The toolbar binding is the second parameter, unlike the field order. Because the parameter
     * types all differ, a misordered call fails to compile.
     */
    private ProfileOrganizationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ToolbarBinding inToolbar,
            @NonNull AppCompatButton btnCheckFines,
            @NonNull RecyclerView rvItems
    ) {
        this.rootView = rootView;
        this.btnCheckFines = btnCheckFines;
        this.rvItems = rvItems;
        this.inToolbar = inToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileOrganizationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_profile_organization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileOrganizationBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.app_toolbar;
            View inToolbar = ViewBindings.findChildViewById(rootView, id);
            if (inToolbar == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs as soon as the toolbar view is found, before btnCheckFines
            // is looked up, so its exceptions take precedence over a missing button.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(inToolbar);
            id = R.id.btnCheckFines;
            AppCompatButton btnCheckFines = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckFines == null) {
                break missingId;
            }
            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }
            // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
            // thrown after all three children were found.
            return new ProfileOrganizationBinding((ConstraintLayout) rootView, toolbarBinding, btnCheckFines, rvItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
