/*
 * Binds the fragment_fines_pager layout, whose root is a CoordinatorLayout, to ten typed fields.
 * Three of them are bindings for included layouts rather than views. For those, bind finds the
 * include root by id and hands it to that layout's own bind, which resolves the inner children.
 * inflate creates the tree and delegates to bind. Lookups run in a fixed order and stop at the
 * first missing id, which the thrown exception names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import ru.rostaxes.android.R;

/**
 * Immutable; every field is set once in the private constructor from bind's results.
 */
public final class FragmentFinesPagerBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * A nested binding, not a view; its root view is reached through its getRoot.
     */
    @NonNull
    public final BubbleBinding blTooltip;

    @NonNull
    public final CollapsingToolbarLayout collapseToolbarLayout;

    @NonNull
    public final FrameLayout contentPager;

    @NonNull
    public final FrameLayout emptyView;

    @NonNull
    public final AddDocumentsBinding emptyViewDocuments;

    /**
     * Wraps the included layout found under the layoutFab id.
     */
    @NonNull
    public final FloatingActionMenuBinding fabDocuments;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager vpContent;

    /**
     * Arguments arrive in the order bind passes them. The nested bindings are already resolved by
     * then.
     */
    private FragmentFinesPagerBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull BubbleBinding blTooltip,
            @NonNull CollapsingToolbarLayout collapseToolbarLayout,
            @NonNull FrameLayout contentPager, @NonNull FrameLayout emptyView,
            @NonNull AddDocumentsBinding emptyViewDocuments,
            @NonNull FloatingActionMenuBinding fabDocuments, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull ViewPager vpContent) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.blTooltip = blTooltip;
        this.collapseToolbarLayout = collapseToolbarLayout;
        this.contentPager = contentPager;
        this.emptyView = emptyView;
        this.emptyViewDocuments = emptyViewDocuments;
        this.fabDocuments = fabDocuments;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Typed as CoordinatorLayout so callers need no cast.
        return rootView;
    }

    @NonNull
    public static FragmentFinesPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent for layout params but not attached; attaching happens below
        // only when asked.
        View root = inflater.inflate(R.layout.fragment_fines_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFinesPagerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        missingId: {
            // The field appBar comes from the id appbar, with a lowercase b. Keep both spellings
            // in step if either is renamed.
            id = R.id.appbar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.blTooltip;
            // Looked up as a plain View because only the included layout's own binding knows its
            // inner structure.
            View blTooltip = ViewBindings.findChildViewById(rootView, id);
            if (blTooltip == null) {
                break missingId;
            }
            // Runs before the remaining outer lookups. A view missing inside the tooltip layout is
            // therefore reported by BubbleBinding before any later outer id is checked.
            BubbleBinding bindingBlTooltip = BubbleBinding.bind(blTooltip);

            id = R.id.collapseToolbarLayout;
            CollapsingToolbarLayout collapseToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapseToolbarLayout == null) {
                break missingId;
            }

            // The field contentPager is filled from the flEmptyView id. Field names and ids differ
            // here, so changes to either side must update this mapping.
            id = R.id.flEmptyView;
            FrameLayout contentPager = ViewBindings.findChildViewById(rootView, id);
            if (contentPager == null) {
                break missingId;
            }

            // The field emptyView is filled from the flEmptyViewTest id, not from an id named
            // emptyView.
            id = R.id.flEmptyViewTest;
            FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.layoutEmptyDocuments;
            View layoutEmptyDocuments = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyDocuments == null) {
                break missingId;
            }
            // The included layout's id is layoutEmptyDocuments, but the field it fills is
            // emptyViewDocuments.
            AddDocumentsBinding bindingEmptyViewDocuments = AddDocumentsBinding.bind(layoutEmptyDocuments);

            id = R.id.layoutFab;
            View layoutFab = ViewBindings.findChildViewById(rootView, id);
            if (layoutFab == null) {
                break missingId;
            }
            FloatingActionMenuBinding bindingFab = FloatingActionMenuBinding.bind(layoutFab);

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vpContent;
            ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root that is not a CoordinatorLayout throws
            // ClassCastException.
            return new FragmentFinesPagerBinding((CoordinatorLayout) rootView, appBar,
                    bindingBlTooltip, collapseToolbarLayout, contentPager, emptyView,
                    bindingEmptyViewDocuments, bindingFab, tabLayout, toolbar, vpContent);
        }
        // Resolves the last attempted id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
