/*
 * Holds typed references to the views of a loading-placeholder layout whose root is a FrameLayout:
 * three ImageView placeholders and a ShimmerFrameLayout. There is no inflate method, so callers
 * inflate the layout themselves and pass its root to bind. bind looks up each required child in a
 * fixed order. It then either builds the binding or throws, naming the first child it could not
 * find. Every field is final and is set once in the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.rostaxes.android.R;

public final class BannerItemLoaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIconPlaceholder;

  @NonNull
  public final ImageView ivSubtitle1Placeholder;

  @NonNull
  public final ImageView ivTitlePlaceholder;

  @NonNull
  public final ShimmerFrameLayout sflBannerItemLoader;

  private BannerItemLoaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIconPlaceholder, @NonNull ImageView ivSubtitle1Placeholder,
      @NonNull ImageView ivTitlePlaceholder,
      @NonNull ShimmerFrameLayout sflBannerItemLoader) {
    this.rootView = rootView;
    this.ivIconPlaceholder = ivIconPlaceholder;
    this.ivSubtitle1Placeholder = ivSubtitle1Placeholder;
    this.ivTitlePlaceholder = ivTitlePlaceholder;
    this.sflBannerItemLoader = sflBannerItemLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerItemLoaderBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block. That skips the return and falls through to
    // the throw below, with id still set to the view that was not found.
    missingId: {
      id = R.id.ivIconPlaceholder;
      ImageView ivIconPlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivIconPlaceholder);
      if (ivIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivSubtitle1Placeholder;
      ImageView ivSubtitle1Placeholder =
          (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivSubtitle1Placeholder);
      if (ivSubtitle1Placeholder == null) {
        break missingId;
      }

      id = R.id.ivTitlePlaceholder;
      ImageView ivTitlePlaceholder = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivTitlePlaceholder);
      if (ivTitlePlaceholder == null) {
        break missingId;
      }

      id = R.id.sflBannerItemLoader;
      ShimmerFrameLayout sflBannerItemLoader =
          (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.sflBannerItemLoader);
      if (sflBannerItemLoader == null) {
        break missingId;
      }

      // If the given root is not a FrameLayout, this cast throws ClassCastException even when
      // every child was found.
      return new BannerItemLoaderBinding((FrameLayout) rootView, ivIconPlaceholder,
          ivSubtitle1Placeholder, ivTitlePlaceholder, sflBannerItemLoader);
    }
    // For example, if the title placeholder is absent, id is R.id.ivTitlePlaceholder here and the
    // message ends with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
