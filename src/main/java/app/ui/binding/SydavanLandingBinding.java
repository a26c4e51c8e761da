/*
 * Gathers the landing screen's close image, sign-in button, two RecyclerViews, seek bar and two
 * amount texts under a LinearLayout root into final fields. Construction goes through bind, either
 * directly on an existing tree or via one of the inflate overloads, which inflate
 * R.layout.fragment_sydavan_landing and then call bind. bind checks the seven ids in declaration
 * order and throws a NullPointerException naming the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rostaxes.android.R;

/**
 * Binding for fragment_sydavan_landing: the calculator tabs, the amount slider with its two amounts, the return cases list and the close and sign-in buttons, under a LinearLayout root.
 */
public final class SydavanLandingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnClose;

  public final AppCompatButton btnSignIn;

  public final RecyclerView rvCalcTabs;

  public final RecyclerView rvReturnCases;

  public final SeekBar seekBarAmount;

  public final TextView tvAmountPaid;

  public final TextView tvAmountTotal;

  private SydavanLandingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull AppCompatButton btnSignIn, @NonNull RecyclerView rvCalcTabs, @NonNull RecyclerView rvReturnCases, @NonNull SeekBar seekBarAmount, @NonNull TextView tvAmountPaid, @NonNull TextView tvAmountTotal) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSignIn = btnSignIn;
    this.rvCalcTabs = rvCalcTabs;
    this.rvReturnCases = rvReturnCases;
    this.seekBarAmount = seekBarAmount;
    this.tvAmountPaid = tvAmountPaid;
    this.tvAmountTotal = tvAmountTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Children are searched below rootView only, so none of the seven ids can match the root itself.
   */
  @NonNull
  public static SydavanLandingBinding bind(@NonNull View rootView) {
    // id records the current lookup before each search; when the labeled block is left by break,
    // it names the view that came back null.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.rvCalcTabs;
      RecyclerView rvCalcTabs = ViewBindings.findChildViewById(rootView, id);
      if (rvCalcTabs == null) {
        break missingId;
      }

      id = R.id.rvReturnCases;
      RecyclerView rvReturnCases = ViewBindings.findChildViewById(rootView, id);
      if (rvReturnCases == null) {
        break missingId;
      }

      id = R.id.seekBarAmount;
      SeekBar seekBarAmount = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountPaid;
      TextView tvAmountPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPaid == null) {
        break missingId;
      }

      id = R.id.tvAmountTotal;
      TextView tvAmountTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTotal == null) {
        break missingId;
      }

      // Reaching this line means all seven lookups succeeded; the root cast to LinearLayout can
      // still throw ClassCastException.
      return new SydavanLandingBinding((LinearLayout) rootView, btnClose, btnSignIn, rvCalcTabs, rvReturnCases, seekBarAmount, tvAmountPaid, tvAmountTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent and is returned detached.
   */
  @NonNull
  public static SydavanLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SydavanLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the layout's own root; passing
    // true would make inflate return parent instead.
    View root = inflater.inflate(R.layout.fragment_sydavan_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
