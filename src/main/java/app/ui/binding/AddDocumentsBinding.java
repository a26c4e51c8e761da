/*
 * Holds typed references to the five views of a layout whose root is a ConstraintLayout, so
 * callers reach them through fields instead of repeated id lookups. A caller passes an already
 * inflated root to bind. bind looks up each child id in a fixed order and either builds the holder
 * or throws on the first id it cannot find. getRoot returns that same root view, and the final
 * fields are set once in the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class AddDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addDocumentsButton;

  @NonNull
  public final FrameLayout countFinesContainer;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private AddDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addDocumentsButton, @NonNull FrameLayout countFinesContainer,
      @NonNull ImageView background, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.addDocumentsButton = addDocumentsButton;
    this.countFinesContainer = countFinesContainer;
    this.background = background;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails fast: any lookup that returns null jumps past the return to the throw, and that includes
   * every lookup on a root that is not a ViewGroup. A view with the right id but a different class
   * raises ClassCastException at its assignment instead of being reported as missing.
   */
  @NonNull
  public static AddDocumentsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAddDocuments;
      AppCompatButton addDocumentsButton = ViewBindings.findChildViewById(rootView, id);
      if (addDocumentsButton == null) {
        break missingId;
      }

      id = R.id.flCountFines;
      FrameLayout countFinesContainer = ViewBindings.findChildViewById(rootView, id);
      if (countFinesContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all five views are found, so a root of another type surfaces here
      // as ClassCastException, not as a missing id.
      return new AddDocumentsBinding((ConstraintLayout) rootView, addDocumentsButton,
          countFinesContainer, background, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
