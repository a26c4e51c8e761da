/*
 * Holds typed references to the six required children of a layout whose root is a
 * ConstraintLayout. The static bind method looks each child up by ID in a fixed order and builds
 * an instance only when all six are found, so every public field is non-null in a constructed
 * binding. No inflate method is offered here, so callers inflate the layout themselves and pass
 * its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class ActionDialogBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final AppCompatButton btnMainAction;

    public final AppCompatButton btnSecondaryAction;

    public final ImageView ivClose;

    public final TextView tvErid;

    public final TextView tvSubtitle;

    /**
     * Filled from the view with ID R.id.tvTitle, so the field name and the ID differ.
     */
    public final TextView title;

    private ActionDialogBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton,
                                AppCompatButton appCompatButton2, ImageView imageView, TextView textView,
                                TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.btnMainAction = appCompatButton;
        this.btnSecondaryAction = appCompatButton2;
        this.ivClose = imageView;
        this.tvErid = textView;
        this.tvSubtitle = textView2;
        this.title = textView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActionDialogBinding bind(View view) {
        // i always holds the ID being looked up, so the single throw at the end can name whichever
        // view was missing. Example: if both buttons are found but ivClose is not, i is
        // R.id.ivClose when control falls through.
        int i = R.id.btnMainAction;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnMainAction);
        if (appCompatButton != null) {
            i = R.id.btnSecondaryAction;
            AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnSecondaryAction);
            if (appCompatButton2 != null) {
                i = R.id.ivClose;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivClose);
                if (imageView != null) {
                    i = R.id.tvErid;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvErid);
                    if (textView != null) {
                        i = R.id.tvSubtitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubtitle);
                        if (textView2 != null) {
                            i = R.id.tvTitle;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                            if (textView3 != null) {
                                // The root is cast only here, after every lookup has passed. A
                                // root that is not a ConstraintLayout therefore fails with
                                // ClassCastException, not with the missing-view message.
                                return new ActionDialogBinding((ConstraintLayout) view, appCompatButton, appCompatButton2, imageView, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int in i into its package:type/entry name, so the message ends
        // with text such as id/ivClose rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
