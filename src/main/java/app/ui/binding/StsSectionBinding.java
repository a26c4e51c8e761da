/*
 * Finds the section's add-document widget, the layout for an existing entry with its number text,
 * and a dot view, and keeps them with the root in final fields. bind checks each required child in
 * turn and throws a NullPointerException naming the first missing id; the root itself is not
 * searched but cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.syredex.android.common.ui.widget.AddDocumentLayout;
import ru.rostaxes.android.R;

/**
 * Binding for R.layout.layout_sts_section, the STS block of the car card: an "add" button while
 * there is no STS, its number once there is one. Only binds an included tree; the root must be a
 * FrameLayout.
 */
public final class StsSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddDocumentLayout adlSts;

  /**
   * Same object as rootView; the constructor stores it twice so callers can reach the root under
   * the name frame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout llExistsSts;

  @NonNull
  public final TextView number;

  @NonNull
  public final View viewRedDot;

  private StsSectionBinding(@NonNull FrameLayout rootView, @NonNull AddDocumentLayout adlSts,
      @NonNull FrameLayout frame, @NonNull LinearLayout llExistsSts, @NonNull TextView number,
      @NonNull View viewRedDot) {
    this.rootView = rootView;
    this.adlSts = adlSts;
    this.frame = frame;
    this.llExistsSts = llExistsSts;
    this.number = number;
    this.viewRedDot = viewRedDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StsSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adlSts;
      AddDocumentLayout adlSts = ViewBindings.findChildViewById(rootView, id);
      if (adlSts == null) {
        break missingId;
      }

      // frame is the root itself: findChildViewById searches only below rootView.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.llExistsSts;
      LinearLayout llExistsSts = ViewBindings.findChildViewById(rootView, id);
      if (llExistsSts == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.viewRedDot;
      View viewRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewRedDot == null) {
        break missingId;
      }

      // The root is cast to FrameLayout a second time here; the earlier cast for frame has already
      // succeeded, so this one cannot fail.
      return new StsSectionBinding((FrameLayout) rootView, adlSts, frame, llExistsSts, number,
          viewRedDot);
    }
    // Only ids of searched children can reach this point; a wrongly typed root throws
    // ClassCastException instead of arriving here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
