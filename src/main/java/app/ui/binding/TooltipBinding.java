/*
 * Binds a tooltip layout whose root is a BubbleLayout with a container, a close icon, a title and
 * a message text below it. bind casts the root first, then resolves the four children in order,
 * throwing with the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;

import ru.rostaxes.android.R;

public final class TooltipBinding implements ViewBinding {
    /**
     * Same object as rootView; both are set from the one cast root.
     */
    public final BubbleLayout bubbleLayout;
    public final ImageView closeIcon;
    public final TextView messageText;
    private final BubbleLayout rootView;
    public final ConstraintLayout tooltipContainer;
    public final TextView titleText;

    private TooltipBinding(BubbleLayout rootView, BubbleLayout bubbleLayout, ConstraintLayout tooltipContainer, ImageView closeIcon, TextView messageText, TextView titleText) {
        this.rootView = rootView;
        this.bubbleLayout = bubbleLayout;
        this.tooltipContainer = tooltipContainer;
        this.closeIcon = closeIcon;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    public BubbleLayout getRoot() {
        return this.rootView;
    }

    public static TooltipBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even if children are also missing.
        BubbleLayout bubbleLayout = (BubbleLayout) rootView;
        // id tracks the pending lookup. For example, with clTooltip and ivClose found but tvText
        // missing, the message names tvText.
        int id = R.id.clTooltip;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clTooltip);
        if (constraintLayout != null) {
            id = R.id.ivClose;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivClose);
            if (imageView != null) {
                id = R.id.tvText;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvText);
                if (textView != null) {
                    id = R.id.tvTitle;
                    // tvTitle maps to titleText and tvText maps to messageText. Both are
                    // TextViews, so swapping the constructor arguments would still compile.
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                    if (textView2 != null) {
                        return new TooltipBinding(bubbleLayout, bubbleLayout, constraintLayout, imageView, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
