/*
 * Gives a two-button bottom sheet's close image, title, message, negative and positive buttons as
 * final fields of one object under a LinearLayout root. inflate inflates
 * R.layout.two_btn_bottom_sheet and hands the root to bind; bind can also wrap a tree inflated
 * elsewhere. bind checks the five ids in a fixed order and throws a NullPointerException naming
 * the first one it cannot find.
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
 * Binds R.layout.two_btn_bottom_sheet: a LinearLayout root holding closeButton, title, message, negativeButton, positiveButton, all required.
 */
public final class TwoBtnBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView message;

    @NonNull
    public final AppCompatButton negativeButton;

    @NonNull
    public final AppCompatButton positiveButton;

    private TwoBtnBottomSheetBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView closeButton,
        @NonNull TextView title,
        @NonNull TextView message,
        @NonNull AppCompatButton negativeButton,
        @NonNull AppCompatButton positiveButton
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.title = title;
        this.message = message;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the root is returned detached and
     * without parent layout params.
     */
    @NonNull
    public static TwoBtnBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoBtnBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attachToRoot false gives the root layout params for that parent
        // without adding it; attachment is the separate addView step.
        View root = inflater.inflate(R.layout.two_btn_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoBtnBottomSheetBinding bind(@NonNull View view) {
        int id;
        // id is assigned before every search, so on break it holds the id of the view that came
        // back null.
        missingId:
        {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) break missingId;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) break missingId;

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) break missingId;

            // Both buttons are required; when negativeButton and positiveButton are both missing,
            // only R.id.negativeButton is reported because it is checked first.
            id = R.id.negativeButton;
            AppCompatButton negativeButton = ViewBindings.findChildViewById(view, id);
            if (negativeButton == null) break missingId;

            id = R.id.positiveButton;
            AppCompatButton positiveButton = ViewBindings.findChildViewById(view, id);
            if (positiveButton == null) break missingId;

            // The root cast to LinearLayout is the last check and throws ClassCastException rather
            // than the missing-id error.
            return new TwoBtnBottomSheetBinding(
                (LinearLayout) view,
                closeButton,
                title,
                message,
                negativeButton,
                positiveButton
            );
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
