/*
 * Wraps an existing view whose root is a ConstraintLayout with an ImageView and two TextViews, and
 * exposes them as typed fields. Only bind is provided. It looks up three child ids in order and
 * throws a NullPointerException carrying the resource name of the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class SubtitledIconBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the root itself: bind puts the same cast rootView here and in rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private SubtitledIconBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout contentLayout,
                                 @NonNull ImageView icon,
                                 @NonNull TextView subtitleText,
                                 @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubtitledIconBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The cast runs before any lookup. A root that is not a ConstraintLayout therefore
            // throws ClassCastException at once, even when ids are also missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.ivIcon;
            // The search covers the root's descendants, so the root's own id never matches.
            @Nullable ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            @Nullable TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // If tvSubtitle and tvTitle are both absent, the block exits at tvSubtitle, and only
            // that id is named.
            id = R.id.tvTitle;
            @Nullable TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // rootView is cast again, and both casts yield the same object.
            return new SubtitledIconBinding((ConstraintLayout) rootView, contentLayout, icon,
                    subtitleText, titleText);
        }
        // Reached only through a break, with id set to the lookup that failed.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
