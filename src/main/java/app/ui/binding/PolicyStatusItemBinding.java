/*
 * Binds an already inflated item view, rooted in a ConstraintLayout, to its status container,
 * icon, badge text and title. No inflate method is offered, so callers create the view themselves
 * and pass its root in. bind looks up the four children by id and throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class PolicyStatusItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clStatus;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvPolicyBadge;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameters put containerLayout before clStatus, unlike the field order. bind passes its
     * arguments in this parameter order, so each reference lands in the matching field.
     */
    private PolicyStatusItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout containerLayout,
        @NonNull ConstraintLayout clStatus,
        @NonNull ImageView ivIcon,
        @NonNull TextView tvPolicyBadge,
        @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.clStatus = clStatus;
        this.containerLayout = containerLayout;
        this.ivIcon = ivIcon;
        this.tvPolicyBadge = tvPolicyBadge;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PolicyStatusItemBinding bind(@NonNull View view) {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before a missing child could be reported.
        ConstraintLayout containerLayout = (ConstraintLayout) view;

        int id;
        missingId:
        {
            id = R.id.clStatus;
            ConstraintLayout clStatus = ViewBindings.findChildViewById(view, id);
            if (clStatus == null) break missingId;

            id = R.id.ivIcon;
            // Lookups stop at the first miss; ivIcon is checked only when clStatus was found.
            ImageView ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) break missingId;

            id = R.id.tvPolicyBadge;
            TextView tvPolicyBadge = ViewBindings.findChildViewById(view, id);
            if (tvPolicyBadge == null) break missingId;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missingId;

            return new PolicyStatusItemBinding(
                (ConstraintLayout) view,
                containerLayout,
                clStatus,
                ivIcon,
                tvPolicyBadge,
                tvTitle
            );
        }

        // id still holds the id that failed, for example R.id.ivIcon when clStatus exists but the
        // icon does not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
