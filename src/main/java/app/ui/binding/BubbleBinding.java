/*
 * Wraps an already inflated bubble view with a BubbleLayout root and exposes its close icon and
 * two text views as fields. The static bind looks up each child by ID and either returns a fully
 * populated instance or throws. There is no inflate helper, so the caller must supply the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;

import ru.rostaxes.android.R;

public final class BubbleBinding implements ViewBinding {
  private final BubbleLayout rootView;

  public final ImageView ivClose;

  public final TextView tvText;

  public final TextView tvTitle;

  private BubbleBinding(@NonNull BubbleLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the first ID that was
    // not found. For example, with ivClose present but tvText absent, the message names tvText.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BubbleBinding((BubbleLayout) rootView, ivClose, tvText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
