/*
 * Binds the animated welcome page. inflate inflates the layout, and bind finds the Lottie view
 * under the root, then keeps the root typed as DisabledScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.syredex.android.common.ui.widget.DisabledScrollView;
import ru.rostaxes.android.R;

/**
 * Binds R.layout.fragment_welcome_animation_pager, the animated welcome page. Its root
 * DisabledScrollView serves as getRoot(), and animationView is the only child that is looked up.
 */
public final class FragmentWelcomeAnimationPagerBinding implements ViewBinding {
    @NonNull
    private final DisabledScrollView rootView;

    /**
     * The binding only holds this reference and does not start or stop playback itself.
     */
    @NonNull
    public final LottieAnimationView animationView;

    private FragmentWelcomeAnimationPagerBinding(
        @NonNull DisabledScrollView rootView,
        @NonNull LottieAnimationView animationView
    ) {
        this.rootView = rootView;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public DisabledScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWelcomeAnimationPagerBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToRoot false lets parent supply layout params without attaching. An
        // attachToParent of true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_welcome_animation_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentWelcomeAnimationPagerBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
            // On a miss, control jumps past the return with id still equal to R.id.animationView.
            if (animationView == null) break missingId;

            // The cast to DisabledScrollView happens after the lookup, so a root of another type
            // fails with ClassCastException.
            return new FragmentWelcomeAnimationPagerBinding((DisabledScrollView) view, animationView);
        }

        // The message ends with the resource name of animationView, so the failing id is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
