/*
 * Binds an image preview layout with a ConstraintLayout root. Its children are an AppBarLayout, a
 * Toolbar, a download ImageView, a TouchImageView for the picture and a loading ProgressBar. The
 * one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * activity_image_preview and hands the root to bind. bind checks each child in turn and throws on
 * the first absent one, so a returned binding has all five children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.syredex.android.common.ui.widget.TouchImageView;

import ru.rostaxes.android.R;

public final class ImagePreviewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TouchImageView ivPicture;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Toolbar toolbar;

  private ImagePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView ivDownload, @NonNull TouchImageView ivPicture,
      @NonNull ProgressBar pbLoading, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivDownload = ivDownload;
    this.ivPicture = ivPicture;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attach, no parent is consulted for layout params and nothing is
   * attached. The caller decides where the returned root goes.
   */
  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attach set to false so it returns the layout root itself, which bind
    // casts to ConstraintLayout. Any attaching is done by the explicit step below.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true. The one-argument
      // inflate never reaches this line, because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.appBar);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivDownload);
      if (ivDownload == null) {
        break missingId;
      }

      // The cast expects the custom TouchImageView class. A plain ImageView with this id would
      // raise ClassCastException rather than the missing-view error.
      id = R.id.ivPicture;
      TouchImageView ivPicture = (TouchImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivPicture);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.pbLoading);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must follow the constructor order: appBar, ivDownload, ivPicture, pbLoading,
      // toolbar.
      return new ImagePreviewBinding((ConstraintLayout) rootView, appBar, ivDownload, ivPicture,
          pbLoading, toolbar);
    }
    // For example, if pbLoading is absent, the toolbar lookup is skipped and the message ends with
    // the pbLoading resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
