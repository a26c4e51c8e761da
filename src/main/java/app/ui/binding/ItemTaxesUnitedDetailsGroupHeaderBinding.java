/*
 * Wraps a one-view row layout whose root is a TextView. inflate inflates it, and bind casts the
 * root and stores that same instance as both rootView and textView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.rostaxes.android.R;

/**
 * Binding for the item_taxes_united_details_group_header row. Root and title are the same
 * TextView, so there are no child lookups.
 */
public final class ItemTaxesUnitedDetailsGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemTaxesUnitedDetailsGroupHeaderBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaxesUnitedDetailsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_taxes_united_details_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaxesUnitedDetailsGroupHeaderBinding bind(@NonNull View rootView) {
    // For a null argument, this explicit check throws NullPointerException with the message
    // rootView, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException.
    TextView textView = (TextView) rootView;
    // Both fields refer to the same TextView, so getRoot() and textView are interchangeable.
    return new ItemTaxesUnitedDetailsGroupHeaderBinding(textView, textView);
  }
}
