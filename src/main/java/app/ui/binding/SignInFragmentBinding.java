/*
 * View binding for the fragment_sydavan_sign_in layout, a LinearLayout with a TabLayout, a Toolbar
 * and a ViewPager2. inflate() creates the view, and bind() checks the three children in the order
 * tabLayout, toolbar, viewPager before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignInFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;

    private SignInFragmentBinding(LinearLayout linearLayout, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        this.rootView = linearLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static SignInFragmentBinding bind(View view) {
        int i = R.id.tabLayout;
        // Each lookup is cast to its widget type; a view with the right id but another class
        // throws ClassCastException rather than the missing-view error.
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
        if (tabLayout != null) {
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                i = R.id.viewPager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager != null) {
                    return new SignInFragmentBinding((LinearLayout) view, tabLayout, toolbar, viewPager);
                }
            }
        }
        // Example: a layout lacking viewPager gets here with i equal to R.id.viewPager, after
        // tabLayout and toolbar were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SignInFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is not handed to the inflater; the view is added to viewGroup by hand
        // afterwards, so bind() still sees the layout root.
        View view = layoutInflater.inflate(R.layout.fragment_sydavan_sign_in, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
