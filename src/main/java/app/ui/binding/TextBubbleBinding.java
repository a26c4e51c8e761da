/*
 * Binds a BubbleLayout root holding a single TextView. bind finds tvText and wraps it with the
 * root, or throws naming tvText when it is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daasuu.bl.BubbleLayout;

import ru.rostaxes.android.R;

public final class TextBubbleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final TextView text;

  private TextBubbleBinding(@NonNull BubbleLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBubbleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tvText;
      TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a BubbleLayout; this cast comes after the lookup, so a wrong root type
      // with a present tvText throws ClassCastException.
      return new TextBubbleBinding((BubbleLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
