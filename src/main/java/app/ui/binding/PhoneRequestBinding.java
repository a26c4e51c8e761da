/*
 * Binds the fragment_phone_request layout: a toolbar, a continue button, a phone input field with
 * its TextInputLayout, two guidelines, a progress bar and four text views. inflate creates the
 * tree unattached, optionally adds it to parent, and calls bind. bind locates all eleven views by
 * id in a fixed order. The object is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

public final class PhoneRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Guideline endGuideline;

  /**
   * The editable field itself; tilPhone is looked up separately, so each of the two needs its own
   * id in the layout.
   */
  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up under id tv_offer, the only snake_case id in this binding.
   */
  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvPhoneHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private PhoneRequestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull Guideline endGuideline, @NonNull TextInputEditText etPhone,
      @NonNull ProgressBar progressBar, @NonNull Guideline startGuideline,
      @NonNull TextInputLayout tilPhone, @NonNull Toolbar toolbar, @NonNull TextView tvOffer,
      @NonNull TextView tvPhoneHint, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.endGuideline = endGuideline;
    this.etPhone = etPhone;
    this.progressBar = progressBar;
    this.startGuideline = startGuideline;
    this.tilPhone = tilPhone;
    this.toolbar = toolbar;
    this.tvOffer = tvOffer;
    this.tvPhoneHint = tvPhoneHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is nullable, but attachToParent true with a null parent fails on addView, so the two
   * arguments must agree.
   */
  @NonNull
  public static PhoneRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_phone_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneRequestBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its search so the failure path can name it. For example, if
    // etPhone is absent, id equals R.id.etPhone at the break, and btnContinue and endGuideline
    // have already been found.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tvPhoneHint;
      TextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHint == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes eleven child references plus the root, in constructor order.
      return new PhoneRequestBinding((ConstraintLayout) rootView, btnContinue, endGuideline, etPhone,
          progressBar, startGuideline, tilPhone, toolbar, tvOffer, tvPhoneHint, tvSubtitle,
          tvTitle);
    }
    // Resolves the failing id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
