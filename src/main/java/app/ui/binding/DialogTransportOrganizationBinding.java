/*
 * Binds the dialog_profile_transport_organization layout, whose ConstraintLayout root holds a
 * close icon, a title, a RecyclerView and an OK button. inflate builds the tree without attaching
 * it, optionally adds it to parent, then passes it to bind. bind resolves the children in a fixed
 * order and either returns a holder of final fields or throws naming the first id not found.
 * container is the root itself, so container and getRoot are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

public final class DialogTransportOrganizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private DialogTransportOrganizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton okButton, @NonNull ConstraintLayout container,
      @NonNull ImageView closeIcon, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.container = container;
    this.closeIcon = closeIcon;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransportOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the new root rather than parent, and parent only
    // contributes layout params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_profile_transport_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransportOrganizationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnOk;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root of another type throws ClassCastException
      // even when a later id is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rvList;
      // Only the view is captured; no adapter or layout manager is set here, so the list shows
      // nothing until the caller supplies them.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogTransportOrganizationBinding((ConstraintLayout) rootView, okButton, container,
          closeIcon, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
