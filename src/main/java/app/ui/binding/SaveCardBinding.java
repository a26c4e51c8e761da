/*
 * Wraps an existing view whose root is a ConstraintLayout holding a check box, an info image and
 * two plain views, and exposes them as typed fields. Only bind exists, so the view must be
 * inflated by other code. bind looks up four child ids in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class SaveCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox saveCardCheckBox;

    /**
     * The same object as the root: bind stores the cast rootView itself in this field, so
     * container and getRoot() always return one and the same view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView saveCardInfoIcon;

    /**
     * highlightView and dividerView are plain Views; only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View highlightView;

    @NonNull
    public final View dividerView;

    private SaveCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AppCompatCheckBox saveCardCheckBox,
                            @NonNull ConstraintLayout container,
                            @NonNull AppCompatImageView saveCardInfoIcon,
                            @NonNull View highlightView,
                            @NonNull View dividerView) {
        this.rootView = rootView;
        this.saveCardCheckBox = saveCardCheckBox;
        this.container = container;
        this.saveCardInfoIcon = saveCardInfoIcon;
        this.highlightView = highlightView;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaveCardBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // This is the one lookup before the root cast, so its failure is reported even when
            // the root is of the wrong type.
            id = R.id.cbSaveCard;
            @Nullable AppCompatCheckBox saveCardCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (saveCardCheckBox == null) {
                break missingId;
            }

            // Needs no lookup because it is the root itself. If cbSaveCard was missing, the block
            // has already exited with its id. If cbSaveCard was present but the root is not a
            // ConstraintLayout, this line throws ClassCastException before the remaining ids are
            // checked.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.ivSaveCardInfo;
            @Nullable AppCompatImageView saveCardInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (saveCardInfoIcon == null) {
                break missingId;
            }

            id = R.id.viewHighlight;
            @Nullable View highlightView = ViewBindings.findChildViewById(rootView, id);
            if (highlightView == null) {
                break missingId;
            }

            id = R.id.viewSaveCardDivider;
            @Nullable View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // Casts rootView a second time; both casts give the same object as container.
            return new SaveCardBinding((ConstraintLayout) rootView, saveCardCheckBox, container,
                    saveCardInfoIcon, highlightView, dividerView);
        }
        // id holds the value of whichever lookup broke out of the block.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
