/*
 * Binds the layout R.layout.dialog_invalidate_policy, which has a button, a close icon and two
 * text views, and can inflate that layout itself. inflate builds the view tree, optionally
 * attaches it, and then hands its root to bind. bind resolves the four children in order and
 * throws on the first one it cannot find. The root must be a ConstraintLayout, and every public
 * field is non-null in a constructed instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.rostaxes.android.R;

public final class DialogInvalidatePolicyBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Resolved from R.id.btnOk.
     */
    public final MaterialButton okButton;

    public final ImageView closeIcon;

    public final TextView subtitle;

    /**
     * Resolved from R.id.tvTitle, while subtitle comes from R.id.tvSubTitle.
     */
    public final TextView title;

    private DialogInvalidatePolicyBinding(ConstraintLayout constraintLayout, MaterialButton materialButton,
                                          ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.okButton = materialButton;
        this.closeIcon = imageView;
        this.subtitle = textView;
        this.title = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogInvalidatePolicyBinding bind(View view) {
        // The lookup order is button, close icon, subtitle, then title. i is updated before each
        // lookup, so the exception names the first absent ID. For example, it names
        // R.id.tvSubTitle if only the button and the icon exist.
        int i = R.id.btnOk;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnOk);
        if (materialButton != null) {
            i = R.id.ivClose;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
            if (imageView != null) {
                i = R.id.tvSubTitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubTitle);
                if (textView != null) {
                    i = R.id.tvTitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (textView2 != null) {
                        return new DialogInvalidatePolicyBinding((ConstraintLayout) view, materialButton, imageView, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passing viewGroup with attachToRoot false lets the inflater build layout params from the
     * parent without attaching the view. With a null viewGroup, the root's layout attributes are
     * not turned into params. The view is added only when attachToParent is true, which needs a
     * non-null viewGroup.
     */
    public static DialogInvalidatePolicyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                        boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_invalidate_policy, viewGroup, false);
        if (attachToParent) {
            // This runs before bind, so a tree that lacks a required child is already attached to
            // viewGroup when bind throws.
            viewGroup.addView(inflate);
        }
        // bind always receives the inflated layout root, never viewGroup, whether or not the view
        // was attached.
        return bind(inflate);
    }
}
