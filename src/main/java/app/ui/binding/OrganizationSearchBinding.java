/*
 * Binds an organization search layout on a ConstraintLayout root. Its children are an
 * AppBarLayout, a Toolbar, an EditText with a Find button, a loading ProgressBar and a
 * RecyclerView list. inflate loads fragment_search_organization and passes the root to bind. bind
 * resolves the six children in order and throws on the first missing one, so a returned binding
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import ru.rostaxes.android.R;

public final class OrganizationSearchBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is filled from the view with id appbar, lowercase b, so the layout must carry that
   * id even though the field is named appBar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton btnFind;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  private OrganizationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatButton btnFind, @NonNull EditText etSearch,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnFind = btnFind;
    this.etSearch = etSearch;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not parent, is returned and can be cast in bind. parent
    // still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.fragment_search_organization, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationSearchBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The local variable follows the id's spelling and is passed as the appBar constructor
      // argument.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnFind;
      AppCompatButton btnFind = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnFind);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.etSearch);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.pbLoading);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rvList);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor: appBar, btnFind, etSearch, pbLoading,
      // rvList, toolbar.
      return new OrganizationSearchBinding((ConstraintLayout) rootView, appbar, btnFind, etSearch,
          pbLoading, rvList, toolbar);
    }
    // For example, if etSearch is missing, id is R.id.etSearch, and the pbLoading, rvList and
    // toolbar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
