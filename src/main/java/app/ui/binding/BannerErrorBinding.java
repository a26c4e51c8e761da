/*
 * Binds an error banner whose root is already inflated by the caller: there is only a bind method,
 * no inflate. bind finds the retry button, icon and title by id and rejects the root if any of
 * them is missing. The root itself serves as both rootView and container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class BannerErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AppCompatButton retryButton;

    /**
     * Filled from id tvBannerErrorTitle; field names here differ from the layout ids, for example
     * retryButton comes from btnBannerErrorRetry.
     */
    @NonNull
    public final TextView title;

    private BannerErrorBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton retryButton,
            @NonNull ConstraintLayout container,
            @NonNull ImageView icon,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.retryButton = retryButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btnBannerErrorRetry;
            AppCompatButton btnBannerErrorRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnBannerErrorRetry == null) {
                break missingId;
            }
            // The root is cast here, after the first lookup. A root lacking the retry button
            // therefore fails with the missing-id message before a wrong root type could raise
            // ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.ivBannerErrorIcon;
            ImageView ivBannerErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerErrorIcon == null) {
                break missingId;
            }
            id = R.id.tvBannerErrorTitle;
            TextView tvBannerErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBannerErrorTitle == null) {
                break missingId;
            }
            // container is passed twice, so getRoot() and the container field always return the
            // same object. The retry button goes second, matching the constructor order rather
            // than the field order.
            return new BannerErrorBinding(container, btnBannerErrorRetry, container, ivBannerErrorIcon, tvBannerErrorTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
