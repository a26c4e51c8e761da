/*
 * Holds typed references to every required view of the fragment_registration_by_uin layout under a
 * LinearLayout root, including a custom keyboard view and a text input layout. inflate creates the
 * tree without attaching, adds it to parent when asked, and passes the root to bind. bind resolves
 * seven ids in a fixed order and returns a complete binding, or throws a NullPointerException
 * naming the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView;
import ru.rostaxes.android.R;

public final class RegistrationByUinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivOderQrScan;

  @NonNull
  public final CustomKeyboardView keyboard;

  @NonNull
  public final TextInputLayout tilUin;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once every view has been found.
   */
  private RegistrationByUinBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNext,
      @NonNull ImageView ivInfo, @NonNull ImageView ivOderQrScan,
      @NonNull CustomKeyboardView keyboard, @NonNull TextInputLayout tilUin,
      @NonNull TextView tvOffer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivInfo = ivInfo;
    this.ivOderQrScan = ivOderQrScan;
    this.keyboard = keyboard;
    this.tilUin = tilUin;
    this.tvOffer = tvOffer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationByUinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent; passing false and calling addView
    // keeps root as the value given to bind.
    View root = inflater.inflate(R.layout.fragment_registration_by_uin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationByUinBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so on a break the last assigned id is the missing
      // one; with btnNext present and ivInfo absent the message names ivInfo.
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivOderQrScan;
      ImageView ivOderQrScan = ViewBindings.findChildViewById(rootView, id);
      if (ivOderQrScan == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // Assigned straight to CustomKeyboardView through the generic lookup; a view with this id of
      // another type throws ClassCastException instead of the missing-view error.
      CustomKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.tilUin;
      TextInputLayout tilUin = ViewBindings.findChildViewById(rootView, id);
      if (tilUin == null) {
        break missingId;
      }

      id = R.id.tvOffer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the inflated root is a LinearLayout.
      return new RegistrationByUinBinding((LinearLayout) rootView, btnNext, ivInfo, ivOderQrScan,
          keyboard, tilUin, tvOffer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
