/*
 * Binds the views of the fragment_communal layout to typed fields. The layout is a ScrollView
 * holding a toolbar, a title text, an image, an accept button, four AppCompatEditText fields and
 * four TextInputLayout views. inflate builds the view tree and hands its root to bind. bind looks
 * up all twelve children in a fixed order and passes them to the private constructor. If any child
 * is absent, bind throws before a binding exists, so callers can rely on every public field being
 * set.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class CommunalBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatEditText etBuilding;

  @NonNull
  public final AppCompatEditText etCity;

  @NonNull
  public final AppCompatEditText etFlat;

  @NonNull
  public final AppCompatEditText etStreet;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextInputLayout tilBuilding;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilFlat;

  @NonNull
  public final TextInputLayout tilStreet;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The toolbar comes second in this argument list, although its field is declared last. bind
   * passes its arguments in this order, so any reordering here must be matched there. Several
   * arguments share a type, so a swap would not be caught at compile time.
   */
  private CommunalBinding(@NonNull ScrollView rootView, @NonNull Toolbar toolbar,
      @NonNull AppCompatButton btnAccept,
      @NonNull AppCompatEditText etBuilding, @NonNull AppCompatEditText etCity,
      @NonNull AppCompatEditText etFlat, @NonNull AppCompatEditText etStreet,
      @NonNull ImageView ivImage, @NonNull TextInputLayout tilBuilding,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilFlat,
      @NonNull TextInputLayout tilStreet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.etBuilding = etBuilding;
    this.etCity = etCity;
    this.etFlat = etFlat;
    this.etStreet = etStreet;
    this.ivImage = ivImage;
    this.tilBuilding = tilBuilding;
    this.tilCity = tilCity;
    this.tilFlat = tilFlat;
    this.tilStreet = tilStreet;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static CommunalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the layout root. With true it would return the parent instead,
    // which bind could not cast to ScrollView.
    View root = inflater.inflate(R.layout.fragment_communal, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if a child is missing the exception is thrown
      // after root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunalBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The toolbar field is filled from the app_toolbar id, not from an id named toolbar, so the
      // layout must use that id.
      id = R.id.app_toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.app_toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Lookups run in this fixed sequence, so when several views are missing only the first one
      // in the sequence is reported.
      id = R.id.btnAccept;
      AppCompatButton btnAccept = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnAccept);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.etBuilding;
      AppCompatEditText etBuilding = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.etBuilding);
      if (etBuilding == null) {
        break missingId;
      }

      id = R.id.etCity;
      AppCompatEditText etCity = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.etCity);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etFlat;
      AppCompatEditText etFlat = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.etFlat);
      if (etFlat == null) {
        break missingId;
      }

      id = R.id.etStreet;
      AppCompatEditText etStreet = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.etStreet);
      if (etStreet == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivImage);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tilBuilding;
      TextInputLayout tilBuilding = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tilBuilding);
      if (tilBuilding == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tilCity);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilFlat;
      TextInputLayout tilFlat = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tilFlat);
      if (tilFlat == null) {
        break missingId;
      }

      id = R.id.tilStreet;
      TextInputLayout tilStreet = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tilStreet);
      if (tilStreet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView. Otherwise this cast throws ClassCastException, and it does
      // so only after all twelve lookups have succeeded.
      return new CommunalBinding((ScrollView) rootView, toolbar, btnAccept, etBuilding, etCity,
          etFlat, etStreet, ivImage, tilBuilding, tilCity, tilFlat, tilStreet, tvTitle);
    }
    // For example, if etFlat is missing but etCity exists, id was last set to R.id.etFlat. The
    // message names etFlat, and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
