/*
 * Wraps an inflated view tree whose root is a LinearLayout holding three AppCompatEditText fields
 * and three TextInputLayout containers, exposing each as a typed final field. bind looks the
 * children up by id in a fixed order and casts the root midway. It either builds the holder
 * through the private constructor or throws a NullPointerException naming the first id it could
 * not find. There is no inflate method here, so callers inflate the layout themselves and hand its
 * root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class NameFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPatronymic;

  @NonNull
  public final AppCompatEditText etSurname;

  /**
   * Same object as rootView: bind casts the passed root into both, so root and getRoot() return
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPatronymic;

  @NonNull
  public final TextInputLayout tilSurname;

  /**
   * Private; bind is the only caller, after all six lookups have succeeded.
   */
  private NameFieldsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText etName,
      @NonNull AppCompatEditText etPatronymic, @NonNull AppCompatEditText etSurname,
      @NonNull LinearLayout root, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilPatronymic, @NonNull TextInputLayout tilSurname) {
    this.rootView = rootView;
    this.etName = etName;
    this.etPatronymic = etPatronymic;
    this.etSurname = etSurname;
    this.root = root;
    this.tilName = tilName;
    this.tilPatronymic = tilPatronymic;
    this.tilSurname = tilSurname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameFieldsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups go in field order: the edit texts first, then the input layouts.
      id = R.id.etName;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPatronymic;
      AppCompatEditText etPatronymic = ViewBindings.findChildViewById(rootView, id);
      if (etPatronymic == null) {
        break missingId;
      }

      id = R.id.etSurname;
      AppCompatEditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      // This cast comes after the edit-text lookups, so a missing etName is reported before a
      // wrong root type. A root that is not a LinearLayout throws ClassCastException here and
      // skips the input-layout lookups.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilPatronymic;
      TextInputLayout tilPatronymic = ViewBindings.findChildViewById(rootView, id);
      if (tilPatronymic == null) {
        break missingId;
      }

      id = R.id.tilSurname;
      TextInputLayout tilSurname = ViewBindings.findChildViewById(rootView, id);
      if (tilSurname == null) {
        break missingId;
      }

      return new NameFieldsBinding((LinearLayout) rootView, etName, etPatronymic, etSurname, root,
          tilName, tilPatronymic, tilSurname);
    }
    // Example: if only tilPatronymic is absent, the chain breaks with id = R.id.tilPatronymic and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
