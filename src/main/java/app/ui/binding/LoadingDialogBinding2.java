/*
 * Gives typed access to the loading dialog's progress bar, its two text views and a nested binding
 * for an included layout. inflate creates the tree unattached, adds it to the parent when asked,
 * and passes the root to bind. bind checks the four ids in order and either returns a complete
 * binding or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Binding for R.layout.dialog_loading. ltAllRight is a nested binding for an included layout rather
 * than a plain view.
 */
public final class LoadingDialogBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AllRightBinding ltAllRight;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, once all four lookups have returned non-null views.
   */
  private LoadingDialogBinding2(@NonNull ConstraintLayout rootView, @NonNull AllRightBinding ltAllRight,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ltAllRight = ltAllRight;
    this.pbLoading = pbLoading;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the dialog root that bind expects;
    // parent is nullable here, yet attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding2 bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both this include and a later view are absent the error names
      // ltAllRight.
      id = R.id.ltAllRight;
      View ltAllRight = ViewBindings.findChildViewById(rootView, id);
      if (ltAllRight == null) {
        break missingId;
      }
      // The found view is the include's root, handed to AllRightBinding.bind to build the nested
      // binding.
      AllRightBinding binding_ltAllRight = AllRightBinding.bind(ltAllRight);

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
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

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout; it runs
      // only after every lookup has succeeded.
      return new LoadingDialogBinding2((ConstraintLayout) rootView, binding_ltAllRight, pbLoading, tvSubtitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
