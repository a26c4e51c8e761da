/*
 * Wraps the views of the fragment_add_tax_docs layout in one object with a typed, final field per
 * view, so callers reach them without their own lookups. inflate builds the view tree detached,
 * adds it to the parent when asked, and hands the root to bind. bind looks up each required child
 * by id in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. The toolbar field is a nested
 * binding built from the root of an included layout. An instance keeps nothing beyond the view
 * references captured at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.rostaxes.android.R;

public final class AddTaxDocsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TabLayout tlTaxDocs;

  @NonNull
  public final TextView tvChooseDoc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpTaxDocs;

  /**
   * Built from the view found under R.id.inToolbar rather than an id named toolbar, so renaming
   * the include in the layout must be matched in bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; rootView
   * and content are the same object.
   */
  private AddTaxDocsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout content,
      @NonNull ToolbarBinding toolbar, @NonNull ImageView ivImage, @NonNull ScrollView svContainer,
      @NonNull TabLayout tlTaxDocs, @NonNull TextView tvChooseDoc, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpTaxDocs) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.content = content;
    this.toolbar = toolbar;
    this.ivImage = ivImage;
    this.svContainer = svContainer;
    this.tlTaxDocs = tlTaxDocs;
    this.tvChooseDoc = tvChooseDoc;
    this.tvTitle = tvTitle;
    this.vpTaxDocs = vpTaxDocs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTaxDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the inflated layout itself and
    // not the parent, and bind searches the right tree. With attachToParent true, parent must not
    // be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_tax_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTaxDocsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it holds exactly the id that failed; if
      // only tvChooseDoc is absent, the lookups before it pass and the message ends with the
      // resource name of tvChooseDoc.
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // The root itself is exposed as content; this cast throws ClassCastException if the layout
      // root is not a ConstraintLayout, and it runs only after clContainer was found.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.inToolbar;
      View inToolbar = ViewBindings.findChildViewById(rootView, id);
      if (inToolbar == null) {
        break missingId;
      }
      // The include's root view is passed to ToolbarBinding.bind, which builds the nested binding
      // stored in toolbar.
      ToolbarBinding toolbar = ToolbarBinding.bind(inToolbar);

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.svContainer;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tlTaxDocs;
      TabLayout tlTaxDocs = ViewBindings.findChildViewById(rootView, id);
      if (tlTaxDocs == null) {
        break missingId;
      }

      id = R.id.tvChooseDoc;
      TextView tvChooseDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDoc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpTaxDocs;
      ViewPager2 vpTaxDocs = ViewBindings.findChildViewById(rootView, id);
      if (vpTaxDocs == null) {
        break missingId;
      }

      return new AddTaxDocsBinding((ConstraintLayout) rootView, clContainer, content, toolbar,
          ivImage, svContainer, tlTaxDocs, tvChooseDoc, tvTitle, vpTaxDocs);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
