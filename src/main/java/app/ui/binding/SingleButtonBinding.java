/*
 * Binds a layout whose root is itself a MaterialButton, so no child lookup occurs, and rootView
 * and button refer to the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class SingleButtonBinding implements ViewBinding {
    @NonNull
    private final MaterialButton rootView;

    @NonNull
    public final MaterialButton button;

    private SingleButtonBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleButtonBinding bind(@NonNull View rootView) {
        // This is an explicit check despite @NonNull, which is not enforced at run time. A root
        // that is not a MaterialButton fails at the cast instead, with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        MaterialButton that = (MaterialButton) rootView;
        return new SingleButtonBinding(that, that);
    }
}
