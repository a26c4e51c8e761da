/*
 * Binds a BubbleLayout root holding a try button, a close image, and text and title views. bind
 * resolves the four ids in that order and builds the binding only when all are found. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.daasuu.bl.BubbleLayout;

import ru.rostaxes.android.R;

public final class TryBubbleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final AppCompatButton tryButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private TryBubbleBinding(@NonNull BubbleLayout rootView, @NonNull AppCompatButton tryButton,
      @NonNull ImageView closeImage, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.tryButton = tryButton;
    this.closeImage = closeImage;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryBubbleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error: with btnTry and tvTitle both absent, only btnTry is reported,
      // because the block is left at the first null.
      id = R.id.btnTry;
      AppCompatButton tryButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tryButton == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is checked only after all four children are found; a root that is not a
      // BubbleLayout throws ClassCastException here.
      return new TryBubbleBinding((BubbleLayout) rootView, tryButton, closeImage, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
