/*
 * Binds a FrameLayout whose one bound child is an included block, exposed as an
 * ItemIconLogoTitleBinding. bind throws with the clStatus ID when that child is absent, and
 * otherwise delegates to the nested binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class StatusBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ItemIconLogoTitleBinding statusView;

    private StatusBinding(FrameLayout rootView, ItemIconLogoTitleBinding statusView) {
        this.rootView = rootView;
        this.statusView = statusView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static StatusBinding bind(View rootView) {
        View statusView = ViewBindings.findChildViewById(rootView, R.id.clStatus);
        if (statusView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.clStatus)));
        }
        // Any exception from the nested bind propagates out of this method unchanged.
        return new StatusBinding((FrameLayout) rootView, ItemIconLogoTitleBinding.bind(statusView));
    }
}
