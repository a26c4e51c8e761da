/*
 * Binds a layout of an image, a title and a subtitle on a ConstraintLayout root. bind looks up the
 * three children in order and throws naming the first missing ID. No inflate method is offered, so
 * callers pass in an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class ImageTitleSubtitleBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView image;

    public final TextView subtitle;

    /**
     * Resolved from R.id.tvTitle, while subtitle comes from R.id.tvSubTitle.
     */
    public final TextView title;

    private ImageTitleSubtitleBinding(ConstraintLayout constraintLayout, ImageView imageView,
                                      TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.image = imageView;
        this.subtitle = textView;
        this.title = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ImageTitleSubtitleBinding bind(View view) {
        // Order is ivImage, tvSubTitle, then tvTitle. For example, with only the image present, i
        // ends as R.id.tvSubTitle and the message names that ID.
        int i = R.id.ivImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivImage);
        if (imageView != null) {
            i = R.id.tvSubTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSubTitle);
            if (textView != null) {
                i = R.id.tvTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (textView2 != null) {
                    // The root cast happens only after all three lookups pass, so a root of the
                    // wrong type gives ClassCastException rather than the missing-view message.
                    return new ImageTitleSubtitleBinding((ConstraintLayout) view, imageView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
