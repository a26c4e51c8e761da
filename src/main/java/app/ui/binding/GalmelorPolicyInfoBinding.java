/*
 * Holds the views of the fragment_galmelor_policy_info screen: a save button, a status group with
 * an icon and two texts, a delete icon, a photo list, three text input layouts and a toolbar.
 * inflate creates the tree without attaching, optionally adds it to the parent, then calls bind.
 * bind looks up all eleven children and returns them together or throws on the first missing one.
 * Callers reach the views only through the public final fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ru.rostaxes.android.R;

/**
 * Binding for fragment_galmelor_policy_info with a LinearLayout root. Here toolbar is a plain Toolbar
 * widget found by ID, not a nested binding, so its children are not exposed.
 */
public final class GalmelorPolicyInfoBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. bind casts the view it receives to LinearLayout, so
   * passing a different root type throws ClassCastException.
   */
  private final LinearLayout rootView;

  public final MaterialButton btnSave;

  /**
   * This is a ConstraintLayout Group helper, yet it is looked up and required like any other
   * child, so the layout must declare it with this ID.
   */
  public final Group groupStatus;

  public final ImageView ivDeletePolicy;

  public final ImageView ivStatus;

  public final RecyclerView rvPhotos;

  public final TextInputLayout tilEndDate;

  public final TextInputLayout tilNumber;

  public final TextInputLayout tilSeries;

  public final Toolbar toolbar;

  public final TextView tvStatusSubtitle;

  public final TextView tvStatusTitle;

  private GalmelorPolicyInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull Group groupStatus, @NonNull ImageView ivDeletePolicy, @NonNull ImageView ivStatus,
      @NonNull RecyclerView rvPhotos, @NonNull TextInputLayout tilEndDate,
      @NonNull TextInputLayout tilNumber, @NonNull TextInputLayout tilSeries,
      @NonNull Toolbar toolbar, @NonNull TextView tvStatusSubtitle,
      @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.groupStatus = groupStatus;
    this.ivDeletePolicy = ivDeletePolicy;
    this.ivStatus = ivStatus;
    this.rvPhotos = rvPhotos;
    this.tilEndDate = tilEndDate;
    this.tilNumber = tilNumber;
    this.tilSeries = tilSeries;
    this.toolbar = toolbar;
    this.tvStatusSubtitle = tvStatusSubtitle;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalmelorPolicyInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first child not found.
    // The check order below decides which child is reported when several are absent: with both
    // btnSave and toolbar missing, btnSave is reported.
    int id;
    missingId: {
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.groupStatus;
      Group groupStatus = ViewBindings.findChildViewById(rootView, id);
      if (groupStatus == null) {
        break missingId;
      }

      id = R.id.ivDeletePolicy;
      ImageView ivDeletePolicy = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePolicy == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.rvPhotos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tilEndDate;
      TextInputLayout tilEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tilEndDate == null) {
        break missingId;
      }

      id = R.id.tilNumber;
      TextInputLayout tilNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilNumber == null) {
        break missingId;
      }

      id = R.id.tilSeries;
      TextInputLayout tilSeries = ViewBindings.findChildViewById(rootView, id);
      if (tilSeries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStatusSubtitle;
      TextView tvStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      return new GalmelorPolicyInfoBinding((LinearLayout) rootView, btnSave, groupStatus,
          ivDeletePolicy, ivStatus, rvPhotos, tilEndDate, tilNumber, tilSeries, toolbar,
          tvStatusSubtitle, tvStatusTitle);
    }
    // getResourceName turns the int ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GalmelorPolicyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind always sees the new root itself.
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_galmelor_policy_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
