/*
 * Binds fragment_map, whose required children are a fragment container and a toolbar. inflate and
 * bind follow the same pattern as the other layouts here, and the binding is created only if both
 * children exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import ru.rostaxes.android.R;

public final class MapBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView map;

  public final Toolbar toolbar;

  private MapBinding(ConstraintLayout rootView, FragmentContainerView map, Toolbar toolbar) {
    this.rootView = rootView;
    this.map = map;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.map;
      FragmentContainerView map = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new MapBinding((ConstraintLayout) rootView, map, toolbar);
    }
    // If map is missing, toolbar is never searched, so the message names only the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
