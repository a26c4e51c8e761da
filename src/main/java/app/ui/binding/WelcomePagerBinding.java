/*
 * Binds the fragment_welcome_pager layout, whose root is a DisabledScrollView, to its image and to
 * the root itself under the name scrollContent. inflate builds the tree, and bind finds the image
 * by id or throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.DisabledScrollView;
import ru.rostaxes.android.R;

public final class WelcomePagerBinding implements ViewBinding {
    @NonNull
    private final DisabledScrollView rootView;

    @NonNull
    public final ImageView ivImage;

    /**
     * Same object as rootView; bind passes the root for both.
     */
    @NonNull
    public final DisabledScrollView scrollContent;

    private WelcomePagerBinding(
        @NonNull DisabledScrollView rootView,
        @NonNull ImageView ivImage,
        @NonNull DisabledScrollView scrollContent
    ) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.scrollContent = scrollContent;
    }

    @Override
    @NonNull
    public DisabledScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomePagerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent supplies layout params without attaching; a true attachToParent then needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_welcome_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static WelcomePagerBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(view, id);
            if (ivImage == null) break missingId;

            // Cast rather than looked up, since the search covers only descendants. The cast
            // follows the image check, so a missing image is reported before a wrong root type.
            DisabledScrollView scrollContent = (DisabledScrollView) view;

            return new WelcomePagerBinding((DisabledScrollView) view, ivImage, scrollContent);
        }

        // ivImage is the only lookup that can break out of the block, so the message always names
        // its resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
