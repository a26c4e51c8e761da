/*
 * Binds the fragment_pay_by_uin layout, whose FrameLayout root holds a bottom button, two images,
 * a LoadingView, a TextInputLayout and three texts. Callers either inflate the layout through
 * inflate, which then calls bind, or pass an existing root straight to bind. bind resolves eight
 * ids in a fixed order and builds the binding only when all are present. Otherwise it throws,
 * naming the first absent id.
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
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;

import ru.syredex.android.common.ui.widget.LoadingView;
import ru.rostaxes.android.R;

public final class RenbeLixBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton bottomBar;

  @NonNull
  public final ImageView qrScanImage;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final LoadingView progress;

  @NonNull
  public final TextInputLayout uinLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView offer;

  @NonNull
  public final TextView title;

  private RenbeLixBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton bottomBar,
      @NonNull ImageView qrScanImage, @NonNull ImageView placeholderImage,
      @NonNull LoadingView progress, @NonNull TextInputLayout uinLayout,
      @NonNull TextView description, @NonNull TextView offer, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.qrScanImage = qrScanImage;
    this.placeholderImage = placeholderImage;
    this.progress = progress;
    this.uinLayout = uinLayout;
    this.description = description;
    this.offer = offer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenbeLixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root itself; the parent, if any, only supplies layout params
    // at this point.
    View root = inflater.inflate(R.layout.fragment_pay_by_uin, parent, false);
    // Attaching is a separate step, and it needs a non-null parent because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenbeLixBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup records its id before searching, so a null found at any step leaves that id
      // for the error message after the block.
      id = R.id.bottomBar;
      AppCompatButton bottomBar = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.ivOderQrScan;
      ImageView qrScanImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qrScanImage == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      ImageView placeholderImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.lvProgress;
      // LoadingView is a custom widget class; the view under lvProgress must be that class or a
      // subclass, or the cast throws ClassCastException.
      LoadingView progress = (LoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tilUin;
      // The binding keeps the TextInputLayout wrapper; no separate reference to the text field
      // inside it is looked up.
      TextInputLayout uinLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (uinLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      TextView offer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eight children are non-null at this point. The root must be a FrameLayout, or this
      // cast throws ClassCastException even though the children were found.
      return new RenbeLixBinding((FrameLayout) rootView, bottomBar, qrScanImage, placeholderImage,
          progress, uinLayout, description, offer, title);
    }
    // The message names the first missing id, in the form package:id/entry, for example ending in
    // id/tilUin when the input layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
