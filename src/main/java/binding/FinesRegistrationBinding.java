/*
 * Gives typed access to the fines registration layout's toolbar, tab strip and pager. The inflate
 * overloads inflate the layout and then call bind. bind also accepts an already inflated root,
 * resolves each required child in order and throws naming the first one it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import ru.rostaxes.android.R;

/**
 * Binds R.layout.fines_registration: a ConstraintLayout root holding toolbar, tabLayout, viewPager, all required.
 */
public final class FinesRegistrationBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; the three public fields are children found inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    private FinesRegistrationBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Toolbar toolbar,
        @NonNull TabLayout tabLayout,
        @NonNull ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FinesRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinesRegistrationBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater is told not to attach, so it returns the layout root rather than the
        // parent. The root is then added by hand when asked, so bind always receives the layout
        // root.
        View root = inflater.inflate(R.layout.fines_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FinesRegistrationBinding bind(@NonNull View view) {
        // Each lookup stores its id here first, so a break leaves id naming the first missing
        // view. For example, if toolbar is found but tabLayout is absent, the message names
        // tabLayout.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missingId;

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
            if (tabLayout == null) break missingId;

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager == null) break missingId;

            return new FinesRegistrationBinding(
                (ConstraintLayout) view,
                toolbar,
                tabLayout,
                viewPager
            );
        }
        // The message uses the full resource name, in the form package:id/name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
