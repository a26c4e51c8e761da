/*
 * Binds the layout R.layout.fragment_add_sts_registration: an accept button, a StsEditText, an
 * icon, a CustomKeyboardView, a ScrollView, a Toolbar, a secondary action text and one nested
 * sub-layout. inflate builds the tree and passes its root to bind. bind checks the eight children
 * in a fixed order and throws on the first one absent. The nested sub-layout is not stored as a
 * raw View. It is handed to IconBinding.bind, and the resulting binding is kept instead. The root
 * must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.StsEditText;
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rostaxes.android.R;

public final class FragmentAddStsRegistrationBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final AppCompatButton acceptButton;

    public final StsEditText stsEditText;

    public final ImageView icon;

    public final CustomKeyboardView keyboard;

    public final ScrollView contentScroll;

    public final Toolbar toolbar;

    /**
     * Resolved from R.id.tvSecondAction.
     */
    public final TextView secondActionText;

    /**
     * Produced by IconBinding.bind from the view with ID R.id.view_add_sts_remind during this
     * class's bind. An exception from that call is not caught here and leaves this bind as well.
     */
    public final IconBinding addZalreToBinding;

    private FragmentAddStsRegistrationBinding(ConstraintLayout constraintLayout,
                                              AppCompatButton appCompatButton, StsEditText stsEditText,
                                              ImageView imageView, CustomKeyboardView customKeyboardView,
                                              ScrollView scrollView, Toolbar toolbar, TextView textView,
                                              IconBinding iconBinding) {
        this.rootView = constraintLayout;
        this.acceptButton = appCompatButton;
        this.stsEditText = stsEditText;
        this.icon = imageView;
        this.keyboard = customKeyboardView;
        this.contentScroll = scrollView;
        this.toolbar = toolbar;
        this.secondActionText = textView;
        this.addZalreToBinding = iconBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAddStsRegistrationBinding bind(View view) {
        // Lookup order is btnAccept, etSts, ivIcon, keyboard, svContent, toolbar, tvSecondAction,
        // then view_add_sts_remind. i is reset before each step. If only tvSecondAction is absent,
        // six lookups succeed and the message names tvSecondAction.
        int i = R.id.btnAccept;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.btnAccept);
        if (appCompatButton != null) {
            i = R.id.etSts;
            // The cast assumes the view with ID etSts is a StsEditText. A different view type
            // raises ClassCastException here instead of the missing-view message.
            StsEditText stsEditText = (StsEditText) ViewBindings.findChildViewById(view, R.id.etSts);
            if (stsEditText != null) {
                i = R.id.ivIcon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIcon);
                if (imageView != null) {
                    i = R.id.keyboard;
                    CustomKeyboardView customKeyboardView = (CustomKeyboardView) ViewBindings.findChildViewById(view, R.id.keyboard);
                    if (customKeyboardView != null) {
                        i = R.id.svContent;
                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.svContent);
                        if (scrollView != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                i = R.id.tvSecondAction;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvSecondAction);
                                if (textView != null) {
                                    i = R.id.view_add_sts_remind;
                                    // This view is kept as a plain View because it is only passed
                                    // on to IconBinding.bind. The null check still comes first, so
                                    // a missing sub-layout reports its own ID.
                                    View addZalreToView = ViewBindings.findChildViewById(view, R.id.view_add_sts_remind);
                                    if (addZalreToView != null) {
                                        // Java evaluates arguments left to right, so the root is
                                        // cast before IconBinding.bind runs. A root that is not a
                                        // ConstraintLayout fails before the sub-layout is bound.
                                        return new FragmentAddStsRegistrationBinding((ConstraintLayout) view, appCompatButton, stsEditText, imageView, customKeyboardView, scrollView, toolbar, textView, IconBinding.bind(addZalreToView));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Same inflate pattern as the other bindings: attachToRoot false, then addView only when
     * attachToParent is true. Passing attachToParent as true with a null viewGroup throws
     * NullPointerException at addView.
     */
    public static FragmentAddStsRegistrationBinding inflate(LayoutInflater layoutInflater,
                                                            ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, which is what bind
        // expects. With true it would return viewGroup instead.
        View inflate = layoutInflater.inflate(R.layout.fragment_add_sts_registration, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The binding is built from the inflated root whether or not it was added to viewGroup.
        return bind(inflate);
    }
}
