/*
 * Wraps an already-inflated view tree and exposes its ConstraintLayout root and four TextViews as
 * typed final fields. bind is the only way in. It casts the root, then looks up each child by
 * resource id in a fixed order. It either builds the holder through the private constructor or
 * throws, naming the first id it could not find. The class has no inflate method, so callers must
 * inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class AllowanceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the passed root into this field too; content and
   * getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView tvAllowanceFirst;

  @NonNull
  public final TextView tvAllowanceSecond;

  @NonNull
  public final TextView tvAllowanceThird;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path that creates an instance, and every field is non-null once
   * an instance exists.
   */
  private AllowanceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TextView tvAllowanceFirst,
      @NonNull TextView tvAllowanceSecond, @NonNull TextView tvAllowanceThird,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.tvAllowanceFirst = tvAllowanceFirst;
    this.tvAllowanceSecond = tvAllowanceSecond;
    this.tvAllowanceThird = tvAllowanceThird;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllowanceItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout; any other root type fails here with a
      // ClassCastException before any lookup runs.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.tvAllowanceFirst;
      TextView tvAllowanceFirst = ViewBindings.findChildViewById(rootView, id);
      // A null result jumps straight to the throw below with id still set to
      // R.id.tvAllowanceFirst, so the later lookups never run.
      if (tvAllowanceFirst == null) {
        break missingId;
      }

      id = R.id.tvAllowanceSecond;
      TextView tvAllowanceSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowanceSecond == null) {
        break missingId;
      }

      id = R.id.tvAllowanceThird;
      TextView tvAllowanceThird = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowanceThird == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AllowanceItemBinding((ConstraintLayout) rootView, content, tvAllowanceFirst,
          tvAllowanceSecond, tvAllowanceThird, tvTitle);
    }
    // Reached only through a break. For example, if tvAllowanceThird is absent, id is
    // R.id.tvAllowanceThird and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
