/*
 * Wraps an existing view, a ConstraintLayout root holding an ImageView and a plain View, in typed
 * fields. Only bind is offered, so the caller supplies a view inflated elsewhere or included in a
 * larger layout. bind throws a NullPointerException naming the first of the two ids it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class IconBackgroundBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View backgroundView;

    private IconBackgroundBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView icon,
                                  @NonNull View backgroundView) {
        this.rootView = rootView;
        this.icon = icon;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconBackgroundBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // If both ivIcon and viewBackground are missing, only ivIcon is reported, because the
            // block exits at the first failure.
            id = R.id.ivIcon;
            @Nullable ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.viewBackground;
            @Nullable View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // Both lookups passed; the cast still requires the root itself to be a
            // ConstraintLayout.
            return new IconBackgroundBinding((ConstraintLayout) rootView, icon, backgroundView);
        }
        // Reached only after a break, with id naming the failed lookup.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
