/*
 * Binds an included layout whose LinearLayout root holds the tvOffer and tvSkip texts.
 * FragmentAddInnBinding builds it by calling bind on the view found with ID llTaxRegistration.
 * bind looks up both IDs and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import ru.rostaxes.android.R;

public final class TaxRegistrationBinding implements androidx.viewbinding.ViewBinding {
  public static app.ui.binding.TaxRegistrationBinding bind(android.view.View view) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before a missing child can be reported. container and root end up as
      // the same view.
      android.widget.LinearLayout container = (android.widget.LinearLayout) view;

      id = R.id.tvOffer;
      android.widget.TextView offerText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      android.widget.TextView skipText = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (skipText == null) {
        break missingId;
      }

      return new app.ui.binding.TaxRegistrationBinding((android.widget.LinearLayout) view, container, offerText,
          skipText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private final android.widget.LinearLayout root;

  public final android.widget.LinearLayout container;

  public final android.widget.TextView offerText;

  public final android.widget.TextView skipText;

  private TaxRegistrationBinding(android.widget.LinearLayout root, android.widget.LinearLayout container,
      android.widget.TextView offerText, android.widget.TextView skipText) {
    this.root = root;
    this.container = container;
    this.offerText = offerText;
    this.skipText = skipText;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return root;
  }
}
