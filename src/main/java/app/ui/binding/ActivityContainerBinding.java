/*
 * View binding for the activity_container layout, whose root view is itself the
 * FragmentContainerView, so container and getRoot() return the same object. inflate() creates the
 * view and hands it to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import ru.rostaxes.android.R;
import androidx.viewbinding.ViewBinding;

public final class ActivityContainerBinding implements ViewBinding {
    public final FragmentContainerView container;
    private final FragmentContainerView rootView;

    private ActivityContainerBinding(FragmentContainerView fragmentContainerView, FragmentContainerView container) {
        this.rootView = fragmentContainerView;
        this.container = container;
    }

    public static ActivityContainerBinding bind(View view) {
        // The null check is the only guard; there are no child lookups, and a root that is not a
        // FragmentContainerView throws ClassCastException at the cast.
        if (view != null) {
            FragmentContainerView fragmentContainerView = (FragmentContainerView) view;
            return new ActivityContainerBinding(fragmentContainerView, fragmentContainerView);
        }
        throw new NullPointerException("rootView");
    }

    public static ActivityContainerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached so that bind() receives the layout root. addView attaches
        // it afterwards, and with attachToParent true a null viewGroup throws there.
        View view = layoutInflater.inflate(R.layout.activity_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FragmentContainerView getRoot() {
        return this.rootView;
    }
}
