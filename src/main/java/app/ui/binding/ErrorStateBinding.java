package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * A view binding for a layout that shows an error state with an icon, a title, a subtitle and a
 * retry action.
 * <p>
 * This binding class holds references to the views of that layout, including the root view.
 */
public final class ErrorStateBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the cast rootView for both.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout root;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ivErrorIcon;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvErrorSubtitle;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvErrorTitle;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvRetry;

  /**
   * Private so that only bind creates instances, after every view has been found non-null.
   */
  private ErrorStateBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout root,
      @androidx.annotation.NonNull android.widget.ImageView ivErrorIcon,
      @androidx.annotation.NonNull android.widget.TextView tvErrorSubtitle,
      @androidx.annotation.NonNull android.widget.TextView tvErrorTitle,
      @androidx.annotation.NonNull android.widget.TextView tvRetry) {
    this.rootView = rootView;
    this.root = root;
    this.ivErrorIcon = ivErrorIcon;
    this.tvErrorSubtitle = tvErrorSubtitle;
    this.tvErrorTitle = tvErrorTitle;
    this.tvRetry = tvRetry;
  }

  /**
   * Binds the given view to an error state binding.
   * <p>
   * It takes the root view of the inflated layout and returns a new {@link ErrorStateBinding}
   * instance that holds references to the views within the layout.
   *
   * @throws NullPointerException if a required view is missing
   */
  @androidx.annotation.NonNull
  public static ErrorStateBinding bind(@androidx.annotation.NonNull View rootView) {
    // On the first missing view the block is left with that view's id.
    int id;
    // Each id is assigned before its lookup, so it is set on every path that reaches the exception
    // below.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when views are also missing.
      androidx.constraintlayout.widget.ConstraintLayout root = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.ivErrorIcon;
      // The lookup searches below rootView. The result is cast on assignment, so a view with this
      // id of another class throws ClassCastException instead of being reported as missing.
      android.widget.ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvErrorSubtitle;
      android.widget.TextView tvErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      android.widget.TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      android.widget.TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new ErrorStateBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, root,
          ivErrorIcon, tvErrorSubtitle, tvErrorTitle, tvRetry);
    }
    // Only the first missing id in lookup order is reported. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @androidx.annotation.NonNull
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }
}
