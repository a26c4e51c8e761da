/*
 * Collects the banner item's container, left image, right icon, title and subtitle under a
 * FrameLayout root into final fields. It is built either by inflate, which inflates
 * R.layout.item_support_banner and then calls bind, or by bind alone on a tree that already
 * exists, as SupportBannerBinding does for its included item. bind searches each id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Holds the views of item_support_banner: the banner container with its image, texts and arrow.
 */
public final class SupportBannerItemBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * The ConstraintLayout inside the root; distinct from rootView, which is the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivIconRight;

  @NonNull
  public final ImageView ivImageLeft;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private SupportBannerItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView ivIconRight, @NonNull ImageView ivImageLeft, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivIconRight = ivIconRight;
    this.ivImageLeft = ivImageLeft;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment, when asked for, is the separate addView
    // call.
    View root = inflater.inflate(R.layout.item_support_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so after any break id holds the one that failed, for
      // example R.id.ivImageLeft when that image is missing.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.ivIconRight;
      ImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }
      id = R.id.ivImageLeft;
      ImageView ivImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivImageLeft == null) {
        break missingId;
      }
      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Casting the root can throw ClassCastException even after all five children are found.
      return new SupportBannerItemBinding((FrameLayout) rootView, container, ivIconRight, ivImageLeft,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
