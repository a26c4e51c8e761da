/*
 * Inflates the dialog_select_pay_method layout and binds its RelativeLayout root and four
 * children: a close image, a loading spinner, a list and a title. bind finds the children by id in
 * a fixed order and builds the binding only when all four exist. Otherwise it throws, naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class DialogSelectPayMethodBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivClose;

  public final ProgressBar pbLoading;

  public final RecyclerView rvItems;

  public final TextView tvTitle;

  private DialogSelectPayMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvItems,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pbLoading = pbLoading;
    this.rvItems = rvItems;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached even when attachToParent is true, so at this point parent only
    // supplies layout params; parent must be non-null if attaching is requested.
    View root = inflater.inflate(R.layout.dialog_select_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPayMethodBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Lookups run in the order ivClose, pbLoading, rvItems, tvTitle; a layout lacking both rvItems
    // and tvTitle reports only rvItems, since the block exits at the first miss.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type fails here with
      // ClassCastException even though every child was found.
      return new DialogSelectPayMethodBinding((RelativeLayout) rootView, ivClose, pbLoading,
          rvItems, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
