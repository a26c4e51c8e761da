/*
 * Binds the item_taxes_united_details_list_header layout, a list header whose root is a
 * ForegroundConstraintLayout holding a right-side image and a title text. inflate creates it
 * unattached, adds it to the parent if asked, and passes the root to bind. bind finds both IDs or
 * throws a NullPointerException naming the missing one.
 */
package app.ui.binding;

import ru.rostaxes.android.R;

public final class TaxesDetailsHeaderBinding implements androidx.viewbinding.ViewBinding {
  public static app.ui.binding.TaxesDetailsHeaderBinding bind(android.view.View view) {
    int id;
    missingId: {
      id = R.id.ivRight;
      android.widget.ImageView rightImage = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      android.widget.TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast names the ForegroundConstraintLayout type, so getRoot can return it without a
      // further cast. A layout whose root is another type fails here with ClassCastException,
      // after both lookups succeed.
      return new app.ui.binding.TaxesDetailsHeaderBinding((ru.syredex.android.common.ui.widget.ForegroundConstraintLayout) view,
          rightImage, titleText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static app.ui.binding.TaxesDetailsHeaderBinding inflate(android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the header root itself. Passing true for attachToParent
    // requires a non-null parent.
    android.view.View root = inflater.inflate(R.layout.item_taxes_united_details_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.ui.binding.TaxesDetailsHeaderBinding.bind(root);
  }

  private final ru.syredex.android.common.ui.widget.ForegroundConstraintLayout root;

  public final android.widget.ImageView rightImage;

  public final android.widget.TextView titleText;

  private TaxesDetailsHeaderBinding(ru.syredex.android.common.ui.widget.ForegroundConstraintLayout root,
      android.widget.ImageView rightImage, android.widget.TextView titleText) {
    this.root = root;
    this.rightImage = rightImage;
    this.titleText = titleText;
  }

  @Override
  public ru.syredex.android.common.ui.widget.ForegroundConstraintLayout getRoot() {
    return root;
  }
}
