/*
 * Binds the dialog_add_inn_help layout, rooted at a LinearLayout, to typed fields. These are a
 * nested ToolbarBinding for the included toolbar view, a FrameLayout container and a
 * ForegroundTextView. inflate creates the layout unattached, adds it to parent when requested, and
 * passes the root to bind. bind resolves the three ids in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.commit451.foregroundviews.ForegroundTextView;

import ru.rostaxes.android.R;

public final class AddInnHelpDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a view: it wraps the view found under app_toolbar, and its own
     * fields come from ToolbarBinding.bind.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final ForegroundTextView searchText;

    private AddInnHelpDialogBinding(@NonNull LinearLayout rootView,
                                    @NonNull ToolbarBinding toolbar,
                                    @NonNull FrameLayout searchContainer,
                                    @NonNull ForegroundTextView searchText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchContainer = searchContainer;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise the addView call below needs
     * it.
     */
    @NonNull
    public static AddInnHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        @NonNull View root = inflater.inflate(R.layout.dialog_add_inn_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddInnHelpDialogBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.app_toolbar;
            @Nullable View app_toolbar = ViewBindings.findChildViewById(rootView, id);
            if (app_toolbar == null) {
                break missingId;
            }
            // Called only after app_toolbar was found, so it never receives null here. Any
            // exception from this call propagates directly instead of going through the missingId
            // path.
            ToolbarBinding toolbar = ToolbarBinding.bind(app_toolbar);

            id = R.id.flSearch;
            @Nullable FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            @Nullable ForegroundTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is handed a root that is not a
            // LinearLayout.
            return new AddInnHelpDialogBinding((LinearLayout) rootView, toolbar, searchContainer,
                    searchText);
        }
        // id still holds the value of the lookup that failed, which getResourceName turns into a
        // readable name.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
