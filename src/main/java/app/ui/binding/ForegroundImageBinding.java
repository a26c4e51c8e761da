/*
 * Wraps a layout whose root is itself the only bound view, a foreground image view, so getRoot and
 * imageView return the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.commit451.foregroundviews.ForegroundImageView;

public final class ForegroundImageBinding implements ViewBinding {
    public final ForegroundImageView imageView;
    private final ForegroundImageView rootView;

    private ForegroundImageBinding(ForegroundImageView rootView, ForegroundImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public ForegroundImageView getRoot() {
        return this.rootView;
    }

    /**
     * No child lookup is made here. A null root throws NullPointerException, and a root of any
     * other type throws ClassCastException.
     */
    public static ForegroundImageBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ForegroundImageView foregroundImageView = (ForegroundImageView) rootView;
        return new ForegroundImageBinding(foregroundImageView, foregroundImageView);
    }
}
