/*
 * Binds the photo gallery screen under a ConstraintLayout root: a toolbar, a download button, a
 * pager and its page indicator. Both inflate overloads lead into bind, which resolves the four
 * child views in order. It builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.syredex.android.common.ui.widget.ViewPagerIndicator;
import ru.rostaxes.android.R;

public final class PhotosActivityBinding implements ViewBinding {
    public final FloatingActionButton downloadButton;
    public final ViewPagerIndicator pageIndicator;
    public final ViewPager pager;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private PhotosActivityBinding(ConstraintLayout rootView, Toolbar toolbar, FloatingActionButton downloadButton, ViewPagerIndicator pageIndicator, ViewPager pager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.downloadButton = downloadButton;
        this.pageIndicator = pageIndicator;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false. Nothing is attached, and the inflater has no container from
     * which to build LayoutParams for the root.
     */
    public static PhotosActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false here, so the inflater returns the layout root that bind
     * expects. Attaching is done separately and needs a non-null parent.
     */
    public static PhotosActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhotosActivityBinding bind(View rootView) {
        // The toolbar is looked up under R.id.app_toolbar. id follows each lookup, so if the other
        // three views are found but vpContainer is not, vpContainer is the name in the message.
        int id = R.id.app_toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.app_toolbar);
        if (toolbar != null) {
            id = R.id.fabDownload;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fabDownload);
            if (floatingActionButton != null) {
                id = R.id.pageIndicator;
                ViewPagerIndicator viewPagerIndicator = (ViewPagerIndicator) ViewBindings.findChildViewById(rootView, R.id.pageIndicator);
                if (viewPagerIndicator != null) {
                    id = R.id.vpContainer;
                    ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.vpContainer);
                    if (viewPager != null) {
                        return new PhotosActivityBinding((ConstraintLayout) rootView, toolbar, floatingActionButton, viewPagerIndicator, viewPager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
