/*
 * Binds fragment_profile, whose root is a FrameLayout, and nests two child bindings for included
 * layouts. bind looks up each required view by id. For an included layout, it finds the include's
 * root view and passes it to that layout's own bind, storing the nested binding object instead of
 * the raw view. inflate creates the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.rostaxes.android.R;

/**
 * Holds the views of fragment_profile: the toolbar, the support banner, the documents list, the
 * INN tooltip and the add button. The banner and the tooltip are included layouts with their own
 * bindings.
 */
public final class FragmentProfileBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * This field holds a nested binding, not a View; the tooltip's views are reached through this
   * object.
   */
  @NonNull
  public final ProfileInnTooltipBinding blAddInnTooltip;

  @NonNull
  public final FloatingActionButton fabAddDocs;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbarDocuments;

  @NonNull
  public final SupportBannerBinding viewSupportBanner;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ProfileInnTooltipBinding blAddInnTooltip, @NonNull FloatingActionButton fabAddDocs,
      @NonNull RecyclerView rvItems, @NonNull Toolbar toolbarDocuments,
      @NonNull SupportBannerBinding viewSupportBanner) {
    this.rootView = rootView;
    this.blAddInnTooltip = blAddInnTooltip;
    this.fabAddDocs = fabAddDocs;
    this.rvItems = rvItems;
    this.toolbarDocuments = toolbarDocuments;
    this.viewSupportBanner = viewSupportBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The root is attached by hand below, only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blAddInnTooltip;
      // The include's root is looked up as a plain View because its concrete type belongs to the
      // included layout.
      View blAddInnTooltip = ViewBindings.findChildViewById(rootView, id);
      if (blAddInnTooltip == null) {
        break missingId;
      }
      // The nested bind runs here, before fabAddDocs is looked up. Any exception it throws stops
      // this method before the remaining ids are checked.
      ProfileInnTooltipBinding blAddInnTooltipBinding = ProfileInnTooltipBinding.bind(blAddInnTooltip);
      id = R.id.fabAddDocs;
      FloatingActionButton fabAddDocs = ViewBindings.findChildViewById(rootView, id);
      if (fabAddDocs == null) {
        break missingId;
      }
      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }
      id = R.id.toolbarDocuments;
      Toolbar toolbarDocuments = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDocuments == null) {
        break missingId;
      }
      id = R.id.viewSupportBanner;
      View viewSupportBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewSupportBanner == null) {
        break missingId;
      }
      // The support banner follows the same pattern: SupportBannerBinding binds the included root,
      // and only the nested binding is stored.
      SupportBannerBinding viewSupportBannerBinding = SupportBannerBinding.bind(viewSupportBanner);
      // The FrameLayout cast comes after all lookups and both nested binds have succeeded.
      return new FragmentProfileBinding((FrameLayout) rootView, blAddInnTooltipBinding, fabAddDocs,
          rvItems, toolbarDocuments, viewSupportBannerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
