/*
 * Gives a single-button bottom sheet's close image, title, message and button as final fields of
 * one object, built by inflate or bind. Both inflate overloads end in bind, which searches the
 * children of the LinearLayout root one id at a time and stops at the first miss.
 */
package app.ui.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import ru.rostaxes.android.R;

/**
 * Binds R.layout.one_btn_bottom_sheet: a LinearLayout root holding close, title, message, button, all required.
 */
public final class OneBtnBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final AppCompatButton button;

    private OneBtnBottomSheetBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView close,
        @NonNull TextView title,
        @NonNull TextView message,
        @NonNull AppCompatButton button
    ) {
        this.rootView = rootView;
        this.close = close;
        this.title = title;
        this.message = message;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means no parent layout params for the root, and the returned root is detached.
     */
    @NonNull
    public static OneBtnBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OneBtnBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is fixed to false so the inflated view, not parent, is what bind receives.
        View root = inflater.inflate(R.layout.one_btn_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OneBtnBottomSheetBinding bind(@NonNull View view) {
        int id;
        // The labeled block lets each failed lookup jump past the constructor call to the error
        // code while id still holds that lookup's id.
        missingId:
        {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(view, id);
            if (close == null) break missingId;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) break missingId;

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) break missingId;

            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(view, id);
            if (button == null) break missingId;

            // Here all four children are non-null; the cast of view to LinearLayout throws
            // ClassCastException for any other root type.
            return new OneBtnBottomSheetBinding(
                (LinearLayout) view,
                close,
                title,
                message,
                button
            );
        }
        // Turns the failed id into its resource name, for example the name of R.id.message when
        // only the message text is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
