/*
 * Wraps an existing view tree whose root is a ForegroundLinearLayout holding an image and a title.
 * There is no inflate method, so callers supply a tree built elsewhere and pass its root to bind.
 * bind checks both children and throws NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.commit451.foregroundviews.ForegroundLinearLayout;

import ru.rostaxes.android.R;

public final class ItemTypeBinding implements ViewBinding {
  @NonNull
  private final ForegroundLinearLayout rootView;

  /**
   * Same object as the root view, exposed under a public name.
   */
  @NonNull
  public final ForegroundLinearLayout layout;

  @NonNull
  public final ImageView ivTypeImage;

  @NonNull
  public final TextView tvTypeTitle;

  private ItemTypeBinding(@NonNull ForegroundLinearLayout rootView,
      @NonNull ForegroundLinearLayout layout, @NonNull ImageView ivTypeImage,
      @NonNull TextView tvTypeTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivTypeImage = ivTypeImage;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public ForegroundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeBinding bind(@NonNull View rootView) {
    // Casting before any lookup means a root of another type fails with ClassCastException even
    // when both children exist.
    ForegroundLinearLayout layout = (ForegroundLinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.ivTypeImage;
      ImageView ivTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeImage == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      return new ItemTypeBinding((ForegroundLinearLayout) rootView, layout, ivTypeImage,
          tvTypeTitle);
    }
    // id holds whichever of the two constants was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
