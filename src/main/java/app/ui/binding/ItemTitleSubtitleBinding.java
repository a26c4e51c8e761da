/*
 * Binds a title and subtitle item under a RelativeLayout root that doubles as the container field.
 * Only bind is provided, so the caller inflates the layout. bind resolves subtitle and then title
 * by id and throws with the first missing one's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Immutable holder created only by bind.
 */
public final class ItemTitleSubtitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as the root.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private ItemTitleSubtitleBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleSubtitleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the exception can name the first missing view.
        int id;
        missingId: {
            // The cast happens before any id is assigned, so a wrong root type throws
            // ClassCastException, not the missing-view message.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // This id comes from another library package's R class rather than the app's own. It
            // only matches if the layout's view uses that same id.
            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; rootView and container are one
            // object.
            return new ItemTitleSubtitleBinding((RelativeLayout) rootView, container, subtitle,
                    title);
        }
        // Reports the id of whichever of the two lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
